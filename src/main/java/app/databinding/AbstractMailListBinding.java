/*
 * Base type for the mail list screen's binding. It holds the views a subclass resolves from the
 * inflated layout, including the included app bar's own binding, and leaves storing the screen's
 * activity to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.MailListActivity;

public abstract class AbstractMailListBinding extends ViewDataBinding {

    public final AdView adView;

    public final AppBarBinding appBar;

    public final RelativeLayout listLayout;

    public final ListView listView;

    protected MailListActivity activity;

    /**
     * Receives views the subclass has already resolved and passes the local field count straight
     * to ViewDataBinding.
     */
    protected AbstractMailListBinding(Object bindingComponent, View root, int localFieldCount,
                                      AdView adView, AppBarBinding appBar, RelativeLayout listLayout, ListView listView) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.listLayout = listLayout;
        this.listView = listView;
    }

    public abstract void setActivity(MailListActivity activity);
}
