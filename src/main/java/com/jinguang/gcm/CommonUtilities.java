package com.jinguang.gcm;

/**
 * The push server URL and sender id the engine hands over through dzzActivity.sendGCMUrl.
 */
public class CommonUtilities {
	public static String serverUrl;
	public static String senderId;
}
