package jp.drasavan.werewolfonline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import app.databinding.LoginBinding;
import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONObject;

/**
 * Sign-in screen: Google sign-in, then a session from the game server ("login") and the current
 * user ("getcurrentuserinfo"), then the main screen.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Tells this screen's sign-in result apart from others in onActivityResult.
     */
    private static final int REQUEST_SIGN_IN = 1;

    private LoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.setActivity(this);
        binding.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(GoogleSignIn.getClient(LoginActivity.this).getSignInIntent(), REQUEST_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN) {
            // The task is already complete here, so its success is checked without waiting.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                signIn(task.getResult());
            } else {
                showMessage(R.string.sign_in_failed);
            }
        }
    }

    /**
     * Opens a session for the Google account, then loads the current user.
     */
    private void signIn(GoogleSignInAccount account) {
        HashMap<String, String> params = new HashMap<>();
        // The account's ID token and display name are sent as returned by Google sign-in.
        params.put("id_token", account.getIdToken());
        params.put("name", account.getDisplayName());
        // The progress stays up through both requests and is hidden on every outcome: refusal,
        // error, or the end of the second reply.
        showProgress();
        ApiClient.getInstance().sendCommand(this, "login", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        // The current user is asked for only after the server accepts the login.
                        if (json.optInt("returncode") == 200) {
                            loadCurrentUser();
                        } else {
                            hideProgress();
                            showMessage(R.string.sign_in_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        // msg019 marks a failed request; sign_in_failed marks a refusal.
                        showMessage(R.string.msg019);
                    }
                });
    }

    private void loadCurrentUser() {
        // No parameters are passed for this command.
        ApiClient.getInstance().sendCommand(this, "getcurrentuserinfo", null)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        hideProgress();
                        if (json.optInt("returncode") == 200) {
                            // The user is read from the whole reply, so its fields sit at the top
                            // level of the JSON.
                            ApiClient.getInstance().setCurrentUser(Util.createGson().fromJson(json.toString(), UserInfo.class));
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Finishing keeps back on the main screen from returning here.
                            finish();
                        } else {
                            showMessage(R.string.sign_in_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        showMessage(R.string.msg019);
                    }
                });
    }

    public void onPolicyClicked(View view) {
        // Hands the site URL to whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getSiteUrl())));
    }
}
