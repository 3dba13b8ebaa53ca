/*
 * Maps the ranking fragment layout to its views. mapBindings fills a four-slot array from the id
 * table, and the constructor casts slots 1 to 3 into the parent's view fields, keeping slot 0 as
 * the root. The dirty flag only records a pending rebind: invalidateAll sets it to 2,
 * hasPendingBindings tests it and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.RankingFragment;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;

public class FragmentRankingBindingImpl extends FragmentRankingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every read and write happens under the lock on this. A nonzero value means a rebind is
     * pending.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public FragmentRankingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is ad view, recycler view, refresh layout, taken from slots 3, 2 and 1 as
        // set in the id table.
        super(bindingComponent, root, 0, (AdView) bindings[3], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        // Sets every bit first. The invalidateAll call at the end of the constructor then replaces
        // the value with 2.
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // The static block runs when the class loads, before any constructor. The table is
        // therefore filled by the time the public constructor passes it to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.ad_view, 3);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Tests under the same lock the writers take, so the answer reflects a completed
        // invalidateAll or executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit set here. Any nonzero value counts as pending.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }

    @Override
    public void setPresenter(RankingFragment presenter) {
        // Only stores the presenter: no dirty bit is set and no rebind is requested.
        this.presenter = presenter;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
