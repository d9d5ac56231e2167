/*
 * Holds one process-wide switch that Logs checks before writing; logging starts on.
 */
package com.cybetec.client.norrevex;

public class Config {
    private static boolean log = true;

    public static void setLog(boolean log) {
        Config.log = log;
    }

    public static boolean isLog() {
        return log;
    }
}
