package jp.drasavan.werewolfonline.friend;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the find-friends screen comes in: only what its binding calls. */
public class FindFriendsActivity extends AppCompatActivity {
  public void onClickIdCopy(View view) {
  }

  public void onTouchFindID(View view) {
  }

  public void onTouchFindFacebook(View view) {
  }

  public void onTouchDisconnectFacebook(View view) {
  }

  public void onTouchSendInvitation(View view) {
  }
}
