package com.norrevex.client.notifaction;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cybetec.client.norrevex.Shared;

/**
 * Keeps the locally stored FCM token current whenever it changes; nothing is sent over the network
 * here.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "Firebase ID";

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh");

        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Saves the token locally under "firebas_token".
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Log.d(TAG, "sendRegistrationToServer");
        Shared sh=new Shared(getApplicationContext());
        // The key is spelled as it stands, and anything reading the token back must use the same
        // string.
        sh.newEntry("firebas_token",token);
    }

}
