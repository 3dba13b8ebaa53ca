/*
 * Maps the village list layout to its views. mapBindings fills a four-slot array from the id
 * table, and the constructor casts slots 1 to 3 into the parent's view fields, keeping slot 0 as
 * the root. Only the dirty flag changes across calls: invalidateAll sets it to 0x2,
 * hasPendingBindings tests it and executeBindings clears it, each under the lock on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import app.ui.HomeTabFragment;

public class FragmentVillagelistBindingImpl extends FragmentVillagelistBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * The field initializer runs before the static block below, so the table exists when its entries
   * are added.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Slot indices must match the casts in the private constructor: 1 is the refresh layout, 2 the
    // list and 3 the ad view.
    viewsWithIds.put(R.id.swipeRefreshLayout, 1);
    viewsWithIds.put(R.id.list, 2);
    viewsWithIds.put(R.id.ad_view, 3);
  }

  private final RelativeLayout rootLayout;

  // dirty bits: 0x2 full rebind
  private long dirtyFlags = -1L;

  public FragmentVillagelistBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 4 is the slot count: the root plus three id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private FragmentVillagelistBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AdView) bindings[3]
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(HomeTabFragment viewModel) {
    // Only stores the fragment: no dirty bit is set and no rebind is requested.
    this.viewModel = viewModel;

  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole rebind, because no view reads a variable.
        dirtyFlags = 0x0;
    }
  }

	@Override
	public boolean hasPendingBindings() {
	    synchronized(this) {
	        // Tested under the same lock the writers hold.
	        if (dirtyFlags != 0) {
	            return true;
	        }
	    }
    return false;
  }

	@Override
	public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
