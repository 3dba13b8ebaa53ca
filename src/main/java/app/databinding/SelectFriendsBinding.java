/*
 * Binds the friend selection screen. The constructor maps the root, the included app bar, a
 * RecyclerView, a ListView and an ad view into a five-slot array and passes them to
 * SelectFriendsBindingBase. No view takes a value from a variable, so executeBindings only clears
 * the flags and runs the app bar binding. hasPendingBindings also asks the app bar. setActivity
 * stores the activity without marking anything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;

public class SelectFriendsBinding extends SelectFriendsBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // The app bar include takes slot 1, select_list slot 2, users_list slot 3 and ad_view slot
        // 4, and slot 0 is the root.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[] {"app_bar"}, new int[] {1}, new int[] {R.layout.app_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.select_list, 2);
        viewIds.put(R.id.users_list, 3);
        viewIds.put(R.id.ad_view, 4);
    }
    // views
    private final RelativeLayout rootLayout;

    public SelectFriendsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    private SelectFriendsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to RecyclerView and stored as friendsList, and slot 3 becomes listView,
        // so these types must match the views behind those ids.
        super(bindingComponent, root, 1
            , (AdView) bindings[4]
            , (AppBarBinding) bindings[1]
            , (RecyclerView) bindings[2]
            , (ListView) bindings[3]
            );
        // Registers the app bar as a child binding, so it is driven together with this one.
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This overwrites the all-ones starting flag value and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setActivity(SelectFriendsActivity Activity) {
        this.activity = Activity;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags is the whole local work; only the included app bar has bindings
            // to run.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(appBar);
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
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 4;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always returns false, so the activity can only be supplied through setActivity.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
