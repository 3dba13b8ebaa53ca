/*
 * Binds one friend-list row to its user data and activity. Each setter stores its variable, ORs in
 * its dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock,
 * then updates only the affected views: the container's click listener when the activity changed,
 * and the name text when the user data changed. A full rebind covers both. One FriendClickListener
 * is kept across rebinds, and setValue retargets it to the current activity.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.FriendsListActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

public class FriendListItemBindingImpl extends FriendListItemBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Only the avatar needs an id lookup, at slot 2. Slots 0 and 1 are the container and the name
    // text, as cast in the private constructor.
    viewsWithIds.put(R.id.avatar_image, 2);
  }

  /**
   * Created on the first rebind with a non-null activity and then reused.
   */
  private FriendClickListener mActivityOnClickUserAndroidViewViewOnClickListener;

  // forwards clicks to FriendsListActivity.onClickUser
  public static class FriendClickListener implements android.view.View.OnClickListener{
    private FriendsListActivity value;
    /**
     * Returning null for a null activity leaves the container without a listener rather than with
     * one whose onClick has no target.
     */
    public FriendClickListener setValue(FriendsListActivity value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClickUser(arg0);
    }
  }

  // dirty bits: 0x1 activity, 0x2 userData, 0x4 full rebind
  private long dirtyFlags = -1L;

  public FriendListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private FriendListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (IconImageView) bindings[2]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // Clears the tags on the two bound views before setRootTag attaches this binding to the root.
    this.container.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setActivity(FriendsListActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
      // ORing keeps any pending userData bit or full-rebind bit set.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setUserData(UserDataMin UserData) {
    this.userData = UserData;
    synchronized(this) {
      // Sets the userData bit alone. Only the name text, not the listener, is rewritten on the
      // next pass unless another bit is also set.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The local copy shadows the field. Copying and clearing under the lock lets a setter that
    // runs mid-pass set a fresh bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FriendsListActivity activity = this.activity;
    UserDataMin userData = this.userData;
    FriendClickListener activityOnClickUserAndroidViewViewOnClickListener = null;
    java.lang.String userDataName = null;

    // Mask 0x5 covers activity and full rebind. For example, after setUserData alone the flags are
    // 0x2, 0x2 & 0x5 is 0, and the listener is untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null activity leaves the listener null, so the container's click listener is cleared
      // below.
      if (activity != null) {
        // read activity::onClickUser
        activityOnClickUserAndroidViewViewOnClickListener = (((mActivityOnClickUserAndroidViewViewOnClickListener == null) ? (mActivityOnClickUserAndroidViewViewOnClickListener = new FriendClickListener()) : mActivityOnClickUserAndroidViewViewOnClickListener).setValue(activity));
      }
    }
    // Mask 0x6 covers userData and full rebind. A null userData leaves the name null, and null is
    // what reaches the text adapter.
    if ((dirtyFlags & 0x6L) != 0) {
      if (userData != null) {
        // read userData.name
        userDataName = userData.name;
      }
    }
    // Views are written only after all values are read, using the same masks as the reads.
    if ((dirtyFlags & 0x5L) != 0) {
      this.container.setOnClickListener(activityOnClickUserAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, userDataName);
    }
  }

	@Override
	public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

	@Override
	public void invalidateAll() {
    synchronized(this) {
        // 0x4 is included in both masks in executeBindings, so the next pass rewrites the listener
        // and the name.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always returns false, so variables can only be set through setActivity and setUserData.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
