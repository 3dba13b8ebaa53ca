/*
 * Concrete binding for the friends list layout. The static tables tell mapBindings where the
 * included app bar and the id-bearing views sit in its six-slot array, and the private constructor
 * casts those slots into the base fields. No expressions are bound on this layout itself:
 * executeBindings only clears the dirty flags and runs the app bar's pending bindings, and
 * setActivity just stores the activity.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.FriendsListActivity;

public class FriendsListBinding extends BaseFriendsListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 is the root, 1 the app_bar include placed under the root, and 2 to 5 the views
    // found by id below it.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar"},
        new int[] {1},
        new int[] {R.layout.app_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.amoad.R.id.content, 2);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 3);
    sViewsWithIds.put(R.id.listview, 4);
    sViewsWithIds.put(R.id.ad_view, 5);
  }
  // views
  private final RelativeLayout mboundView0;
  /**
   * Bit 0x8 means a full rebind; the constructor's call to invalidateAll overwrites the -1 start
   * value.
   */
  private long mDirtyFlags = -1L;

    public FriendsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FriendsListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AdView) bindings[5]
            , (AppBarBinding) bindings[1]
            , (RelativeLayout) bindings[2]
            , (ListView) bindings[4]
            , (SwipeRefreshLayout) bindings[3]
            );
        // Marks the included app bar binding as contained in this one.
        setContainedBinding(this.appBar);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Pending work in the included app bar also counts, so callers waiting on this binding
        // also wait for it.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(FriendsListActivity Activity) {
        // Only stores the activity; no dirty bit is set, because no binding expression in this
        // layout reads it.
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
