/*
 * Concrete binding for the user profile layout, driven by two inputs: the activity and the user
 * info. Each setter sets its own dirty bit (0x2 for the activity, 0x4 for the user info) and
 * queues a rebind, and executeBindings then updates only what depends on the bits that are set.
 * The activity supplies the two button click handlers and formats the stats and valuation text
 * from the user info, while the user info supplies the name and comment directly. Button taps
 * reach the activity through two small listener classes whose instances are cached in fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.model.UserInfo;

public class UserViewBinding extends BaseUserViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Fifteen slots: 0 root; 1 to 6 the name, stats, valuation, request, block and comment views;
    // 7 the app_bar include; 8 to 14 the views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {7},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.amoad.R.id.content, 8);
    sViewsWithIds.put(R.id.profile_view, 9);
    sViewsWithIds.put(R.id.user_image, 10);
    sViewsWithIds.put(R.id.user_manage_view, 11);
    sViewsWithIds.put(R.id.spacer1, 12);
    sViewsWithIds.put(R.id.comment_scroll, 13);
    sViewsWithIds.put(R.id.ad_view, 14);
  }
  // views
  private final RelativeLayout mboundView0;
  // listeners
  private RequestClickListener mActivityOnRequestButtonAndroidViewViewOnClickListener;
  /**
   * Like the request listener above, this is created on first use and then reused, with setValue
   * only swapping in the current activity.
   */
  private BlockClickListener mActivityOnBlockButtonAndroidViewViewOnClickListener;
  // pending-change bits: 0x2 activity, 0x4 userInfo, 0x8 full rebind
  private long mDirtyFlags = -1L;

    public UserViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private UserViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor: bindings[5] is blockButton and
        // bindings[6] is commentText.
        super(bindingComponent, root, 1
            , (AdView) bindings[14]
            , (AppBarBinding) bindings[7]
            , (Button) bindings[5]
            , (TextView) bindings[6]
            , (ScrollView) bindings[13]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[9]
            , (Button) bindings[4]
            , (View) bindings[12]
            , (RoundedImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[3]
            );
        setContainedBinding(this.appBar);
        this.blockButton.setTag(null);
        this.commentText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameLabel.setTag(null);
        this.statsText.setTag(null);
        this.requestButton.setTag(null);
        this.valuationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and every mask in executeBindings includes it, so
                // the first pass sets all texts and listeners.
                mDirtyFlags = 0x8L;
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
        // Also pending while the included app bar has unbound changes.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(UserViewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(UserInfo UserInfo) {
        // Marks only the user info bit, so the click handlers are not rebound.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers get id 4 for the user info, distinct from id 3 for the activity.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits under the lock, so bits set by a setter during this pass
            // carry over to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.drasavan.werewolfonline.friend.UserViewActivity activity = mActivity;
        jp.drasavan.werewolfonline.model.UserInfo userInfo = mUserInfo;
        RequestClickListener activityOnRequestButtonAndroidViewViewOnClickListener = null;
        BlockClickListener activityOnBlockButtonAndroidViewViewOnClickListener = null;
        java.lang.String activityFormatValuationUserInfo = null;
        java.lang.String activityFormatStatsUserInfo = null;
        java.lang.String userInfoName = null;
        java.lang.String userInfoComment = null;

        // 0xa means the activity bit or a full rebind. With a null activity both listener locals
        // stay null, which clears the button click handlers below.
        if ((dirtyFlags & 0xaL) != 0) {

                if (activity != null) {
                    // read activity::onRequestButton
                    activityOnRequestButtonAndroidViewViewOnClickListener = (mActivityOnRequestButtonAndroidViewViewOnClickListener == null) ? (mActivityOnRequestButtonAndroidViewViewOnClickListener = new RequestClickListener()) : mActivityOnRequestButtonAndroidViewViewOnClickListener;
                    // setValue returns the listener itself when the activity is non-null, so the
                    // local becomes the cached instance.
                    activityOnRequestButtonAndroidViewViewOnClickListener = activityOnRequestButtonAndroidViewViewOnClickListener.setValue(activity);
                    // read activity::onBlockButton
                    activityOnBlockButtonAndroidViewViewOnClickListener = (mActivityOnBlockButtonAndroidViewViewOnClickListener == null) ? (mActivityOnBlockButtonAndroidViewViewOnClickListener = new BlockClickListener()) : mActivityOnBlockButtonAndroidViewViewOnClickListener;
                    activityOnBlockButtonAndroidViewViewOnClickListener = activityOnBlockButtonAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        // 0xc means the user info bit or a full rebind; a null user info leaves the name and
        // comment null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (userInfo != null) {
                    // read userInfo.comment
                    userInfoComment = userInfo.comment;
                    // read userInfo.name
                    userInfoName = userInfo.name;
                }
        }
        // 0xe matches any of the three bits, because the formatted texts depend on both the
        // activity and the user info. Example: setUserInfo alone gives 0x4, which passes here and
        // at 0xc but not at 0xa, so the labels refresh while the click handlers stay as they were.
        if ((dirtyFlags & 0xeL) != 0) {



                // userInfo is passed even when null; with no activity, both labels get null text.
                if (activity != null) {
                    // read activity.formatValuation(userInfo)
                    activityFormatValuationUserInfo = activity.formatValuation(userInfo);
                    // read activity.formatStats(userInfo)
                    activityFormatStatsUserInfo = activity.formatStats(userInfo);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.statsText, activityFormatStatsUserInfo);
            TextViewBindingAdapter.setText(this.valuationText, activityFormatValuationUserInfo);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The block button gets the block handler, so a tap calls onBlockButton.
            this.blockButton.setOnClickListener(activityOnBlockButtonAndroidViewViewOnClickListener);
            this.requestButton.setOnClickListener(activityOnRequestButtonAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // commentText shows the user's comment and nameLabel shows the name.
            TextViewBindingAdapter.setText(this.commentText, userInfoComment);
            TextViewBindingAdapter.setText(this.nameLabel, userInfoName);
        }
        executeBindingsOn(appBar);
    }
    /**
     * Forwards a click to onRequestButton on the activity stored by setValue; setValue returns
     * null for a null activity, so no listener is attached then.
     */
    public static class RequestClickListener implements android.view.View.OnClickListener{
        private jp.drasavan.werewolfonline.friend.UserViewActivity value;
        public RequestClickListener setValue(jp.drasavan.werewolfonline.friend.UserViewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {this.value.onRequestButton(arg0); 
        }
    }
    /**
     * Same pattern as RequestClickListener, forwarding clicks to onBlockButton.
     */
    public static class BlockClickListener implements android.view.View.OnClickListener{
        private jp.drasavan.werewolfonline.friend.UserViewActivity value;
        public BlockClickListener setValue(jp.drasavan.werewolfonline.friend.UserViewActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {this.value.onBlockButton(arg0); 
        }
    }
    /**
     * No observable fields or id-based variables are used; both inputs arrive through the typed
     * setters.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
