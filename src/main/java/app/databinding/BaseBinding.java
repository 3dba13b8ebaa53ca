package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common parent for bindings that have no extra view fields, passing straight through to
 * ViewDataBinding.
 */
public abstract class BaseBinding extends ViewDataBinding {
  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
