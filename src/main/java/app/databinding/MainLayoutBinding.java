/*
 * Binds the main layout: the public constructor scans the inflated root once with mapBindings and
 * passes the views it finds to MainActivityBinding. No expressions are bound, so the rebind cycle
 * only tracks one full-rebind flag. invalidateAll sets that flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.drasavan.werewolfonline.MainActivity;
import jp.drasavan.werewolfonline.R;

public class MainLayoutBinding extends MainActivityBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root, so mapBindings is asked for
   * 5 entries.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.app_bar_layout, 1);
    viewsWithIds.put(R.id.toolbar, 2);
    viewsWithIds.put(com.amoad.R.id.content, 3);
    viewsWithIds.put(R.id.navigation, 4);
  }

  private final RelativeLayout rootLayout;

  // dirty bits: 0x2 full rebind
  private long dirtyFlags = -1L;

  public MainLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }

  private MainLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[3]
        , (BottomNavigationView) bindings[4]
        , (Toolbar) bindings[2]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks a full rebind as pending right away, which replaces the initial -1 with 0x2.
    invalidateAll();
  }

  @Override
  public void setMainActivity(MainActivity mainActivity) {
    this.mainActivity = mainActivity;

  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound here, so a pass only clears the flag and hasPendingBindings then
        // returns false.
        dirtyFlags = 0x0;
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
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  /**
   * No observable fields are registered (the field count above is 0), and setVariable rejects
   * every variable id, so setMainActivity is the only way to set the activity.
   */
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
