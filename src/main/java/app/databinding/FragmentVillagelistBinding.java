/*
 * Declares the village list screen's ad view, recycler view and swipe-refresh layout, each
 * assigned once in the constructor. It also holds a home tab fragment reference that subclasses
 * store through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.HomeTabFragment;
import jp.drasavan.werewolfonline.ad.AdView;

public abstract class FragmentVillagelistBinding extends ViewDataBinding {

    public final AdView adView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Written only by setViewModel. The subclass's executeBindings never reads it.
     */
    protected HomeTabFragment viewModel;

    protected FragmentVillagelistBinding(Object bindingComponent, View root, int localFieldCount,
                                          AdView adView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setViewModel(HomeTabFragment viewModel);
}
