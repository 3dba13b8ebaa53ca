/*
 * Declares the views of a screen with an ad view, a recycler view and a swipe-refresh layout. It
 * also holds a fragment reference that subclasses store through setViewModel. The views are final
 * and are assigned once, in the constructor, from the subclass's casts.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.activities.ActivityListFragment;
import jp.drasavan.werewolfonline.ad.AdView;

public abstract class FragmentActivityBinding extends ViewDataBinding {

  public final AdView adView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Written only by setViewModel. The subclass's executeBindings never reads it.
   */
  protected ActivityListFragment mViewModel;

  protected FragmentActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
      super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(ActivityListFragment viewModel);

}
