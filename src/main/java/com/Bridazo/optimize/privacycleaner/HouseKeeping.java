/*
 * Removes leftover temporary directories from the free-space-clean and wipe operations on internal
 * and external storage each time a broadcast reaches this receiver. It builds four paths by
 * appending two Utility directory names to the internal memory path and to the path string from
 * ExternalStorageDetector. For each path that exists, it deletes the path unless the static flag
 * in BackgroundProgressRunningOrNot reports a background job running on that storage. Internal
 * paths check the internal flag and external paths the SD card flag, so a job running on one
 * storage only protects its own directories.
 */
package com.Bridazo.optimize.privacycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Bridazo.ProjectSpecific.pathRelated;
import com.Bridazo.file.FileCreateDelete;
import com.Bridazo.model.BackgroundProgressRunningOrNot;
import com.Bridazo.utility.ExternalStorageDetector;
import com.Bridazo.utility.Utility;

public class HouseKeeping extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

		String deletingFilePath = pathRelated.getMemoryPath()+Utility.TEMPDIRECTORYCLEANFREESPACE;
		String deletingFilePath_Wipe = pathRelated.getMemoryPath()+Utility.TEMPDIRECTORYSDCARDWIPE;

		// The string returned by isExternalStorageAvailable is the external storage path, and it
		// is concatenated directly with each directory name.
		String deletingFilePathSDcard = new ExternalStorageDetector().isExternalStorageAvailable()+Utility.TEMPDIRECTORYCLEANFREESPACE;
		String deletingFilePath_WipeSdcard = new ExternalStorageDetector().isExternalStorageAvailable()+Utility.TEMPDIRECTORYSDCARDWIPE;
	
		// The four checks are independent: a missing path is skipped and the remaining checks
		// still run.
		if (pathRelated.fileExistOrNot(deletingFilePath)) {
			Log.e("House Keeping-------", "------Internal_storage_cleanfreespace----isBackgroundProgressRunningOrNot_Internal : "+BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_Internal());
			// Deletion is skipped while the internal-storage flag is set, leaving the directory
			// for a later broadcast.
			if (!BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_Internal()) {				
				FileCreateDelete deletingFile = new FileCreateDelete();
				deletingFile.deleteFile(deletingFilePath);
				}	
		}
		if (pathRelated.fileExistOrNot(deletingFilePath_Wipe)) {
			Log.e("House Keeping-------", "------Internal_storage_sdcardwipe----isBackgroundProgressRunningOrNot_Internal : "+BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_Internal());
			if (!BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_Internal()) {				
				FileCreateDelete deletingFile = new FileCreateDelete();
				deletingFile.deleteFile(deletingFilePath_Wipe);
				}	
		}
		if (pathRelated.fileExistOrNot(deletingFilePath_WipeSdcard)) {
			Log.e("House Keeping-------", "------SD_storage_sdcardwipe----isBackgroundProgressRunningOrNot_SD card : "+BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_SDcard());
			// The SD card paths test the SD card flag, so a job running on internal storage does
			// not block cleanup here.
			if (!BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_SDcard()) {				
				FileCreateDelete deletingFile = new FileCreateDelete();
				deletingFile.deleteFile(deletingFilePath_WipeSdcard);
				}	
		}
		if (pathRelated.fileExistOrNot(deletingFilePathSDcard)) {
			Log.e("House Keeping-------", "------SD_storage_cleanfreespace----isBackgroundProgressRunningOrNot_SD card : "+BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_SDcard());
			if (!BackgroundProgressRunningOrNot.isBackgroundProgressRunningOrNot_SDcard()) {				
				FileCreateDelete deletingFile = new FileCreateDelete();
				deletingFile.deleteFile(deletingFilePathSDcard);
				}	
		}
			
	}
}
