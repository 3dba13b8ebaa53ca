/*
 * Binds a user profile screen to a UserInfo and a ProfileFragment. setUser and setProfileFragment
 * store the variable, set a dirty bit and request a rebind. executeBindings uses the bits to
 * choose what to refresh: the name and comment from the user, the play count and valuation texts
 * from the fragment given the user, and three click handlers that forward to the fragment's
 * openBlockList, openFindFriends and openFriendsList. Three more text views get fixed
 * OnClickListener instances; onCallbackClick turns their source ids 1 to 3 into
 * openVillageListByMode calls with modes 0 to 2, using whichever fragment is set at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.OnClickListener;
import jp.drasavan.werewolfonline.model.UserInfo;
import profile.ProfileFragment;

/**
 * Profile binding; also receives click callbacks routed by source id through OnClickListener.
 */
public class UserProfileBinding extends UserInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // These six views have ids but no bound values and fill slots 11 to 16 of the 17-slot
        // array; slots 1 to 10 are bound text views and slot 0 is the root.
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.profile_view, 11);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.user_image, 12);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.comment_scroll, 13);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.list_scroll, 14);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.friends_view, 15);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.ad_view, 16);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mListener2;
    @NonNull
    private final android.view.View.OnClickListener mListener3;
    @NonNull
    private final android.view.View.OnClickListener mListener1;
    @Nullable
    private OpenBlockListClickListener openBlockListListener;
    @Nullable
    private OpenFindFriendsClickListener openFindFriendsListener;
    @Nullable
    private OpenFriendsListClickListener openFriendsListListener;

    public UserProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns the 17 views, indexed by their binding tags
        // and by viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }
    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.drasavan.werewolfonline.ad.AdView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.blockedPlayersText.setTag(null);
        this.commentText.setTag(null);
        this.findFriendsText.setTag(null);
        this.friendsText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userNameText.setTag(null);
        this.playCountText.setTag(null);
        this.valuationText.setTag(null);
        this.playingVillagesText.setTag(null);
        this.myVillagesText.setTag(null);
        this.finishedVillagesText.setTag(null);
        // The tags are cleared once mapBindings has located the bound views; setRootTag then
        // attaches this binding to the root view, and invalidateAll schedules the first complete
        // bind.
        this.setRootTag(root);
        // listeners
        mListener2 = new OnClickListener(this, 2);
        mListener3 = new OnClickListener(this, 3);
        // Each fixed listener carries the source id that onCallbackClick switches on: 1 for
        // playing villages, 2 for my villages and 3 for finished villages, matching the views they
        // are attached to in executeBindings.
        mListener1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind mark; bit 0x1 tracks the user and bit 0x2 the
                // fragment.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // callback impls
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        // Each source has a fixed mode: source 1 calls openVillageListByMode(0), source 2 calls
        // mode 1 and source 3 calls mode 2; an unknown id or a missing fragment makes the click a
        // no-op.
        switch(sourceId) {
            case 1: {
                // profileFragment
                ProfileFragment profileFragment = this.profileFragment;
                // profileFragment != null
                boolean profileFragmentJavaLangObjectNull = false;

                profileFragmentJavaLangObjectNull = (profileFragment) != (null);
                if (profileFragmentJavaLangObjectNull) {

                    profileFragment.openVillageListByMode(0);
                }
                break;
            }
            case 2: {
                // profileFragment
                ProfileFragment profileFragment = this.profileFragment;
                // profileFragment != null
                boolean profileFragmentJavaLangObjectNull = false;

                profileFragmentJavaLangObjectNull = (profileFragment) != (null);
                if (profileFragmentJavaLangObjectNull) {

                    profileFragment.openVillageListByMode(1);
                }
                break;
            }
            case 3: {
                // profileFragment
                ProfileFragment profileFragment = this.profileFragment;
                // profileFragment != null
                boolean profileFragmentJavaLangObjectNull = false;

                profileFragmentJavaLangObjectNull = (profileFragment) != (null);
                if (profileFragmentJavaLangObjectNull) {

                    profileFragment.openVillageListByMode(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setUser(@Nullable UserInfo User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setProfileFragment(@Nullable ProfileFragment ProfileFragment) {
        this.profileFragment = ProfileFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock keeps any bits set by a concurrent
        // setter for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.drasavan.werewolfonline.model.UserInfo user = this.user;
        OpenBlockListClickListener profileFragmentOpenBlockListAndroidViewViewOnClickListener = null;
        java.lang.String userComment = null;
        java.lang.String profileFragmentGetPlayCountText = null;
        java.lang.String profileFragmentGetValuationText = null;
        OpenFindFriendsClickListener profileFragmentOpenFindFriendsAndroidViewViewOnClickListener = null;
        OpenFriendsListClickListener profileFragmentOpenFriendsListAndroidViewViewOnClickListener = null;
        ProfileFragment profileFragment = this.profileFragment;
        java.lang.String userName = null;


        if ((dirtyFlags & 0x7L) != 0) {


            // The name and comment depend only on the user, so they are reread for the user bit or
            // a full rebind (mask 0x5).
            if ((dirtyFlags & 0x5L) != 0) {



                    if (user != null) {
                        // read user.comment
                        userComment = user.comment;
                        // read user.name
                        userName = user.name;
                    }
            }

            // The play count and valuation need both variables and are recomputed for any dirty
            // bit; the user passed in may be null, and a missing fragment leaves both texts null.
            if (profileFragment != null) {
                // read profileFragment.getPlayCountText(user)
                profileFragmentGetPlayCountText = profileFragment.getPlayCountText(user);
                // read profileFragment.getValuationText(user)
                profileFragmentGetValuationText = profileFragment.getValuationText(user);
            }

            // The method-reference listeners depend only on the fragment (mask 0x6); each is
            // created once and then rebound to the current fragment.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (profileFragment != null) {
                        // read (profileFragment::openBlockList)
                        profileFragmentOpenBlockListAndroidViewViewOnClickListener = (((openBlockListListener == null) ? (openBlockListListener = new OpenBlockListClickListener()) : openBlockListListener).bindPresenter(profileFragment));
                        // read (profileFragment::openFindFriends)
                        profileFragmentOpenFindFriendsAndroidViewViewOnClickListener = (((openFindFriendsListener == null) ? (openFindFriendsListener = new OpenFindFriendsClickListener()) : openFindFriendsListener).bindPresenter(profileFragment));
                        // read (profileFragment::openFriendsList)
                        profileFragmentOpenFriendsListAndroidViewViewOnClickListener = (((openFriendsListListener == null) ? (openFriendsListListener = new OpenFriendsListClickListener()) : openFriendsListListener).bindPresenter(profileFragment));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // setUser alone gives flags 0x1, so this block (0x6) is skipped and the existing
            // handlers stay, while the 0x5 and 0x7 blocks below refresh the texts.
            this.blockedPlayersText.setOnClickListener(profileFragmentOpenBlockListAndroidViewViewOnClickListener);
            this.findFriendsText.setOnClickListener(profileFragmentOpenFindFriendsAndroidViewViewOnClickListener);
            this.friendsText.setOnClickListener(profileFragmentOpenFriendsListAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentText, userComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, userName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playCountText, profileFragmentGetPlayCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valuationText, profileFragmentGetValuationText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // These are attached only on a full rebind, because the listeners are final and look
            // up the fragment when clicked.
            this.playingVillagesText.setOnClickListener(mListener1);
            this.myVillagesText.setOnClickListener(mListener2);
            this.finishedVillagesText.setOnClickListener(mListener3);
        }
    }
    // Listener Stub Implementations
    public static class OpenFriendsListClickListener implements android.view.View.OnClickListener{
        private ProfileFragment value;
        /**
         * Returns itself after storing the fragment, or null for a null fragment so the view's
         * click handler is removed; the other two stub listeners follow the same pattern.
         */
        public OpenFriendsListClickListener bindPresenter(ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment stored by the last bindPresenter call.
            this.value.openFriendsList(arg0); 
        }
    }
    public static class OpenBlockListClickListener implements android.view.View.OnClickListener{
        private ProfileFragment value;
        public OpenBlockListClickListener bindPresenter(ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openBlockList(arg0); 
        }
    }
    public static class OpenFindFriendsClickListener implements android.view.View.OnClickListener{
        private ProfileFragment value;
        public OpenFindFriendsClickListener bindPresenter(ProfileFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openFindFriends(arg0); 
        }
    }
    /**
     * No field change is handled and setVariable rejects every id, so the variables are set only
     * through setUser and setProfileFragment.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
