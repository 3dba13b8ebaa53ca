package jp.drasavan.werewolfonline;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the sign-in screen comes in: only what its binding calls. */
public class LoginActivity extends AppCompatActivity {
  public void onPolicyClicked(View view) {
  }
}
