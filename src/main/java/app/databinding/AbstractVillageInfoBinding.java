/*
 * Base type for a village info view's binding. It keeps references to the view's widgets and
 * declares two setters, one for the village data and one for a mark type, whose storage and view
 * updates a subclass provides.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.VillageInfo;

public abstract class AbstractVillageInfoBinding extends ViewDataBinding {

    public final ImageView markView;
    public final LinearLayout villageContent;
    public final TextView dateView;
    public final LinearLayout statusLayout;
    public final TextView countView;
    public final TextView titleView;
    public final TextView villageNameView;
    /**
     * The last value given to setVillageInfo; a subclass reads it when it refreshes the texts and
     * the mark.
     */
    protected VillageInfo villageInfo;
    protected int markType;

    protected AbstractVillageInfoBinding(Object bindingComponent, View root, int localFieldCount,
                                         ImageView markView, LinearLayout villageContent, TextView dateView, LinearLayout statusLayout,
                                         TextView countView, TextView titleView, TextView villageNameView) {
        super(bindingComponent, root, localFieldCount);
        this.markView = markView;
        this.villageContent = villageContent;
        this.dateView = dateView;
        this.statusLayout = statusLayout;
        this.countView = countView;
        this.titleView = titleView;
        this.villageNameView = villageNameView;
    }

    /**
     * Only the signature is fixed here; whether setting a mark type refreshes any view depends on
     * the subclass.
     */
    public abstract void setMarkType(int markType);

    public abstract void setVillageInfo(VillageInfo villageInfo);
}
