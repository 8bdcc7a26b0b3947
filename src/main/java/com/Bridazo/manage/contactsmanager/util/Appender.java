package com.Bridazo.manage.contactsmanager.util;

import com.Bridazo.manage.contactsmanager.storage.DataAccessException;

/**
 * This interface is used to enforce some of the methods that are available in classes that deal with appending data to a file
 */
public interface Appender {
    /**
     * Method to write a log message to a log file.
     * @param pLogTag  Tag for the message
     * @param pLogMessage Message to be written to the log file
     * @throws DataAccessException
     */
    public void writeLogMessage(String pLogTag, String pLogMessage) throws DataAccessException;

    /**
     * Method to prepare the log file that should be used.
     */
    public void initLogFile();

    /**
     * Method to delete a log file.
     */
    public void deleteLogFile();

    /**
     * Method to open a log file.
     * This method differs from <code>writeLogMessage</code> in that it is not tasked with writing to the file.
     */
    public void openLogFile();

    /**
     * Method to close a log file.
     * This method differs from <code>writeLogMessage</code> in that it is not tasked with writing to the file.
     */
    public void closeLogFile();
}
