/*
 * Binds a PenaltyActivity's reason field to the reason EditText in both directions. setActivity
 * sets a dirty bit and requests a rebind. executeBindings later copies activity.reason into the
 * input, installs the text watcher on a full rebind, and runs the included app bar's bindings.
 * Typed text flows back into activity.reason through the watcher.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.timeline.PenaltyActivity;

public class PenaltyBindingImpl extends PenaltyBinding {
  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    // Slot 0, the root, includes the app_bar layout, and its binding lands at index 2 of the
    // 4-entry bindings array.
    includes = new ViewDataBinding.IncludedLayouts(4);
    includes.setIncludes(0, new String[] {"app_bar"}, new int[] {2}, new int[] {R.layout.app_bar});
  }

  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.amoad.R.id.content, 3);
  }

  private final RelativeLayout rootLayout;

  /**
   * Runs on each text change and writes the current text back to activity.reason. If no activity
   * is set, the text is dropped.
   */
  private InverseBindingListener textWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of activity.reason
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(reasonInput);
          PenaltyActivity activity = PenaltyBindingImpl.this.activity;
          // activity != null
          boolean activityJavaLangObjectNull = false;



          activityJavaLangObjectNull = (activity) != (null);
          if (activityJavaLangObjectNull) {

              activity.reason = callbackArg_0;
          }
      }
  };

  // dirty bits: 0x2 activity, 0x4 full rebind
  private long dirtyFlags = -1L;

  public PenaltyBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private PenaltyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[2]
        , (EditText) bindings[1]
        , (RelativeLayout) bindings[3]
        );
    setContainedBinding( this.appBar);
    this.reasonInput.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setActivity(PenaltyActivity Activity) {
    this.activity = Activity;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock, so a setActivity that arrives during this pass
    // sets fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PenaltyActivity activity = this.activity;
    java.lang.String activityReason = null;

    // The mask 0x6 covers both the activity bit and the full-rebind bit. For example, calling
    // setActivity before the first pass leaves 0x4|0x2 = 0x6, so the text is set and the watcher
    // installed. A later setActivity on its own gives 0x2, which resets the text and leaves the
    // watcher as it is.
    if ((dirtyFlags & 0x6L) != 0) {
      if (activity != null) {
        // read activity.reason
        activityReason = activity.reason;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.reasonInput, activityReason);
    }
    // The watcher is attached only on a full rebind, once per invalidateAll, not on every activity
    // change.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.reasonInput, null, null, null, textWatcher);
    }
    executeBindingsOn( this.appBar);
  }

	@Override
	public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
      // Pending work in the included app bar also counts as pending.
      if (appBar.hasPendingBindings()) {
          return true;
      }
    return false;
  }

	@Override
	public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
        // Invalidates the included app bar too, so that it rebinds together with this binding.
        this.appBar.invalidateAll();
    requestRebind();
  }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
