package jp.drasavan.werewolfonline.friend;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until this list screen comes in: only what its bindings call. */
public class FriendsListActivity extends AppCompatActivity {
  public void onClickUser(View view) {
  }
}
