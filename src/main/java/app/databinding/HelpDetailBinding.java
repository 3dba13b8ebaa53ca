/*
 * Binds the help detail layout. The constructor maps the inflated tree into four slots (root,
 * included app bar, web view, ad view), hands the typed views to the superclass and marks the
 * binding dirty. No activity value reaches any view. executeBindings only clears the dirty flags
 * and then runs the included app bar's pending bindings. hasPendingBindings is true while this
 * binding or that app bar is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.help.HelpDetailActivity;

public class HelpDetailBinding extends BaseHelpDetailBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // The table is sized for four slots; slot 0, the root, includes the app_bar layout into
        // slot 1, while the web view and ad view are found by id into slots 2 and 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"app_bar"}, new int[]{1}, new int[]{R.layout.app_bar});
    }

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.web_view, 2);
        viewsWithIds.put(R.id.ad_view, 3);
    }

    private final RelativeLayout rootLayout;
    /**
     * The -1 start value is replaced by 0x4 when the constructor calls invalidateAll, and 0x4 is
     * the only bit this class ever sets; zero means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public HelpDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private HelpDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AdView) bindings[3], (AppBarBinding) bindings[1], (WebView) bindings[2]);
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
    public void setActivity(HelpDetailActivity Activity) {
        // Stores the reference only: no dirty bit is set and no rebind is requested, so no view
        // refreshes because of this call.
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
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(appBar);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
