package com.jaldetix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Names and locations of the APK expansion (OBB) files.
 */
public class Helpers {
	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	/**
	 * The file's path in the download location: external storage, then Android/obb/<package>/.
	 */
	public static String generateSaveFileName(Context c, String fileName) {
		return Environment.getExternalStorageDirectory() + Constants.OBB_DIR_PATH + c.getPackageName()
				+ File.separator + fileName;
	}

	/**
	 * No size is known here, so deleteFileOnMismatch has nothing to compare and deletes nothing.
	 */
	public static boolean doesFileExist(Context c, String fileName, boolean deleteFileOnMismatch) {
		return new File(generateSaveFileName(c, fileName)).exists();
	}
}
