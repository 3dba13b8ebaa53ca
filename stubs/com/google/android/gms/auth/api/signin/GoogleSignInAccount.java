package com.google.android.gms.auth.api.signin;

/** Stand-in for a signed-in Google account (see GoogleSignIn). */
public class GoogleSignInAccount {

    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getIdToken() {
        return name;
    }

    public String getDisplayName() {
        // Real accounts give the profile's display name instead.
        return name.contains("@") ? name.substring(0, name.indexOf('@')) : name;
    }
}
