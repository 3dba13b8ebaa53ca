/*
 * Binds the send button's click to an InputBar: setInputBar sets bit 0x2 and schedules a pass, and
 * executeBindings attaches a cached listener that forwards clicks to onSendClicked. setActivity
 * only stores the activity: it sets no dirty bit, schedules nothing, and no binding in this class
 * reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;
import jp.drasavan.werewolfonline.timeline.ui.InputBar;
import jp.drasavan.werewolfonline.timeline.ui.JOEditText;

public class TimelineInputBindingImpl extends TimelineInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; post_text and ad_view are found by id in slots 2 and 3, while the
        // container (slot 0) and send button (slot 1) come from binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_text, 2);
        sViewsWithIds.put(R.id.ad_view, 3);
    }
    // listeners
    private SendClickListener sendListenerCache;

    public TimelineInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TimelineInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are watched.
        super(bindingComponent, root, 0
            , (AdView) bindings[3]
            , (LinearLayout) bindings[0]
            , (JOEditText) bindings[2]
            , (Button) bindings[1]
            );
        this.inputContainer.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask, so a full invalidation rebinds the send listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setInputBar(InputBar InputBar) {
        this.inputBar = InputBar;
        synchronized(this) {
            // 0x2 also satisfies the 0x6 mask, so changing the InputBar rebinds the send button's
            // listener on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Unlike setInputBar, no flag is set and no rebind is requested, so storing the activity has
     * no effect on the views.
     */
    @Override
    public void setActivity(jp.drasavan.werewolfonline.timeline.TimelineActivity Activity) {
        this.activity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setInputBar arriving during the pass sets a
            // new bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputBar inputBar = this.inputBar;

        // Stays null without an InputBar, so the button then loses its click handler.
        SendClickListener inputBarJavaLangObjectNullInputBarAndroidViewViewOnClickListener = null;
        if ((dirtyFlags & 0x6L) != 0) {
            if (inputBar != null) {
                // Created once; later passes only swap the InputBar inside it.
                if (sendListenerCache == null) {
                    sendListenerCache = new SendClickListener();
                }
                inputBarJavaLangObjectNullInputBarAndroidViewViewOnClickListener = sendListenerCache;
                inputBarJavaLangObjectNullInputBarAndroidViewViewOnClickListener = inputBarJavaLangObjectNullInputBarAndroidViewViewOnClickListener.setInputBar(inputBar);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sendButton.setOnClickListener(inputBarJavaLangObjectNullInputBarAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SendClickListener implements android.view.View.OnClickListener{
        private InputBar value;
        /**
         * Returns null for a null InputBar so no handler is attached; otherwise returns itself.
         */
        public SendClickListener setInputBar(InputBar value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reachable only after being attached with a non-null InputBar, so value is set here.
            this.value.onSendClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): inputBar
        flag 2 (0x4L): null
    flag mapping end*/
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always false: inputBar must be set through setInputBar.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
