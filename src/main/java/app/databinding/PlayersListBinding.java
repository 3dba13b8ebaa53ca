/*
 * Binds the players list screen. The constructor maps the root, the included app bar and the
 * content, list and ad views into a five-slot array and passes them to PlayersListBindingBase. No
 * view here takes a value from a variable, so executeBindings only clears the flags and runs the
 * app bar binding. Pending work depends on those flags and on the app bar. setActivity only stores
 * the activity, without touching the flags or requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.PlayersListActivity;

public class PlayersListBinding extends PlayersListBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // The app bar include takes slot 1, the ids fill slots 2 to 4 and slot 0 is the root,
        // matching the casts in the private constructor.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[] {"app_bar"}, new int[] {1}, new int[] {R.layout.app_bar});
        viewIds = new SparseIntArray();
        viewIds.put(com.amoad.R.id.content, 2);
        viewIds.put(R.id.listview, 3);
        viewIds.put(R.id.ad_view, 4);
    }
    // views
    private final RelativeLayout rootLayout;

    public PlayersListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    private PlayersListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers in these casts must stay in step with the static block, or the wrong
        // view reaches the base class.
        super(bindingComponent, root, 1
            , (AdView) bindings[4]
            , (AppBarBinding) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ListView) bindings[3]
            );
        // Registers the app bar as a child binding, so it is driven together with this one.
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting flag value set by the field initializer and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setActivity(PlayersListActivity Activity) {
        this.activity = Activity;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags marks this binding as done; the only real work is passed on to
            // the included app bar.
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
            // Any nonzero value makes hasPendingBindings report true until the next
            // executeBindings.
            mDirtyFlags = 8;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always returns false, so the activity must be passed through setActivity.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
