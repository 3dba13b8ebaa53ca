package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserActivity;

/**
 * Binds a friend request row. Only the date text comes from data, and the accept and deny buttons
 * get no listeners here.
 */
public class ActivitylistRequestBindingImpl extends ActivitylistRequestBinding {
  /**
   * The layout has no included layouts, so mapBindings gets null.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Values are slots in the array built by mapBindings; slot 1 is the date text, found by tag
   * rather than id, and slot 0 is the root.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.user_image, 2);
    viewsWithIds.put(com.amoad.R.id.content, 3);
    viewsWithIds.put(R.id.information, 4);
    viewsWithIds.put(R.id.accept_button, 5);
    viewsWithIds.put(R.id.deny_button, 6);
  }

  private final RelativeLayout rootLayout;

  // dirty bits: 0x1 userActivity, 0x2 full rebind
  private long dirtyFlags = -1L;

  public ActivitylistRequestBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 is the root, 1 is the date text found by tag, and 2 to 6 come from
    // viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  private ActivitylistRequestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts depend on the slot numbers in viewsWithIds; changing one without the other gives a
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        , (Button) bindings[6]
        , (TextView) bindings[4]
        , (RoundedImageView) bindings[2]
        );
    // Clearing the tag drops the binding marker from the layout once the view is captured.
    this.dateText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
    setRootTag(root);
    // Replaces the all-ones initial flags with the full-rebind bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void setUserActivity(UserActivity userActivity) {
    this.userActivity = userActivity;
    synchronized(this) {
      // Set under the lock because executeBindings reads and clears the flags under the same lock,
      // so a change made during a pass is not lost.
      dirtyFlags |= 0x1L;
    }
    // Property listeners are told before the rebind is scheduled.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    UserActivity userActivity = this.userActivity;
    java.lang.String userActivityDateString = null;

    // 0x3 covers both the userActivity bit and the full-rebind bit, so invalidateAll alone also
    // refreshes the date text.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null userActivity the date text is set to null rather than left showing the old date.
      if (userActivity != null) {
        // read userActivity.dateString
        userActivityDateString = userActivity.getDateString();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.dateText, userActivityDateString);
    }
  }

	@Override
	public boolean hasPendingBindings() {
    // Any dirty bit, from a setter or from invalidateAll, counts as pending.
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
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  /**
   * There are no observed fields or settable variables, so only setUserActivity changes the bound
   * data.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
