package com.Bridazo.manage.contactsmanager.storage;

/**
 * Exception signalling a failed data access operation
 */
public class DataAccessException extends Exception {
    /**
     * Exception is java.io.Serializable; changing this value stops previously serialized instances
     * from deserializing, with InvalidClassException.
     */
    private static final long serialVersionUID = -6695128856314376170L;
    /**
     * Constructor
     */
    public DataAccessException() {
        super();        
    }
    /**
     * Constructor for passing exception message to parent class
     * @param message Exception message to be passed to parent class
     */
    public DataAccessException(String message) {
        super(message);
    }
}
