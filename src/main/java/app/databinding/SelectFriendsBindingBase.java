/*
 * Declares the view references of the friend selection screen: ad view, app bar include, a
 * RecyclerView stored as friendsList and a ListView. A subclass fills them once in the
 * constructor. The activity is protected and changes only through setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;

public abstract class SelectFriendsBindingBase extends ViewDataBinding {
  public final AdView adView;

  public final AppBarBinding appBar;

  public final RecyclerView friendsList;

  public final ListView listView;

  protected SelectFriendsActivity activity;

  protected SelectFriendsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarBinding appBar, RecyclerView friendsList, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.friendsList = friendsList;
    this.listView = listView;
  }

  public abstract void setActivity(SelectFriendsActivity activity);
}
