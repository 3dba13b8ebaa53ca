/*
 * Holds typed references to a toolbar layout's app bar, title text and toolbar, so callers reach
 * these views without looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class GeneralToolbarBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView titleText;

  public final Toolbar toolbar;

  /**
   * Subclasses pass views already found in the inflated layout, and each final field is set once
   * here.
   */
  protected GeneralToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }
}
