package jp.drasavan.werewolfonline.friend;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import jp.drasavan.werewolfonline.model.UserDataMin;

/** Placeholder until the friend picker comes in: only what its bindings call. */
public class SelectFriendsActivity extends AppCompatActivity {
  public void openUserProfile(UserDataMin user) {
  }

  public void onUserCheckChanged(View view, UserDataMin user) {
  }

  public boolean isSelected(UserDataMin user) {
    return false;
  }
}
