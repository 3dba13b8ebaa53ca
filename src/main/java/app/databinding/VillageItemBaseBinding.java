package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.VillageInfo;

/**
 * Base for a village list row: position and village info are bindable inputs, and the views are
 * fixed at construction.
 */
public abstract class VillageItemBaseBinding extends ViewDataBinding  {

    @Bindable
    protected int mPosition;
    @Bindable
    protected VillageInfo mVillageInfo;

    public final ImageView iconImage;
    public final ImageView statusImage;
    public final LinearLayout itemLayout;
    public final TextView nameText;
    public final LinearLayout badgeLayout;
    public final TextView countText;
    public final TextView dateText;
    public final TextView statusText;

    /**
     * Subclasses pass views in this parameter order; swapping two views of the same type would
     * still compile but bind the wrong view.
     */
    protected VillageItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage, ImageView statusImage, LinearLayout itemLayout
        , TextView nameText, LinearLayout badgeLayout, TextView countText
        , TextView dateText, TextView statusText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.statusImage = statusImage;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
        this.badgeLayout = badgeLayout;
        this.countText = countText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    /**
     * Takes a primitive, so a position is always set and has no null case.
     */
    public abstract void setPosition(int position);
    public abstract void setVillageInfo(VillageInfo villageInfo);
}
