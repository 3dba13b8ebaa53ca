/*
 * Binds an invitation row, in which only the date text receives data, taken from the
 * UserActivity's date string. setUserActivity sets dirty bit 1 and invalidateAll sets bit 2.
 * executeBindings takes and clears the bits under the lock, then writes the date text when either
 * bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserActivity;

public class ActivitylistInvitationBindingImpl extends ActivitylistInvitationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public ActivitylistInvitationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 is the root, 1 is the date text, and 2 to 4 are mapped through
        // the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitylistInvitationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[4], (RoundedImageView) bindings[2]);
        // Set before invalidateAll, which then narrows the flags to bit 2.
        this.dirtyFlags = -1;
        this.dateText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_image, 2);
        sViewsWithIds.put(com.amoad.R.id.content, 3);
        sViewsWithIds.put(R.id.information, 4);
    }

    @Override
    protected void executeBindings() {
        String dateString;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserActivity userActivity = this.userActivity;
        // For example, after only invalidateAll dirtyFlags is 2, and 2 & 3 is 2, so the date is
        // still read when a userActivity is present.
        if ((dirtyFlags & 3) == 0 || userActivity == null) {
            // A null userActivity clears the date text instead of leaving an old date showing.
            dateString = null;
        } else {
            dateString = userActivity.getDateString();
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateString);
        }
    }

    @Override
    public void setUserActivity(UserActivity userActivity) {
        this.userActivity = userActivity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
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
            // This assigns the flag rather than ORing it, which drops bit 1; bit 2 alone already
            // refreshes the date.
            this.dirtyFlags = 2;
        }
        super.requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
