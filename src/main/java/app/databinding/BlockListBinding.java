/*
 * Base binding for a screen with a list, a swipe-to-refresh wrapper and an ad view, holding those
 * views and the included app bar binding as final fields. It only declares the activity variable;
 * storing it is left to the subclass's setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.BlockListActivity;

public abstract class BlockListBinding extends ViewDataBinding {
    public final AdView adView;
    protected BlockListActivity activity;
    /**
     * The included layout's own binding rather than a view; the app bar's views are reached
     * through it.
     */
    public final AppBarBinding appBarBinding;
    public final RelativeLayout content;
    public final ListView contentListView;
    public final SwipeRefreshLayout swipeRefresh;

    protected BlockListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView
        , AppBarBinding appBarBinding
        , RelativeLayout content
        , ListView contentListView
        , SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBarBinding = appBarBinding;
        this.content = content;
        this.contentListView = contentListView;
        this.swipeRefresh = swipeRefresh;
    }
    public abstract void setActivity(BlockListActivity Activity);
}
