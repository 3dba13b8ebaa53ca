/*
 * Binds a friend-picker row to a user and the picker activity, and routes the row's clicks back to
 * that activity. The setters store their value, set a dirty bit and schedule a rebind.
 * executeBindings snapshots and clears the bits, writes the user's name and the checked state, and
 * attaches the two click listeners on a full rebind. Each listener carries an id that
 * onCallbackClick switches on, choosing between opening the profile and toggling the selection. A
 * click before setActivity does nothing, since the activity is still null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import callback.OnClickListener;

public class SelectListItemBindingImpl extends SelectListItemBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Both listeners are built once per row and attached only on a full rebind, so later data
     * changes reuse the same listener objects.
     */
    private final View.OnClickListener checkClickListener;
    private final View.OnClickListener iconClickListener;
    // bit 0: activity, bit 1: user data, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public SelectListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private SelectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All four views come from layout tags because no id table is given. Index 0 is the
        // container, 1 the check box, 2 the avatar and 3 the name.
        super(bindingComponent, root, 0, (IconImageView) bindings[2], (CheckBox) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[3]);
        avatarImage.setTag(null);
        checkBox.setTag(null);
        rootLayout.setTag(null);
        nameText.setTag(null);
        setRootTag(root);
        // listeners
        iconClickListener = new OnClickListener(this, 2);
        // The ids 2 and 1 given here are the values that onCallbackClick switches on.
        checkClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setActivity(SelectFriendsActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setUserData(UserDataMin UserData) {
        this.userData = UserData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 11 is the user data, the same id used by SelectedUserItemBindingImpl.setUser.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 0x4 replaces any pending bits, and on its own it passes both the 0x6 and
            // 0x7 masks, so every view is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onCallbackClick(int id, View view) {
        // Avatar clicks arrive with id 2 and open the profile. Check box clicks arrive with id 1
        // and report the change together with the clicked view. Both read the fields at click
        // time, so they use the latest values set.
        switch (id) {
            case 2:
                    {
                        SelectFriendsActivity activity =  this.activity;
                        UserDataMin userData = this.userData;
                        if (activity != null) {
                            activity.openUserProfile(userData);
                        }
                        break;
                    }
            case 1:
                    {
                        SelectFriendsActivity activity =  this.activity;
                        UserDataMin userData = this.userData;
                        if (activity != null) {
                            activity.onUserCheckChanged(view, userData);
                        }
                        break;
                    }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectFriendsActivity activity =  this.activity;
        UserDataMin userData = this.userData;
        String valueName = null;
        boolean isSelected = false;
        // Mask 0x7 matches any pending bit. For example, after only setActivity the flags are 0x1:
        // the checked state is recomputed, but 0x1 & 0x6 is zero, so the name is neither read nor
        // written.
        if ((dirtyFlags & 0x7L) != 0) {

            if (((dirtyFlags & 0x6L) != 0)) {
                    if (userData != null) {
                        valueName = userData.name;
                    }
            }
            // isSelected is called even when userData is null. With no activity, isSelected stays
            // false and the box is unchecked.
            if (activity != null) {
                isSelected = activity.isSelected(userData);
            }
        }
        // Only a full rebind (bit 0x4) attaches the click listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.avatarImage.setOnClickListener(iconClickListener);
            this.checkBox.setOnClickListener(checkClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isSelected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, valueName);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
