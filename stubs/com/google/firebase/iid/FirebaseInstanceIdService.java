// Stand-in for Firebase's FirebaseInstanceIdService (no registry serves the Firebase push library):
// a plain android.app.Service that subclasses override; onTokenRefresh is called by whoever
// changes the token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
