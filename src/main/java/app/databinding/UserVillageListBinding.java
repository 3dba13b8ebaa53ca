/*
 * Declares the included app bar binding and a container layout for the user village list screen,
 * plus an activity variable; the constructor stores both in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.profile.UserVillageListActivity;

public abstract class UserVillageListBinding extends ViewDataBinding {
    protected UserVillageListActivity activity;

    public final AppBarBinding appBar;

    public final RelativeLayout container;

    protected UserVillageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppBarBinding appBar,
                                     RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.container = container;
    }

    /**
     * UserVillageListViewBinding stores the activity without scheduling a rebind.
     */
    public abstract void setActivity(UserVillageListActivity Activity);
}
