/*
 * Declares the views of the user village list screen: an ad view, a recycler view and a
 * swipe-refresh layout, each assigned once in the constructor. It also holds a fragment reference
 * that subclasses store through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.ad.AdView;
import profile.UserVillageListFragment;

public abstract class FragmentUservillagelistBinding extends ViewDataBinding {

    public final AdView adView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Written only by setViewModel. The subclass's executeBindings never reads it.
     */
    protected UserVillageListFragment viewModel;

    protected FragmentUservillagelistBinding(Object bindingComponent, View root, int localFieldCount,
                                       AdView adView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public abstract void setViewModel(UserVillageListFragment viewModel);
}
