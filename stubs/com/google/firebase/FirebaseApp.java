// Stand-in for Firebase's FirebaseApp (no registry serves the Firebase push library): a plain
// stand-in that only remembers that the app was set up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
