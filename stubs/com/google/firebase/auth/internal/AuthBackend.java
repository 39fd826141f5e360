package com.google.firebase.auth.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import identity.ActionSettings;

/**
 * Stand-in for the Firebase Auth backend: no sign-in service is reached from here, so every
 * request fails.
 */
public class AuthBackend {
    public Task<Object> zza(Object app, ActionSettings settings, String token) {
        return Tasks.forException(new UnsupportedOperationException("No sign-in service in this build"));
    }
}
