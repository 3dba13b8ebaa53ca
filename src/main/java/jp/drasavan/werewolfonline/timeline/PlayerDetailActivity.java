package jp.drasavan.werewolfonline.timeline;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the player detail screen comes in: only what its binding calls. */
public class PlayerDetailActivity extends AppCompatActivity {
  public void onClickPlayerInfo(View view) {
  }
}
