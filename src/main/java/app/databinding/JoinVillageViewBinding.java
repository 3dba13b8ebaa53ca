/*
 * Binds three edit fields two ways to an activity's accessCode, comment and playerName strings.
 * setActivity and invalidateAll set dirty bits and request a rebind. executeBindings then takes
 * and clears those bits under a lock and copies the three strings into the edits. On a full rebind
 * it also attaches watchers, and their onChange writes edited text back into whichever activity is
 * set at that moment. The included app bar is invalidated and rebound together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.village.JoinVillageActivity;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class JoinVillageViewBinding extends JoinVillageBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Seven slots, indexed 0 to 6; only the root, slot 0, includes a layout, and it places the
        // app bar in slot 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"app_bar"}, new int[]{4}, new int[]{R.layout.app_bar});
    }

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.amoad.R.id.content, 5);
        viewsWithIds.put(R.id.access_code_label, 6);
    }

    private final RelativeLayout rootLayout;
    // Inverse Binding Event Handlers: copy edited text back into the activity
    private InverseBindingListener codeWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the code edit as a string and stores it in accessCode; with no activity set,
            // the edited text is dropped.
            String value = TextViewBindingAdapter.getTextString(codeEdit);
            JoinVillageActivity activity =  JoinVillageViewBinding.this.activity;
            if (activity != null) {
                activity.accessCode = value;
            }
        }
    };
    private InverseBindingListener commentWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The comment edit writes into comment; executeBindings fills this edit from comment
            // too, so both directions agree.
            String value = TextViewBindingAdapter.getTextString(commentEdit);
            JoinVillageActivity activity =  JoinVillageViewBinding.this.activity;
            if (activity != null) {
                activity.comment = value;
            }
        }
    };
    private InverseBindingListener nameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The name edit maps to playerName both ways; changing one side without the other
            // breaks the round trip.
            String value = TextViewBindingAdapter.getTextString(nameEdit);
            JoinVillageActivity activity =  JoinVillageViewBinding.this.activity;
            if (activity != null) {
                activity.playerName = value;
            }
        }
    };
    // bit 1: activity, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public JoinVillageViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private JoinVillageViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: code edit 3, label 6, app bar 4, comment edit 2, content 5, name edit 1.
        super(bindingComponent, root, 1, (EditText) bindings[3], (TextView) bindings[6], (AppBarBinding) bindings[4], (EditText) bindings[2], (LinearLayout) bindings[5], (EditText) bindings[1]);
        // The edits and the root are absent from viewsWithIds, so mapBindings located them by
        // their binding tags; each of those tags is cleared once its view is mapped.
        this.codeEdit.setTag(null);
        setContainedBinding(this.appBar);
        this.commentEdit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings both fills the edits and attaches
        // the watchers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void setActivity(JoinVillageActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings refresh the edit texts without attaching the
            // watchers again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because 0x4 already triggers everything that bit 0x2 does
            // and also attaches the watchers.
            mDirtyFlags = 0x4L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change made while binding runs sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JoinVillageActivity activity =  this.activity;
        String comment = null;
        String playerName = null;
        String accessCode = null;

        // Example: after setActivity alone, dirtyFlags is 0x2; 0x2 & 0x6 is nonzero, so the texts
        // refresh, but 0x2 & 0x4 is zero, so the watchers are skipped. With a null activity all
        // three strings stay null and null is passed to each edit.
        if ((dirtyFlags & 0x6L) != 0) {
                if (activity != null) {
                    comment = activity.comment;
                    playerName = activity.playerName;
                    accessCode = activity.accessCode;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.codeEdit, accessCode);
            TextViewBindingAdapter.setText(this.commentEdit, comment);
            TextViewBindingAdapter.setText(this.nameEdit, playerName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are attached only when bit 0x4 is set, and the constructor's invalidateAll
            // ensures that the first pass has it.
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, null, null, null, commentWatcher);
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameWatcher);
        }
        // The included app bar is rebound after this binding's own views.
        ViewDataBinding.executeBindingsOn(appBar);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
