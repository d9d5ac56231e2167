/*
 * A process-wide logging switch, on by default, that Logs checks before writing each message.
 */
package com.telnenor.image.norrevex;

public class Config {
    private static boolean log = true;
    public Config() {
    }

    public static void setLog(boolean log) {
        Config.log = log;
    }

    public static boolean isLog() {
        return log;
    }
}
