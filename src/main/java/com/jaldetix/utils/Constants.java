/*
 * Holds the obb path fragment, "/Android/obb/" with '/' separators.
 */
package com.jaldetix.utils;

import java.io.File;

public class Constants {
	public static final String OBB_DIR_PATH = File.separator + "Android"
			+ File.separator + "obb" + File.separator;
}
