package com.google.firebase.auth;

import com.google.firebase.auth.internal.AuthBackend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Auth's entry point, a sign-in service that is not rebuilt here: one
 * instance per app, holding the app (a), the backend that requests go to (e) and the language
 * code (i).
 */
public class FirebaseAuth {
    private static final Map<Object, FirebaseAuth> instances = new HashMap<>();

    public final Object a;
    public AuthBackend e = new AuthBackend();
    public String i;

    private FirebaseAuth(Object app) {
        this.a = app;
    }

    /**
     * Takes any object as the app, where Firebase's getInstance takes a FirebaseApp.
     */
    public static synchronized FirebaseAuth getInstance(Object app) {
        return instances.computeIfAbsent(app, FirebaseAuth::new);
    }
}
