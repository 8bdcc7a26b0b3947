package com.Bridazo.manage.contactsmanager.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Interface for classes that require serialization and deserialization
 */
public interface Serializable {

    /**
     * Method that should be overriden by subclasses that need to convert their members into bytes and write
     * @param pOut DataOutputStream for writing members to byte stream
     * @throws IOException
     */
    public void serialize(DataOutputStream pOut) throws IOException;

    /**
     * Method that should be overriden by subclasses that need to read from byte stream and regenerate members
     * @param pIn DataInputStream for reading data from byte stream
     * @throws IOException
     */
    public void deserialize(DataInputStream pIn) throws IOException;

}
