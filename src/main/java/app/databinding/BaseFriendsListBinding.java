/*
 * Declares the view fields of the friends list screen binding: an ad view, the included app bar
 * binding, a list container, the list and the pull-to-refresh layout. The constructor assigns them
 * once, and a subclass fills them from the inflated layout and implements setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.FriendsListActivity;

public abstract class BaseFriendsListBinding extends ViewDataBinding {

  public final AdView adView;

  public final AppBarBinding appBar;

  public final RelativeLayout listContainer;

  public final ListView listView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Holds the activity handed in through setActivity.
   */
  protected FriendsListActivity mActivity;

  protected BaseFriendsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarBinding appBar, RelativeLayout listContainer, ListView listView,
      SwipeRefreshLayout refreshLayout) {
      super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.listContainer = listContainer;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setActivity(FriendsListActivity activity);

}
