/*
 * Binds the village screen to a VillageInfo and a VillageActivity, with the app bar layout
 * included as a nested AppBarBinding. setVillage and setActivity store the variable, set a dirty
 * bit and request a rebind. executeBindings copies the village's name, title and comment into
 * three text views. It also points four buttons at the activity's leave, timeline, invite and join
 * handlers through reused listener objects. The nested app bar is invalidated, polled for pending
 * work and executed together with this binding, so both refresh in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.village.VillageActivity;

public class VillageActivityBinding extends VillageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The included app bar takes slot 8 of the 19-slot array and is bound from the app_bar
        // layout inside the view at slot 0; the id-only views below take slots 9 to 18.
        includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        includedLayouts.setIncludes(0, new String[]{"app_bar"},
            new int[]{8}, new int[]{jp.drasavan.werewolfonline.R.layout.app_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.amoad.R.id.content, 9);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.village_info, 10);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.village_status, 11);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.button_bar, 12);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.spacer1, 13);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.spacer2, 14);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.spacer3, 15);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.comment_scroll, 16);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.village_detail, 17);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.ad_view, 18);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private TimelineClickListener timelineListener;
    @Nullable
    private LeaveClickListener leaveListener;
    @Nullable
    private InviteClickListener inviteListener;
    @Nullable
    private JoinClickListener joinListener;

    public VillageActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-slot array: the root in slot 0, bound views in slots 1 to 7, the
        // app bar binding in slot 8 and the id-only views in slots 9 to 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }
    private VillageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (jp.drasavan.werewolfonline.ad.AdView) bindings[18]
            , (app.databinding.AppBarBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.Button) bindings[4]
            , (android.widget.ListView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Registers the nested binding with this one, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(appBar);
        this.commentText.setTag(null);
        this.inviteButton.setTag(null);
        this.joinButton.setTag(null);
        this.leaveButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chatButton.setTag(null);
        this.villageNameText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full rebind; bit 0x2 is the village and bit 0x4 the activity.
                mDirtyFlags = 0x8L;
        }
        // The nested app bar is invalidated as well, otherwise a full rebind here would leave its
        // views unchanged.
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
        // Pending work in the nested binding counts as pending here, since executeBindings also
        // runs it.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setVillage(@Nullable VillageInfo Village) {
        this.village = Village;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable VillageActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String villageVillageName = null;
        java.lang.String villageTitle = null;
        java.lang.String villageComment = null;
        jp.drasavan.werewolfonline.model.VillageInfo village = this.village;
        TimelineClickListener activityTimelineAndroidViewViewOnClickListener = null;
        jp.drasavan.werewolfonline.village.VillageActivity activity = this.activity;
        LeaveClickListener activityLeaveAndroidViewViewOnClickListener = null;
        InviteClickListener activityInviteAndroidViewViewOnClickListener = null;
        JoinClickListener activityJoinAndroidViewViewOnClickListener = null;


        // Mask 0xa covers the village bit and the full-rebind bit; setActivity alone gives flags
        // 0x4, so 0x4 & 0xa is 0 and the texts are left as they are.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null village leaves all three strings null, and they are then passed to
                // setText as null.
                if (village != null) {
                    // read village.village_name
                    villageVillageName = village.village_name;
                    // read village.title
                    villageTitle = village.title;
                    // read village.comment
                    villageComment = village.comment;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // Each listener object is created on first use and rebound afterwards; with no
                // activity all four stay null, so the buttons lose their click handlers.
                if (activity != null) {
                    // read (activity::onTimelineClicked)
                    activityTimelineAndroidViewViewOnClickListener = (((timelineListener == null) ? (timelineListener = new TimelineClickListener()) : timelineListener).bindActivity(activity));
                    // read (activity::onLeaveClicked)
                    activityLeaveAndroidViewViewOnClickListener = (((leaveListener == null) ? (leaveListener = new LeaveClickListener()) : leaveListener).bindActivity(activity));
                    // read (activity::onInviteClicked)
                    activityInviteAndroidViewViewOnClickListener = (((inviteListener == null) ? (inviteListener = new InviteClickListener()) : inviteListener).bindActivity(activity));
                    // read (activity::onJoinClicked)
                    activityJoinAndroidViewViewOnClickListener = (((joinListener == null) ? (joinListener = new JoinClickListener()) : joinListener).bindActivity(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentText, villageComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageNameText, villageVillageName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, villageTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // setActivity alone gives flags 0x4, and 0x4 & 0xc is nonzero, so all four buttons get
            // handlers bound to the new activity.
            this.inviteButton.setOnClickListener(activityInviteAndroidViewViewOnClickListener);
            this.joinButton.setOnClickListener(activityJoinAndroidViewViewOnClickListener);
            this.leaveButton.setOnClickListener(activityLeaveAndroidViewViewOnClickListener);
            this.chatButton.setOnClickListener(activityTimelineAndroidViewViewOnClickListener);
        }
        // Runs the nested app bar's pending bindings after this binding's own, in the same pass.
        ViewDataBinding.executeBindingsOn(appBar);
    }
    // Listener Stub Implementations
    public static class LeaveClickListener implements android.view.View.OnClickListener{
        private VillageActivity value;
        /**
         * Stores the activity and returns itself, or returns null for a null activity so
         * setOnClickListener removes the handler; the other three listeners work the same way.
         */
        public LeaveClickListener bindActivity(VillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity stored by the last bindActivity call.
            this.value.onLeaveClicked(arg0); 
        }
    }
    public static class TimelineClickListener implements android.view.View.OnClickListener{
        private VillageActivity value;
        public TimelineClickListener bindActivity(VillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTimelineClicked(arg0); 
        }
    }
    public static class JoinClickListener implements android.view.View.OnClickListener{
        private VillageActivity value;
        public JoinClickListener bindActivity(VillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onJoinClicked(arg0); 
        }
    }
    public static class InviteClickListener implements android.view.View.OnClickListener{
        private VillageActivity value;
        public InviteClickListener bindActivity(VillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onInviteClicked(arg0); 
        }
    }
    /**
     * No field change is handled and setVariable accepts no id, so the village and activity are
     * set only through their typed setters.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
