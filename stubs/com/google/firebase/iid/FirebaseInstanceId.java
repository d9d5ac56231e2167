// Stand-in for Firebase's FirebaseInstanceId (no registry serves the Firebase push library): a plain
// stand-in; there is no push server here, so the token is null until one is stored with setToken.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the token that getToken hands out (the real library gets it from the push server).
     */
    public void setToken(String token) {
        this.token = token;
    }
}
