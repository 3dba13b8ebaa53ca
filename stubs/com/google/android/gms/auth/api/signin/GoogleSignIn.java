package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). Its sign-in screen,
 * SignInHubActivity, offers the Google accounts on the device (AccountManager, type "com.google");
 * the chosen account's name serves as the id token that the game server's login takes.
 */
public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient(activity);
    }

    /** The account the sign-in screen returned, or a failed task when it was cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT);
        if (account == null) {
            // A plain Exception, where the real SDK fails with ApiException.
            return Tasks.forException(new Exception("Sign-in cancelled"));
        }
        return Tasks.forResult(new GoogleSignInAccount(account));
    }
}
