/*
 * Declares the ranking screen's ad view, recycler view and swipe-refresh layout, each assigned
 * once in the constructor. It also holds a presenter that subclasses store through setPresenter.
 * The presenter field is marked bindable, and the setter is declared to accept null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.ad.AdView;
import app.ui.RankingFragment;

public abstract class FragmentRankingBinding extends ViewDataBinding  {

    /**
     * Written by setPresenter. The subclass's executeBindings never reads it.
     */
    @Bindable
    protected RankingFragment presenter;

    public final AdView adView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    protected FragmentRankingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setPresenter(@Nullable RankingFragment Presenter);
}
