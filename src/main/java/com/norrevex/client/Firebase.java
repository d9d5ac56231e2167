/*
 * Wraps the Firebase calls used during startup: app init, the all-devices topic, token storage and
 * switching between user and guest topics. The initFirebase flag from the constructor gates topic
 * switching, and every call catches its own exceptions so Firebase failures don't stop startup.
 */
package com.norrevex.client;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cybetec.client.AppFinalCfg;
import com.cybetec.client.norrevex.Shared;

public class Firebase {
    Context context;
    boolean initFirebase;

    public Firebase(Context context,boolean initFirebase) {
        this.context = context;
        this.initFirebase = initFirebase;
    }


    public void init() {
        try {
            FirebaseApp.initializeApp(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void allDevice() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("all_device_" + AppFinalCfg.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The token is read only when initApp is true; a null token leaves the value stored under
     * "firebas_token" unchanged.
     */
    public void setToken(boolean initApp) {
        String fireTocken = null;
        if (initApp) {
            fireTocken = FirebaseInstanceId.getInstance().getToken();
        }
        if (fireTocken != null) {
            Shared mpref = new Shared(context);
            mpref.newEntry("firebas_token", fireTocken);
        }
    }


    /**
     * With app id 7, a session subscribes to "user_7" and leaves "guest_7", no session does the
     * reverse; nothing happens when initFirebase is false.
     */
    public void subscribeToTopic(boolean session) {
        if (session) {
            if (initFirebase) {
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic("user_" + AppFinalCfg.getAppId());
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("guest_" + AppFinalCfg.getAppId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (initFirebase) {
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic("guest_" + AppFinalCfg.getAppId());
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("user_" + AppFinalCfg.getAppId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
