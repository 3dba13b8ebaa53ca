/*
 * Binds a village list row so that its texts and two icons follow the VillageInfo set on it.
 * setVillageInfo stores the value, marks bit 2 and schedules a rebind, while invalidateAll marks
 * bit 4. When either bit is set, executeBindings takes and clears the bits under a lock, reads the
 * title, name, date and count strings and the battle and beginner flags, and then writes all six
 * views in one pass. setPosition only stores its value and triggers no rebind.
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

public class UserVillagelistItemBindingImpl extends UserVillagelistItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 2 for the village info and 4 for a full rebind; zero means there is
     * nothing to bind.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public UserVillagelistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has nine slots. Index 0 is the root, 7 and 8 come from the id table, and the
        // rest come from layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private UserVillagelistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor. For example, slot 2 becomes
        // battleIcon and slot 1 becomes beginnerIcon, while slot 8, the content id view, becomes
        // itemLayout.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1], (LinearLayout) bindings[8], (TextView) bindings[5], (LinearLayout) bindings[7], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[4]);
        // All bits are set here, and invalidateAll then replaces them with bit 4.
        this.dirtyFlags = -1;
        this.battleIcon.setTag(null);
        this.beginnerIcon.setTag(null);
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
        // Only the badge and item layouts are found by id; the icon and text views get their slots
        // from layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mark_view, 7);
        sViewsWithIds.put(com.amoad.R.id.content, 8);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VillageInfo villageInfo = this.villageInfo;
        String title = null;
        String dateStr = null;
        String villageName = null;
        String countStr = null;
        int battleVisibility = 0;
        int beginnerVisibility = 0;
        // Mask 6 matches the info bit or the full-rebind bit. With a null villageInfo, all four
        // strings stay null and both flags stay false, so both icons are hidden.
        if ((dirtyFlags & 6) != 0) {
            boolean battleMode = false;
            boolean begginerVillage = false;
            if (villageInfo != null) {
                title = villageInfo.title;
                dateStr = villageInfo.getDateStr();
                battleMode = villageInfo.isBattleMode();
                villageName = villageInfo.village_name;
                begginerVillage = villageInfo.isBegginerVillage();
                countStr = villageInfo.getCountStr();
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= battleMode ? 64 : 32;
            }
            if ((dirtyFlags & 6) != 0) {
                dirtyFlags |= begginerVillage ? 16 : 8;
            }
            // GONE takes the icon out of the layout when its flag is false.
            battleVisibility = battleMode ? View.VISIBLE : View.GONE;
            beginnerVisibility = begginerVillage ? View.VISIBLE : View.GONE;
        }
        // All six views are written together on any pending change. There is no per-field bit, so
        // changing one value rewrites them all.
        if ((dirtyFlags & 6) != 0) {
            this.battleIcon.setVisibility(battleVisibility);
            this.beginnerIcon.setVisibility(beginnerVisibility);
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
            // Bit 2 is OR-ed in so that a pending full rebind (bit 4) is kept.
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
            // Replacing the flags with 4 still passes mask 6, so a full rebind refreshes every
            // view.
            this.dirtyFlags = 4;
        }
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        // No dirty bit is set and no rebind is requested, and executeBindings never reads the
        // position.
        this.position = position;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
