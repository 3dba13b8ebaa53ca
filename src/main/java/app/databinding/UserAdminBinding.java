/*
 * Concrete binding for the user admin layout. mapBindings fills an eight-slot array, from which
 * the constructor takes the app bar include, the two edit boxes, the setting icon and the
 * id-bearing views. Setting the activity marks bit 0x2 and queues a rebind. executeBindings then
 * copies activity.userName and activity.comment into the edit boxes, and on the first full pass it
 * also attaches the text watchers that write edits back and the click handler for the setting
 * icon. Every path skips its read or write when the activity is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.OnClickListener;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.profile.UserAdminActivity;

/**
 * Binds the user admin screen. The two edit boxes are bound both ways to activity.userName and
 * activity.comment, and the setting icon click is routed through onCallbackClick.
 */
public class UserAdminBinding extends BaseUserAdminBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots: 0 root, 1 setting icon, 2 description edit, 3 name edit, 4 app_bar include, and 5 to
    // 7 the content area, icon area and user image found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {4},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.amoad.R.id.content, 5);
    sViewsWithIds.put(R.id.fragment_account_setting_icon_area, 6);
    sViewsWithIds.put(R.id.user_image, 7);
  }
  // views
  private final RelativeLayout mboundView0;
  /**
   * Single click callback with id 1, which OnClickListener routes to onCallbackClick.
   */
  private final android.view.View.OnClickListener mCallback1;
  // pending-change bits: 0x2 activity, 0x4 full rebind
  private long mDirtyFlags = -1L;
  // listeners
  private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // copies the edited name back into activity.userName
          String activityUserName = TextViewBindingAdapter.getTextString(nameEdit);
          // activity
          jp.drasavan.werewolfonline.profile.UserAdminActivity activity = mActivity;
          // activity != null
          boolean activityJavaLangObjectNull = false;



          // With no activity, the edited text is not stored anywhere.
          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {


              activity.userName = activityUserName;
          }
      }
  };
  private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // copies the edited comment back into activity.comment
          String activityComment = TextViewBindingAdapter.getTextString(descriptionEdit);
          // activity
          jp.drasavan.werewolfonline.profile.UserAdminActivity activity = mActivity;
          // activity != null
          boolean activityJavaLangObjectNull = false;



          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {


              activity.comment = activityComment;
          }
      }
  };

    public UserAdminBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserAdminBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppBarBinding) bindings[4]
            , (EditText) bindings[3]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (EditText) bindings[2]
            , (RoundedImageView) bindings[7]
            , (ImageView) bindings[1]
            );
        setContainedBinding(this.appBar);
        this.nameEdit.setTag(null);
        this.descriptionEdit.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, so the next executeBindings refreshes both texts and
                // attaches the listeners.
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
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(UserAdminActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Marks only the activity bit: the next pass reloads both texts but does not reattach
            // the watchers or the click listener.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers that property id 3 changed; UserViewBinding.setActivity notifies the
        // same id.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits under the lock, so a setter running during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityComment = null;
        java.lang.String activityUserName = null;
        jp.drasavan.werewolfonline.profile.UserAdminActivity activity = mActivity;

        // 0x6 covers the activity bit and the full-rebind bit; with a null activity both strings
        // stay null and both boxes get null text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (activity != null) {
                    // read activity.comment
                    activityComment = activity.comment;
                    // read activity.userName
                    activityUserName = activity.userName;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, activityUserName);
            TextViewBindingAdapter.setText(this.descriptionEdit, activityComment);
        }
        // Runs only on a full rebind, so the watchers and click listener are attached once, on the
        // first pass. Because setText runs above before the watchers exist on that pass, the
        // initial values do not fire the inverse listeners.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, null, null, null, mboundView2androidTextAttrChanged);
            this.settingIcon.setOnClickListener(mCallback1);
        }
        // The included app bar binds after this layout's own views.
        executeBindingsOn(appBar);
    }
    // click on the setting icon
    @Override
    public final void onCallbackClick(int sourceId, android.view.View arg0) {
        // activity
        jp.drasavan.werewolfonline.profile.UserAdminActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;


        // sourceId is not checked; this binding creates only callback 1. A tap with no activity
        // does nothing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            activity.requestPhotoPermission();
        }
    }
    /**
     * No observable fields are tracked, and variables are set only through setActivity, so both
     * methods report that nothing was handled.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
