/*
 * Stand-in for Firebase Instance ID (the served firebase-iid needs an initialised FirebaseApp and
 * clashes with firebase-messaging 22): one instance per process whose push token is a random UUID
 * made once per process. No Firebase service is contacted.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        return instance == null ? instance = new FirebaseInstanceId() : instance;
    }

    public String getToken() {
        return token;
    }
}
