/*
 * Returns true after starting the login flow when either session flag is false; with both flags
 * set, it does nothing and returns false.
 */
package com.cybetec.client;

import android.app.Activity;
import android.content.Context;

public class SessionCfg {


    public static boolean goToLogin(final Activity activity, final Context context) {

        boolean re = false;

        if (Cfg.userSession && Cfg.profilSession) {


        } else {

            Cfg.loginSection(activity, context);
            re = true;
        }

        return re;
    }
}
