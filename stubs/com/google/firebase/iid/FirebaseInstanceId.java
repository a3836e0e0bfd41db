// Stand-in for Firebase's instance ID client (not served in a form that compiles with this app):
// it hands out a token that this install creates once.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // Never null here; Firebase returns null until a token exists.
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}
