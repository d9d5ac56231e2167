package com.norrevex.client;

import com.cybetec.client.main_view.activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README: `mvn -q test -Dtest=Start`): the server stand-in, then ClientActivity
 * as the launcher opens it, on to TabActivity; prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppRun app = new AppRun();
        try {
            app.start(null);
            TabActivity tab = app.follow(TabActivity.class, 20000);
            app.waitFor(() -> false, 5000);
            System.out.println("Main screen of " + tab.getClass().getName() + ":");
            for (String text : AppRun.texts(tab)) {
                System.out.println("  " + text);
            }
        } finally {
            app.stop();
        }
    }
}
