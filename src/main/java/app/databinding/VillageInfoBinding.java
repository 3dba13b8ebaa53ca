/*
 * Fills a village info view from a VillageInfo: the title, village name, date string and count
 * string go into four TextViews, and the mark view is shown only for a beginner village.
 * setVillageInfo stores the data, sets a dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits under the instance lock and writes all five views together. There is
 * no included layout, so pending state is this object's bits alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.VillageInfo;

public class VillageInfoBinding extends AbstractVillageInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public VillageInfoBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills eight slots; sIncludes is null because the layout includes nothing,
        // and slots 6 and 7 come from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VillageInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 mark, 4 date, 5 count, 2 title, 3 village name.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
        // Every bit is set first; invalidateAll below then replaces the value with 4.
        this.dirtyFlags = -1;
        this.markView.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countView.setTag(null);
        this.titleView.setTag(null);
        this.villageNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mark_view, 6);
        sViewsWithIds.put(com.amoad.R.id.content, 7);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VillageInfo villageInfo = this.villageInfo;
        int markVisibility = View.VISIBLE;
        String title = null;
        String dateStr = null;
        String villageName = null;
        String countStr = null;
        // Mask 6 joins bit 2 from setVillageInfo and bit 4 from invalidateAll, so either one
        // refreshes the whole view.
        if ((dirtyFlags & 6) != 0) {
            boolean begginerVillage = false;
            // With a null villageInfo every string stays null and begginerVillage stays false, so
            // the texts are cleared and the mark is hidden.
            if (villageInfo != null) {
                title = villageInfo.title;
                dateStr = villageInfo.getDateStr();
                villageName = villageInfo.village_name;
                begginerVillage = villageInfo.isBegginerVillage();
                countStr = villageInfo.getCountStr();
            }
            if ((dirtyFlags & 6) != 0) {
                // Bits 8 and 16 sit outside mask 6 and only change the local copy, so the check
                // below gives the same result.
                dirtyFlags |= begginerVillage ? 16 : 8;
            }
            // GONE for other villages; the default of VISIBLE keeps the mark visible.
            if (!begginerVillage) {
                markVisibility = View.GONE;
            }
        }
        // For example, a beginner village set through setVillageInfo gives 2 & 6 = 2, so the mark
        // stays VISIBLE and all four texts are written.
        if ((dirtyFlags & 6) != 0) {
            this.markView.setVisibility(markVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, dateStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countView, countStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageNameView, villageName);
        }
    }

    @Override
    public void setVillageInfo(VillageInfo villageInfo) {
        this.villageInfo = villageInfo;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        super.requestRebind();
    }

    @Override
    public void setMarkType(int markType) {
        // Only stores the value: no bit is set, no rebind is requested, and executeBindings does
        // not read it.
        this.markType = markType;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
