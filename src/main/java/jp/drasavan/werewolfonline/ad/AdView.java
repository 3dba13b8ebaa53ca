package jp.drasavan.werewolfonline.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The app's banner ad slot: a plain grey placeholder where a network's ad would be; it calls no ad network. */
public class AdView extends FrameLayout {
  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.LTGRAY);
    setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
  }

  public void enableButtons() {
    setEnabled(true);
  }

  public void disableButtons() {
    setEnabled(false);
  }
}
