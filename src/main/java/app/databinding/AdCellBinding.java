/*
 * Base binding for the ad cell layout, which has no variables or named views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AdCellBinding extends ViewDataBinding {
  protected AdCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
