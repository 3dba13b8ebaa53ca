/*
 * Binds the mail list screen, which has no variable that drives its own views. It resolves the
 * layout's views into slots and otherwise only forwards binding work to the included app bar. Its
 * dirty bits record only that an invalidation happened; executeBindings clears them and runs the
 * app bar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.MailListActivity;

public class MailListBinding extends AbstractMailListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public MailListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 the included app bar, and 2 to 4 the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MailListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AdView) bindings[4], (AppBarBinding) bindings[1], (RelativeLayout) bindings[2], (ListView) bindings[3]);
        this.dirtyFlags = -1;
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.amoad.R.id.content, 2);
        sViewsWithIds.put(R.id.listview, 3);
        sViewsWithIds.put(R.id.ad_view, 4);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are cleared without being read, because no view here depends on which bit
            // was set.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.appBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only flag set after construction, so hasPendingBindings reports true
            // until the next executeBindings.
            this.dirtyFlags = 4;
        }
        this.appBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public void setActivity(MailListActivity activity) {
        // Stores the activity in the base field without setting a bit or requesting a rebind.
        this.activity = activity;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
