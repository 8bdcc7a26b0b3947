package jaldaTec.utility.singleclickrecyclebin;

import java.io.File;
import java.util.Map;

/**
 * The recycle bin's name for the storage roots; com.Bridazo.utility.filelock.ExternalStorage
 * finds them.
 */
public class ExternalStorage {

	public static Map<String, File> getAllStorageLocations() {
		return com.Bridazo.utility.filelock.ExternalStorage.getAllStorageLocations();
	}
}
