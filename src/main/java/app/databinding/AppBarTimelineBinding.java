/*
 * Base binding for the timeline app bar that exposes its AppBarLayout root and Toolbar; the layout
 * binds no variables, so only these view references are offered.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarTimelineBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final Toolbar toolbar;

  protected AppBarTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }
}
