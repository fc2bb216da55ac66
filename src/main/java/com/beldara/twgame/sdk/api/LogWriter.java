package com.beldara.twgame.sdk.api;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes log lines to Me2GameSDK.log in the app's files folder.
 */
public class LogWriter {
    public static final String FILE_NAME = "Me2GameSDK.log";
    private final File file;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * @param append false starts a new file, true keeps the lines of earlier runs.
     */
    public LogWriter(Context context, boolean append) {
        file = new File(context.getFilesDir(), FILE_NAME);
        if (!append) {
            file.delete();
        }
    }

    public synchronized void write(String level, String tag, String message) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(timeFormat.format(new Date()) + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            Log.w(tag, "log file: " + e);
        }
    }
}
