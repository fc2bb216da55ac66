/*
 * Each call reads the current config from LogManager and may prefix the caller's location. It then
 * prints to logcat under the config's tag, and copies the line to a file when a writer is set.
 */
package com.beldara.twgame.sdk.api;

import android.util.Log;

/**
 * The SDK's log, set up through LogManager.
 */
public class Logger {
    public static void info(String message) {
        log(Log.INFO, "I", message);
    }

    public static void verbose(String message) {
        log(Log.VERBOSE, "V", message);
    }

    public static void verbose(String tag, String message) {
        log(Log.VERBOSE, "V", tag + ": " + message);
    }

    private static void log(int priority, String level, String message) {
        LogConfig config = LogManager.getInstance().getConfig();
        if (config.isStackTrace()) {
            // Index 0 is log itself and index 1 is the public info or verbose method, so index 2
            // is the code that called the logger.
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            message = caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + ") " + message;
        }
        Log.println(priority, config.getTag(), message);
        LogWriter writer = config.getLogWriter();
        if (writer != null) {
            writer.write(level, config.getTag(), message);
        }
    }
}
