/*
 * Exposes the single FrameLayout of a native ad view layout as a typed field for a subclass to
 * fill.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdViewBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  protected NativeAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}
