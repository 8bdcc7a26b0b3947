/*
 * Saves a map to an app-private file with Java serialization and reads it back as a HashMap. Each
 * write replaces the file's whole content, and reads return null rather than throwing on any
 * failure.
 */
package com.Bridazo.remoOptimizere.cloudcontrol;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileCreationOrUpdation {

	public boolean writeToFile(String File_name, Map<String, Object> value,
			Context context, int mode) {

		// Any other mode value returns false without opening the file.
		if (mode == Context.MODE_PRIVATE || mode == Context.MODE_WORLD_READABLE || mode == Context.MODE_WORLD_WRITEABLE
				|| mode == 0x8000) {
			try {

				// Appending would add a second object stream that getFileValue never reads, so
				// the file is rewritten instead.
				FileOutputStream fileOut = context.openFileOutput(File_name,
						mode == 0x8000 ? Context.MODE_PRIVATE : mode);

				try {
					ObjectOutputStream out = new ObjectOutputStream(fileOut);
					// Every value in the map must be serializable; otherwise writeObject throws an
					// IOException and the method returns false.
					out.writeObject(value);
					out.flush();
					out.close();
				} finally {
					fileOut.close();
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		} else {
			return false;
		}

	}

	public HashMap<String, Object> getFileValue(String File_name,
			Context context) {
		HashMap<String, Object> fileValue = null;

		FileInputStream inputStream = null;
		try {
			inputStream = context.openFileInput(File_name);

			ObjectInputStream in = new ObjectInputStream(inputStream);

			// The stored object must be a HashMap. A map of another class written by writeToFile
			// fails this cast, and the method then returns null.
			fileValue = (HashMap<String, Object>) in
					.readObject();

			
		} catch (FileNotFoundException fnfe) {
			
			fileValue = null;

		} catch (IOException ioe) {
			
			fileValue = null;

		} catch (Exception clnf) {
			
			fileValue = null;

		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return fileValue;
	}

}
