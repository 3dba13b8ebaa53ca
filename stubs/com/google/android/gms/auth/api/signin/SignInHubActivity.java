package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for Google sign-in's account chooser (see GoogleSignIn): one button per Google account
 * on the device; choosing one returns it, going back cancels.
 */
public class SignInHubActivity extends Activity {

    static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout accounts = new LinearLayout(this);
        accounts.setOrientation(LinearLayout.VERTICAL);
        // Unlike Google's chooser, this lists only accounts AccountManager exposes to the app;
        // none leaves a blank screen that only back closes.
        for (final Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            Button button = new Button(this);
            button.setText(account.name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account.name));
                    finish();
                }
            });
            accounts.addView(button);
        }
        setContentView(accounts);
    }
}
