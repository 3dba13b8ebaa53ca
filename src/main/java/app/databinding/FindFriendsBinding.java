/*
 * Routes taps on the find-friends screen to a FindFriendsActivity. setActivity sets dirty bit 0x2
 * and invalidateAll sets 0x4. On either bit, executeBindings binds one listener object per
 * tappable view to the current activity and installs it, or installs null when no activity is set.
 * Each listener class is created lazily, kept in a field and forwards its click to one activity
 * method. The dirty-flag word is guarded by the object's lock, and the included app bar is
 * invalidated, checked and executed together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.FindFriendsActivity;

public class FindFriendsBinding extends FindFriendsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Ten slots: the root at 0, the copy button and four labels at 1 to 5, the app_bar include
        // at 6, and content, your_id and ad_view at 7, 8 and 9 by id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[] { "app_bar" }, new int[] { 6 }, new int[] { R.layout.app_bar });
        (VIEW_IDS = new SparseIntArray()).put(com.amoad.R.id.content, 7);
        VIEW_IDS.put(R.id.your_id, 8);
        VIEW_IDS.put(R.id.ad_view, 9);
    }

    /**
     * Bit 0x2 means the activity changed and bit 0x4 means a full rebind; both are tested through
     * the 0x6 mask.
     */
    private long dirtyFlags;
    private IdCopyClickListener idCopyClickListener;
    private final RelativeLayout rootLayout;
    private DisconnectFacebookClickListener disconnectFacebookClickListener;
    private FindFacebookClickListener findFacebookClickListener;
    private FindIdClickListener findIdClickListener;
    private SendInvitationClickListener sendInvitationClickListener;

    public FindFriendsBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setActivity(final FindFriendsActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FindFriendsActivity activity = this.activity;
        // Nonzero after setActivity (0x2) or invalidateAll (0x4); for example, flags of 2 give 2 &
        // 6 = 2.
        final long activityChanged = dirtyFlags & 0x6L;
        // These locals stay null unless an activity is present, so a rebind with no activity
        // detaches all five click handlers.
        DisconnectFacebookClickListener disconnectFacebookClickListener = null;
        FindIdClickListener findIdClickListener = null;
        SendInvitationClickListener sendInvitationClickListener = null;
        FindFacebookClickListener findFacebookClickListener = null;
        IdCopyClickListener idCopyClickListener = null;
        if (activityChanged != 0L && activity != null) {
            // Each listener is built the first time it is needed and reused afterwards, while
            // bindTo only swaps the activity it calls.
            if (this.findIdClickListener == null) {
                this.findIdClickListener = new FindIdClickListener();
            }
            findIdClickListener = this.findIdClickListener.bindTo(activity);
            if (this.disconnectFacebookClickListener == null) {
                this.disconnectFacebookClickListener = new DisconnectFacebookClickListener();
            }
            disconnectFacebookClickListener = this.disconnectFacebookClickListener.bindTo(activity);
            if (this.idCopyClickListener == null) {
                this.idCopyClickListener = new IdCopyClickListener();
            }
            idCopyClickListener = this.idCopyClickListener.bindTo(activity);
            if (this.sendInvitationClickListener == null) {
                this.sendInvitationClickListener = new SendInvitationClickListener();
            }
            sendInvitationClickListener = this.sendInvitationClickListener.bindTo(activity);
            if (this.findFacebookClickListener == null) {
                this.findFacebookClickListener = new FindFacebookClickListener();
            }
            findFacebookClickListener = this.findFacebookClickListener.bindTo(activity);
        }
        if (activityChanged != 0L) {
            // A null listener removes the handler that an earlier pass attached.
            this.idCopyButton.setOnClickListener(idCopyClickListener);
            this.disconnectFacebookLabel.setOnClickListener(disconnectFacebookClickListener);
            this.findFacebookLabel.setOnClickListener(findFacebookClickListener);
            this.findIdLabel.setOnClickListener(findIdClickListener);
            this.sendInvitationLabel.setOnClickListener(sendInvitationClickListener);
        }
        // Executes the included app bar's pending work in the same pass.
        ViewDataBinding.executeBindingsOn(this.appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.appBar.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x4, which the 0x6 mask catches.
            this.dirtyFlags = 4L;
        }
        this.appBar.invalidateAll();
        this.requestRebind();
    }
    
    private FindFriendsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The casts follow the slot layout above: the AdView from 9, the app bar from 6, content
        // from 7, the button from 1, the labels from 5 down to 2 in the base's parameter order,
        // and your_id from 8.
        super(bindingComponent, view, 1, (AdView)array[9], (AppBarBinding)array[6], (LinearLayout)array[7], (Button)array[1], (TextView)array[5], (TextView)array[4], (TextView)array[3], (TextView)array[2], (EditText)array[8]);
        this.dirtyFlags = -1L;
        // Routes the app bar's rebind requests through this binding.
        this.setContainedBinding(this.appBar);
        // Clears the binding tags that mapBindings used to find these views.
        this.idCopyButton.setTag(null);
        this.disconnectFacebookLabel.setTag(null);
        this.findFacebookLabel.setTag(null);
        this.findIdLabel.setTag(null);
        this.rootLayout = (RelativeLayout)array[0];
        this.rootLayout.setTag(null);
        this.sendInvitationLabel.setTag(null);
        this.setRootTag(view);
        // Queues the first full pass; if no activity has been set yet, that pass installs null
        // listeners.
        this.invalidateAll();
    }

    /**
     * Forwards clicks to onTouchFindFacebook; bindTo returns null for a null activity so the view
     * ends up with no listener, as it does in the four classes below.
     */
    public static class FindFacebookClickListener implements View.OnClickListener {
        private FindFriendsActivity activity;

        public FindFacebookClickListener bindTo(final FindFriendsActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            // The activity is non-null here because executeBindings binds this listener only when
            // an activity is present.
            this.activity.onTouchFindFacebook(view);
        }
    }

    /**
     * Forwards clicks on the send-invitation label to onTouchSendInvitation.
     */
    public static class SendInvitationClickListener implements View.OnClickListener {
        private FindFriendsActivity activity;

        public SendInvitationClickListener bindTo(final FindFriendsActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            this.activity.onTouchSendInvitation(view);
        }
    }

    /**
     * Forwards the copy button's clicks to onClickIdCopy.
     */
    public static class IdCopyClickListener implements View.OnClickListener {
        private FindFriendsActivity activity;

        public IdCopyClickListener bindTo(final FindFriendsActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            this.activity.onClickIdCopy(view);
        }
    }

    /**
     * Forwards clicks on the disconnect label to onTouchDisconnectFacebook.
     */
    public static class DisconnectFacebookClickListener implements View.OnClickListener {
        private FindFriendsActivity activity;

        public DisconnectFacebookClickListener bindTo(final FindFriendsActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            this.activity.onTouchDisconnectFacebook(view);
        }
    }

    /**
     * Forwards clicks on the find-by-ID label to onTouchFindID.
     */
    public static class FindIdClickListener implements View.OnClickListener {
        private FindFriendsActivity activity;

        public FindIdClickListener bindTo(final FindFriendsActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            this.activity.onTouchFindID(view);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
