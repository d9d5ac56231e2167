package com.cybetec.client.norrevex;

import android.content.Context;

/**
 * The context and log that Connection(App) works with. i logs through Logs, so it is silent while
 * Config logging is off.
 */
public class App {
    public Context context;

    public App(Context context) {
        this.context = context;
    }

    public void i(String tag, String msg) {
        Logs.i(tag, msg);
    }
}
