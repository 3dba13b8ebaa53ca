/*
 * Binds the character vote screen to a CharaVoteActivity. The public constructor maps the inflated
 * view tree into a nine-slot array, and the private constructor passes those views to
 * CharaVoteBindingBase. setActivity and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings consumes those bits, attaches the vote button's click listener and runs
 * the included app bar binding. A click on voteButton goes through the reused VoteClickListener
 * into the activity's onVoteButton method.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.CharaVoteActivity;

public class CharaVoteBinding extends CharaVoteBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // Slot 2 of the nine-entry array receives the included app_bar layout, the ids below fill
        // slots 3 to 8, slot 0 is the root and slot 1 is the vote button.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(0, new String[] {"app_bar"}, new int[] {2}, new int[] {R.layout.app_bar});
        viewIds = new SparseIntArray();
        viewIds.put(com.amoad.R.id.content, 3);
        viewIds.put(R.id.vote_first, 4);
        viewIds.put(R.id.first_spinner, 5);
        viewIds.put(R.id.vote_second, 6);
        viewIds.put(R.id.second_spinner, 7);
        viewIds.put(R.id.ad_view, 8);
    }
    // views
    private final RelativeLayout rootLayout;
    // listeners
    private VoteClickListener clickListener;

    public CharaVoteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }
    private CharaVoteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a fixed slot of the mapped array, so these slot numbers must match the
        // ones registered in the static block; a mismatch would hand over the wrong view and fail
        // the cast.
        super(bindingComponent, root, 1
            , (AdView) bindings[8]
            , (AppBarBinding) bindings[2]
            , (LinearLayout) bindings[4]
            , (Spinner) bindings[5]
            , (Spinner) bindings[7]
            , (Button) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[3]
            );
        // Registers the included app bar binding as a child of this one, so it is driven together
        // with this binding.
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root and the vote button are found by tag rather than by id, and their tags are
        // cleared once they have been mapped.
        this.rootLayout.setTag(null);
        this.voteButton.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with the invalidate-all bit 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setActivity(CharaVoteActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x2 marks the activity; executeBindings tests it together with 0x4 through the
            // 0x6 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter called while binding runs marks
        // a fresh change for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharaVoteActivity activity = this.activity;

        VoteClickListener activityOnVoteButtonAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null activity the listener stays null, so the button's click listener is
                // removed rather than left pointing at an old activity.
                if (activity != null) {
                    // read activity::onVoteButton
                    activityOnVoteButtonAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new VoteClickListener()) : clickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.voteButton.setOnClickListener(activityOnVoteButtonAndroidViewViewOnClickListener);
        }
        // The included app bar is bound on every pass, whatever bits were set.
        executeBindingsOn(appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included app bar counts as pending work for this binding.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    // Listener Stub Implementations
    public static class VoteClickListener implements android.view.View.OnClickListener{
        private CharaVoteActivity value;
        /**
         * Returning null for a null activity lets the caller clear the button's listener in one
         * expression, and the same instance is reused across rebinds.
         */
        public VoteClickListener setValue(CharaVoteActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) { this.value.onVoteButton(callbackArg_0); }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns false for every id, so the activity can only be supplied through setActivity.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
