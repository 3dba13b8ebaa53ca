package jp.drasavan.werewolfonline.timeline;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the penalty screen comes in: only what its binding reads. */
public class PenaltyActivity extends AppCompatActivity {
  public String reason;
}
