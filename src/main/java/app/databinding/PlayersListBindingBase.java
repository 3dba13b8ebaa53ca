/*
 * Declares the view references of the players list screen and the activity that owns it. A
 * subclass fills the ad view, app bar include, content layout and list view once in the
 * constructor. The views are public and final, and the activity is protected and set through
 * setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.PlayersListActivity;

public abstract class PlayersListBindingBase extends ViewDataBinding {
  public final AdView adView;

  public final AppBarBinding appBar;

  public final RelativeLayout contentLayout;

  public final ListView listView;

  /**
   * Stored by setActivity but not read by any binding step here.
   */
  protected PlayersListActivity activity;

  protected PlayersListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarBinding appBar, RelativeLayout contentLayout, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.listView = listView;
  }

  public abstract void setActivity(PlayersListActivity activity);
}
