package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for Google sign-in's client (see GoogleSignIn): starts the sign-in screen. */
public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }
}
