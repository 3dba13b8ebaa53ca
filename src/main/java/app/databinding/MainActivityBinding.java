/*
 * Holds the views of the main screen for a subclass to fill in: the app bar, toolbar, content
 * frame and bottom navigation arrive through the constructor and are kept in final public fields.
 * It also keeps a MainActivity reference, which subclasses assign through setMainActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.drasavan.werewolfonline.MainActivity;

public abstract class MainActivityBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final FrameLayout contentLayout;

  public final BottomNavigationView navigationView;

  public final Toolbar toolbar;

  protected MainActivity mainActivity;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout contentLayout, BottomNavigationView navigationView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }

  public abstract void setMainActivity(MainActivity mainActivity);
}
