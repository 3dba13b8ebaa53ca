/*
 * Maps the activity-list fragment layout to its views. mapBindings fills a four-slot array using
 * the id table, and the constructor casts slots 1 to 3 into the parent's view fields, keeping slot
 * 0 as the root. With no bound expressions, the dirty flag only records whether a rebind is
 * pending: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.activities.ActivityListFragment;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;

public class FragmentActivityBindingImpl extends FragmentActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These indices must match the casts in the private constructor: 1 is the refresh layout, 2
    // the recycler view and 3 the ad view.
    sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
    sViewsWithIds.put(R.id.list, 2);
    sViewsWithIds.put(R.id.ad_view, 3);
  }
  // views
  private final RelativeLayout mboundView0;
  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2 before any
   * rebind.
   */
  private long mDirtyFlags = -1L;

    public FragmentActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the slot count: the root plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdView) bindings[3]
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets. Any nonzero value reads as a pending
                // rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ActivityListFragment ViewModel) {
        // Only stores the fragment: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view depends on a variable.
            mDirtyFlags = 0;
        }
    }
    /**
     * Always returns false, because no observable fields are tracked and no variable id is
     * accepted.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
