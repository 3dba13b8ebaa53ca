package jp.drasavan.werewolfonline.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The app's native ad cell: a plain grey placeholder where a network's ad would be; it calls no ad network. */
public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.LTGRAY);
  }
}
