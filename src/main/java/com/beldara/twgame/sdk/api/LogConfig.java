package com.beldara.twgame.sdk.api;

public class LogConfig {
    private String tag = "Me2GameSDK";
    private boolean stackTrace;
    private boolean writeToFile;
    private LogWriter logWriter;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isStackTrace() {
        return stackTrace;
    }

    /** When on, each line names the class, method and line that logged it. */
    public void setStackTrace(boolean stackTrace) {
        this.stackTrace = stackTrace;
    }

    /** The writer that copies each line into a file, used while writeToFile is on. */
    public LogWriter getLogWriter() {
        return writeToFile ? logWriter : null;
    }

    public void setLogWriter(boolean writeToFile, LogWriter logWriter) {
        this.writeToFile = writeToFile;
        this.logWriter = logWriter;
    }
}
