package jp.drasavan.werewolfonline.timeline;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the players list comes in: only what its bindings call. */
public class PlayersListActivity extends AppCompatActivity {
  public void onClickPlayer(View view) {
  }
}
