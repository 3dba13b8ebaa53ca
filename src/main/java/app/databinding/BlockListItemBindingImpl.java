/*
 * Binds one block-list row to its user and activity. Each setter stores its variable, sets its own
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views whose inputs changed: the row's click listener when the activity
 * changed, and the name text when the user changed. A full rebind sets a bit that both checks
 * include. One UserClickListener instance is kept across rebinds and forwards each click to the
 * activity's onClickUser.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.BlockListActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class BlockListItemBindingImpl extends BlockListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // There are no included layouts. Only the avatar needs an id lookup, at slot 2. Slots 0
        // and 1 are the row layout and the name text, as cast in the private constructor.
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.avatar_image, 2);
    }
    // listeners
    private UserClickListener clickListener;

    public BlockListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private BlockListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IconImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the tags on the two bound views before setRootTag attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(BlockListActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // ORing in 0x1 keeps any pending user bit (0x2) or full-rebind bit (0x4) instead of
            // overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setUser(UserDataMin User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A setter that runs during the rest of
        // this pass therefore sets a fresh bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlockListActivity activity = this.activity;
        UserDataMin user = this.user;

        java.lang.String userName = null;
        UserClickListener activityOnClickUserAndroidViewViewOnClickListener = null;

        // Mask 0x5 is activity (0x1) plus full rebind (0x4). After setUser alone the flags are
        // 0x2, and 0x2 & 0x5 is 0, so the click listener is left as it is. After invalidateAll the
        // flags are 0x4, so this branch and the name branch both run.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null activity the listener stays null, so the row's click listener is
                // cleared below.
                if (activity != null) {
                    // read activity::onClickUser
                    activityOnClickUserAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new UserClickListener()) : clickListener).setValue(activity));
                }
        }
        // Mask 0x6 is user (0x2) plus full rebind (0x4). With a null user, userName stays null and
        // null is what reaches the text adapter.
        if ((dirtyFlags & 0x6L) != 0) {


                if (user != null) {
                    // read user.name
                    userName = user.name;
                }
        }
        // All values are read before any view is written, and each write uses the same mask as its
        // read.
        if ((dirtyFlags & 0x5L) != 0) {
            this.rootLayout.setOnClickListener(activityOnClickUserAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, userName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, and both masks in executeBindings include it. The next
            // pass therefore rewrites both the click listener and the name.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class UserClickListener implements android.view.View.OnClickListener{
        private BlockListActivity value;
        /**
         * Returns null for a null activity, so the row gets no listener whose onClick would have
         * no target. Otherwise it returns this, so the same instance is reused.
         */
        public UserClickListener setValue(BlockListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to the activity's onClickUser. It depends on setValue having
         * been given a non-null activity.
         */
        @Override
        public void onClick(android.view.View callbackArg_0) { this.value.onClickUser(callbackArg_0); }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always returns false, so variables can only be set through the typed setters.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
