/*
 * Builds two folder paths once, when the class loads, from the public Download directory, and
 * checks for files in the first folder.
 */
package com.healthcare.util;

import android.os.Environment;

import java.io.File;

/**
 * SD卡目录: the folders under the public Download directory that DownloadUtils saves into (HealthCare, HealthCare_Apk).
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/HealthCare/";
	public static String SDPATH_apk = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/HealthCare_Apk/";

	/** Whether fileName exists in SDPATH; "" asks for the folder itself. */
	public static boolean isFileExist(String fileName) {
		// A null fileName is concatenated as the text "null", so the check looks for a file named
		// null.
		return new File(SDPATH + fileName).exists();
	}
}
