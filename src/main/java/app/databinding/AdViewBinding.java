/*
 * Abstract data-binding holder exposing the ad view layout's single container LinearLayout, which
 * is fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AdViewBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected AdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
