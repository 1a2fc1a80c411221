// Stand-in for Firebase Cloud Messaging: the token task gives a push token made on this device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) token = "push-" + UUID.randomUUID();
        return new Task<>(token, null);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return new Task<>(null, null);
    }
}
