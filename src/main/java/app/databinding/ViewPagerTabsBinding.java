/*
 * Declares the root linear layout, a HoldableViewPager and a TabLayout for a tabbed home layout,
 * plus a HomeFragment host variable; the constructor stores the three views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import jp.drasavan.werewolfonline.util.HoldableViewPager;
import app.ui.HomeFragment;

public abstract class ViewPagerTabsBinding extends ViewDataBinding {
    protected HomeFragment tabsHost;

    public final LinearLayout rootLayout;

    public final HoldableViewPager pager;

    public final TabLayout tabs;

    protected ViewPagerTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout rootLayout,
                                   HoldableViewPager pager,
                                   TabLayout tabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.tabs = tabs;
    }

    /**
     * ViewPagerTabsViewBinding only stores the host, and none of its binding code reads it.
     */
    public abstract void setTabsHost(HomeFragment TabsHost);
}
