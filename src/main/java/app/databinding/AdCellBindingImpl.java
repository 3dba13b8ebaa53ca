/*
 * Binds the ad cell, whose only view is the NativeAdView at its root and which has nothing to
 * update. executeBindings just clears the dirty bit that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.NativeAdView;

public class AdCellBindingImpl extends AdCellBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  private final NativeAdView adView;

  // dirty bits: 0x1 full rebind
  private long dirtyFlags = -1L;

  public AdCellBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There is one slot, the root view, and no ids to look up.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  private AdCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.adView = (NativeAdView) bindings[0];
    this.adView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts every variable id and value without storing it, so this always reports true.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so clearing the flag is the whole update, and hasPendingBindings then
      // returns false.
      dirtyFlags = 0x0;
    }
  }

	@Override
	public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

	@Override
	public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
