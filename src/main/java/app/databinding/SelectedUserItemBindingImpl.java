/*
 * Binds a selected-user row so that its name text follows the user set on it. setUser stores the
 * user, marks bit 0x2 and schedules a rebind, while invalidateAll marks bit 0x4. executeBindings
 * snapshots and clears the bits under a lock and writes user.name when either bit is set.
 * setActivity only stores the activity. The image holder, avatar and delete button are looked up
 * by id but never written to here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Selected-user row binding; only the name text is driven by data.
 */
public class SelectedUserItemBindingImpl extends SelectedUserItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These id-only views take slots 2 to 4, while the tagged root and name text fill slots 0
        // and 1 of the five-slot array.
        viewsWithIds.put(R.id.image_holder, 2);
        viewsWithIds.put(R.id.avatar_image, 3);
        viewsWithIds.put(R.id.delete_button, 4);
    }

    // bit 1: user, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public SelectedUserItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private SelectedUserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: slot 3 is the avatar, 0 the root, 4 the
        // delete button, 2 the image holder and 1 the name.
        super(bindingComponent, root, 0, (IconImageView) bindings[3], (RelativeLayout) bindings[0], (ImageView) bindings[4], (RelativeLayout) bindings[2], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setUser(UserDataMin User) {
        this.user = User;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setActivity(SelectFriendsActivity Activity) {
        // No dirty bit is set and no rebind is requested, and executeBindings never reads the
        // activity.
        this.activity = Activity;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // For example, after invalidateAll the flags are 0x4, which passes the 0x6 mask. The
            // name is therefore written even if setUser was never called, and in that case it is
            // written as null.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserDataMin user = this.user;
        String valueName = null;
        // Name is null when the user is null, and TextViewBindingAdapter.setText receives that null.
        if ((dirtyFlags & 0x6L) != 0 && user != null) {
            valueName = user.name;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, valueName);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
