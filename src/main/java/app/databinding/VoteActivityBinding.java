/*
 * Binds the vote screen: it resolves a thirteen-slot layout, including an included app bar
 * binding, and wires the vote button to the current VoteActivity through a reusable click
 * listener. setActivity stores the activity, sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the instance lock, attaches or clears the
 * button's listener, then runs the app bar's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.VoteActivity;

public class VoteActivityBinding extends VoteActivityBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    /**
     * Created on the first bind that has an activity and reused after that, with only its activity
     * swapped.
     */
    private VoteClickListener voteClickListener;

    public VoteActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the vote button, 2 the included app bar, and 3 to 12 the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VoteActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AdView) bindings[12], (AppBarBinding) bindings[2], (Spinner) bindings[7], (LinearLayout) bindings[3], (Spinner) bindings[9], (Spinner) bindings[11], (Spinner) bindings[5], (LinearLayout) bindings[6], (Button) bindings[1], (LinearLayout) bindings[8], (LinearLayout) bindings[10], (LinearLayout) bindings[4]);
        this.dirtyFlags = -1L;
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voteButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{2}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.amoad.R.id.content, 3);
        sViewsWithIds.put(R.id.vote_hang, 4);
        sViewsWithIds.put(R.id.hang_spinner, 5);
        sViewsWithIds.put(R.id.vote_attack, 6);
        sViewsWithIds.put(R.id.attack_spinner, 7);
        sViewsWithIds.put(R.id.vote_divine, 8);
        sViewsWithIds.put(R.id.divine_spinner, 9);
        sViewsWithIds.put(R.id.vote_guard, 10);
        sViewsWithIds.put(R.id.guard_spinner, 11);
        sViewsWithIds.put(R.id.ad_view, 12);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VoteActivity activity = this.activity;
        VoteClickListener activityOnVoteButtonAndroidViewViewOnClickListener = null;
        // Mask 6 joins bit 2 from setActivity and bit 4 from invalidateAll. For example,
        // setActivity(a) gives 2 & 6 = 2, so the listener is pointed at a and attached.
        if ((dirtyFlags & 6) != 0 && activity != null) {
            VoteClickListener voteClickListener = this.voteClickListener;
            if (voteClickListener == null) {
                voteClickListener = new VoteClickListener();
                this.voteClickListener = voteClickListener;
            }
            activityOnVoteButtonAndroidViewViewOnClickListener = voteClickListener.withActivity(activity);
        }
        if ((dirtyFlags & 6) != 0) {
            // When the activity is null the variable is still null here, so the button's listener
            // is cleared.
            this.voteButton.setOnClickListener(activityOnVoteButtonAndroidViewViewOnClickListener);
        }
        executeBindingsOn(this.appBar);
    }

    @Override
    public void setActivity(VoteActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included app bar also counts as pending.
        return this.appBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.appBar.invalidateAll();
        super.requestRebind();
    }

    /**
     * Forwards each click on the button it is attached to, passing the clicked view to the bound
     * activity's onVoteButton.
     */
    public static class VoteClickListener implements View.OnClickListener {
        private VoteActivity activity;

        public VoteClickListener withActivity(VoteActivity activity) {
            this.activity = activity;
            // Returning null for a null activity lets the caller clear the listener instead of
            // attaching one with no target; the field is overwritten either way.
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Relies on withActivity having stored a non-null activity; executeBindings attaches
            // this listener only in that case.
            this.activity.onVoteButton(arg0);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
