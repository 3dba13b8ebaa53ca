/*
 * Binds the block-list screen layout, which has no data expressions of its own. The static tables
 * map four view ids and one included app-bar layout to fixed slots in the array that mapBindings
 * fills. The private constructor casts those slots into the parent's view fields. Because nothing
 * is computed from variables, a rebind only clears the dirty flag and runs any pending work on the
 * included app-bar binding. invalidateAll, hasPendingBindings and executeBindings each also act on
 * that included binding, so its state follows the outer one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.BlockListActivity;

public class BlockListBindingImpl extends BlockListBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // The 6 is the slot count. Slot 0, the root, includes the app_bar layout into slot 1, so
        // mapBindings must be given the same count of 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[] {"app_bar"}, new int[] {1}, new int[] {R.layout.app_bar});
        viewIds = new SparseIntArray();
        // Slots 2 to 5 are read by index in the private constructor's casts, so an index changed
        // here must be changed there too. This content id comes from a different package's
        // resource class than the other three.
        viewIds.put(com.amoad.R.id.content, 2);
        viewIds.put(R.id.swipeRefreshLayout, 3);
        viewIds.put(R.id.listview, 4);
        viewIds.put(R.id.ad_view, 5);
    }
    // views
    private final RelativeLayout rootLayout;

    public BlockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and returns the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }
    private BlockListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count passed to the base class; onFieldChange still ignores
        // every field.
        super(bindingComponent, root, 1
            , (AdView) bindings[5]
            , (AppBarBinding) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ListView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            );
        // Registers the included app-bar binding as contained in this one. It runs after super,
        // which is what sets appBarBinding.
        setContainedBinding(this.appBarBinding);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root layout's tag before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(BlockListActivity activity) {
        // Only stores the activity: no dirty bit is set and no rebind is requested, because
        // executeBindings reads no variable.
        this.activity = activity;
    }

    @Override
    protected void executeBindings() {
        // The flag is only read or written under the lock on this, so a concurrent invalidateAll
        // is never half-seen.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The included binding is flushed after the outer flag is cleared, so its pending changes
        // are applied in the same pass.
        ViewDataBinding.executeBindingsOn(appBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app-bar binding also counts, even when this binding's own
        // flag is clear.
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 marks a full rebind. Any nonzero value keeps hasPendingBindings true until
            // executeBindings resets it to 0.
            mDirtyFlags = 8;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Always returns false, since no observable field is tracked. setVariable likewise rejects
     * every id, so the activity can only be set through setActivity.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
