/*
 * Maps a layout with no includes into three slots (root 0, tabs 1, pager 2) and binds no values.
 * Its dirty flags serve only to make hasPendingBindings turn false after the first
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.util.HoldableViewPager;
import app.ui.HomeFragment;

public class ViewPagerTabsViewBinding extends ViewPagerTabsBinding {
    /**
     * Null because this layout includes no other layouts, unlike the screens that embed an app
     * bar.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tabs, 1);
        viewsWithIds.put(R.id.pager, 2);
    }

    private long mDirtyFlags = -1L;

    public ViewPagerTabsViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private ViewPagerTabsViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, and the root is the base class's public field here rather than a
        // private one.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (HoldableViewPager) bindings[2], (TabLayout) bindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is no child binding to consult, so this binding's own flags decide alone.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setTabsHost(HomeFragment TabsHost) {
        this.tabsHost = TabsHost;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit is 0x2 in this class, not 0x4 as in the bindings that embed an
            // app bar.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
