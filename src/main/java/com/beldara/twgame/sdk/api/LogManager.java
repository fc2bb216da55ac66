/*
 * Single shared holder of the LogConfig that Logger reads on each call; a default config applies
 * until init replaces it.
 */
package com.beldara.twgame.sdk.api;

public class LogManager {
    private static final LogManager instance = new LogManager();
    private LogConfig config = new LogConfig();

    public static LogManager getInstance() {
        return instance;
    }

    public void init(LogConfig config) {
        this.config = config;
    }

    public LogConfig getConfig() {
        return config;
    }
}
