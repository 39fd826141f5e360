package com.google.firebase.auth.internal;

import auth.RecaptchaSupport;

/**
 * Stand-in for Firebase Auth's reCAPTCHA activity: only its shared support object.
 */
public class RecaptchaActivity {
    public static final RecaptchaSupport F = new RecaptchaSupport();
}
