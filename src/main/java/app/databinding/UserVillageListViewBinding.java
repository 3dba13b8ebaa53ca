/*
 * Maps the user village list layout into three slots (root, included app bar and container) and
 * binds no values of its own. invalidateAll sets bit 0x4 and cascades to the app bar.
 * executeBindings clears the flags and runs the app bar's pending bindings. hasPendingBindings is
 * true while either side is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.profile.UserVillageListActivity;

public class UserVillageListViewBinding extends UserVillageListBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Slot 0 includes app_bar into slot 1, and the container takes slot 2 through its id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
    }

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container, 2);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public UserVillageListViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private UserVillageListViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppBarBinding) bindings[1], (RelativeLayout) bindings[2]);
        // Links the included app bar to this binding before invalidateAll cascades into it.
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(UserVillageListActivity Activity) {
        // Stores the reference only; mDirtyFlags is untouched, so no rebind follows.
        this.activity = Activity;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing reads the flag values; clearing them lets hasPendingBindings turn false once
            // the app bar is also clean.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(appBar);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
