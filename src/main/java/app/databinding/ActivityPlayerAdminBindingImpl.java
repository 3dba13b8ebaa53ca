/*
 * Binds the player admin screen to a PlayerAdminActivity. Its comment and playerName fields fill
 * two EditTexts in both directions, and its onImageButton method handles clicks on the avatar
 * settings button. Dirty bits track what to refresh: setActivity sets 0x2 and invalidateAll sets
 * 0x4. executeBindings reads and clears the bits under the lock before touching views. An included
 * app bar binding is invalidated and executed together with this one.
 */
package app.databinding;

import android.view.View;

import jp.drasavan.werewolfonline.R;

public class ActivityPlayerAdminBindingImpl extends ActivityPlayerAdminBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots: 0 is the root, 1 to 3 are tagged views, 4 is the included
        // app bar, and 5 to 7 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // The app bar layout is included under the root (slot 0), and its binding lands in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {4},
            new int[] {R.layout.app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.amoad.R.id.content, 5);
        sViewsWithIds.put(R.id.avater_setting, 6);
        sViewsWithIds.put(R.id.avatar_image, 7);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private ActivityPlayerAdminBindingImpl.AvatarClickListener avatarClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener commentWatcher = new androidx.databinding.InverseBindingListener() {
        // Copies commentInput's text into activity.comment and is skipped while activity is null.
        // It sets no dirty bit, so the field changes without a rebind.
        @Override
        public void onChange() {
            // Inverse of activity.comment
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentInput);
            jp.drasavan.werewolfonline.timeline.PlayerAdminActivity activity = ActivityPlayerAdminBindingImpl.this.activity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.comment = callbackArg_0;
            }
        }
    };
    /**
     * Copies playerNameInput's text into activity.playerName. It is skipped while activity is null.
     */
    private androidx.databinding.InverseBindingListener playerNameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.playerName
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(playerNameInput);
            jp.drasavan.werewolfonline.timeline.PlayerAdminActivity activity = ActivityPlayerAdminBindingImpl.this.activity;
            boolean activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activity.playerName = callbackArg_0;
            }
        }
    };

    public ActivityPlayerAdminBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns the eight views, which the private
        // constructor casts to their types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerAdminBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[4]
            , (jp.drasavan.werewolfonline.util.IconImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // Registers the included app bar as a child binding so that it rebinds along with this
        // one.
        setContainedBinding(this.appBar);
        // Clears the layout tags that mapBindings used to find these views.
        this.commentInput.setTag(null);
        this.avatarSettingsButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerNameInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit replaces every other bit rather than being added to them,
                // and it matches both the 0x6 and the 0x4 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar counts as pending work here too.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(jp.drasavan.werewolfonline.timeline.PlayerAdminActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x2 makes executeBindings reread both text fields and the click listener, but it
            // does not reinstall the watchers.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter called on another
            // thread during the update marks bits for the next pass instead of losing its change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.drasavan.werewolfonline.timeline.PlayerAdminActivity activity = this.activity;
        java.lang.String activityComment = null;
        java.lang.String activityPlayerName = null;
        // activity.onImageButton(self)
        ActivityPlayerAdminBindingImpl.AvatarClickListener activityOnImageButtonAndroidViewViewOnClickListener = null;

        // With a null activity, both texts are set to null and the button's click listener is
        // removed.
        if ((dirtyFlags & 0x6L) != 0 && activity != null) {
            activityComment = activity.comment;
            activityPlayerName = activity.playerName;

            // A single listener object is created lazily and reused; only its target activity
            // changes.
            if (avatarClickListener == null) {
                avatarClickListener = new ActivityPlayerAdminBindingImpl.AvatarClickListener();
            }
            activityOnImageButtonAndroidViewViewOnClickListener = avatarClickListener.withActivity(activity);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, after setActivity dirtyFlags is 0x2. Since 0x2 & 0x6 is nonzero, the
            // texts and the listener are set, and since 0x2 & 0x4 is zero, the watchers are left
            // as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentInput, activityComment);
            this.avatarSettingsButton.setOnClickListener(activityOnImageButtonAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerNameInput, activityPlayerName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are installed only on a full rebind, so they are added once rather than on
            // every activity change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, commentWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.playerNameInput, null, null, null, playerNameWatcher);
        }
        executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        private jp.drasavan.werewolfonline.timeline.PlayerAdminActivity value;
        public AvatarClickListener withActivity(jp.drasavan.werewolfonline.timeline.PlayerAdminActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller clear the button's listener
            // instead of installing one with no target.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onImageButton(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
