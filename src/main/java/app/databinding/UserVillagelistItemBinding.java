/*
 * Declares the views of one village list row and the two bindable values behind it, a position and
 * a VillageInfo. A subclass receives the icons, layouts and text views through the constructor and
 * implements the setters to store the values and refresh the row.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.VillageInfo;

public abstract class UserVillagelistItemBinding extends ViewDataBinding  {

    @Bindable
    protected int position;
    /**
     * The source of the row's title, name, date, count and icon visibility in the subclass; it may
     * be null.
     */
    @Bindable
    protected VillageInfo villageInfo;

    public final ImageView battleIcon;
    public final ImageView beginnerIcon;
    public final LinearLayout itemLayout;
    public final TextView dateView;
    public final LinearLayout badgeLayout;
    public final TextView countView;
    public final TextView titleView;
    public final TextView villageNameView;

    protected UserVillagelistItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView battleIcon, ImageView beginnerIcon, LinearLayout itemLayout
        , TextView dateView, LinearLayout badgeLayout, TextView countView
        , TextView titleView, TextView villageNameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.battleIcon = battleIcon;
        this.beginnerIcon = beginnerIcon;
        this.itemLayout = itemLayout;
        this.dateView = dateView;
        this.badgeLayout = badgeLayout;
        this.countView = countView;
        this.titleView = titleView;
        this.villageNameView = villageNameView;
    }

    public abstract void setPosition(int position);
    public abstract void setVillageInfo(VillageInfo villageInfo);
}
