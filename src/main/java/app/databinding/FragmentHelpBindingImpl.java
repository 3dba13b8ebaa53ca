/*
 * Maps the help fragment layout to its views. mapBindings fills a three-slot array using the id
 * table, and the constructor casts slot 1 to the list view and slot 2 to the ad view, keeping slot
 * 0 as the root. The dirty flag only tracks a pending rebind: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import friendlist.HelpFragment;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;

public class FragmentHelpBindingImpl extends FragmentHelpBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is the list and slot 2 the ad view. The private constructor's casts rely on exactly
    // these indices.
    sViewsWithIds.put(R.id.list, 1);
    sViewsWithIds.put(R.id.ad_view, 2);
  }
  // views
  private final RelativeLayout mboundView0;
  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

    public FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the slot count: the root plus two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdView) bindings[2]
            , (ListView) bindings[1]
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
                // 0x2 is the only bit used. Any nonzero value makes hasPendingBindings true.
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
    public void setViewModel(HelpFragment ViewModel) {
        // Only stores the fragment, without marking anything dirty or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on a variable, so clearing the flag completes the rebind.
            mDirtyFlags = 0;
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
