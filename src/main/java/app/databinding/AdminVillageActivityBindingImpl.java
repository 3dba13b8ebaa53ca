package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.village.AdminVillageActivity;

/**
 * Binds the admin village form: one-way pushes of activity fields into the views, and inverse
 * listeners that write user edits back into the same fields.
 */
public class AdminVillageActivityBindingImpl extends AdminVillageActivityBinding  {

    /**
     * Include table sized for 30 binding slots; slot 0 (the root) hosts the app_bar layout in slot
     * 18.
     */
    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.i_2(30);
        sIncludes.a(0, 
            new String[] {"app_bar"},
            new int[] {18},
            new int[] {jp.drasavan.werewolfonline.R.layout.app_bar});
        // Maps view ids to binding slots 19–29; these views have no expressions, so they are only
        // looked up, never updated.
        sViewsWithIds = new SparseIntArray();
        // The content id comes from com.amoad.R, so slot 19 depends on that library's resource id
        // matching the layout's view.
        sViewsWithIds.put(com.amoad.R.id.content, 19);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.start_time_view, 20);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.update_time1_view, 21);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.update_time2_view, 22);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.update_time3_view, 23);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.day_length_view, 24);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.max_player_view, 25);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.access_code_view, 26);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.min_valuation_view, 27);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.beginner_only_view, 28);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.private_village_view, 29);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Slot 13 is held privately because the base class exposes no field for it; it only receives
     * the copy click listener.
     */
    private final android.widget.Button accessCodeCopyButton;
    // listeners
    private StartTimeClickListener startTimeCache;
    private UpdateTime1ClickListener updateTime1Cache;
    private UpdateTime2ClickListener updateTime2Cache;
    private UpdateTime3ClickListener updateTime3Cache;
    private AccessCodeCopyClickListener accessCodeCache;
    // inverse listeners
    private androidx.databinding.g_2 beginnerSwitchListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.beginner
            boolean activityBeginner = beginnerSwitch.isChecked();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            // If no activity is bound yet, the user's change is dropped rather than stored
            // anywhere.
            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.beginner = ((boolean) (activityBeginner));
            }
        }
    };
    private androidx.databinding.g_2 commentListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.comment
            String activityComment = v0.d_2.a(commentInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.comment = ((String) (activityComment));
            }
        }
    };
    private androidx.databinding.g_2 intervalHoursListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.intervalHours
            String activityIntervalHours = v0.d_2.a(intervalHoursInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.intervalHours = ((String) (activityIntervalHours));
            }
        }
    };
    private androidx.databinding.g_2 intervalMinutesListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.intervalMinutes
            String activityIntervalMinutes = v0.d_2.a(intervalMinutesInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.intervalMinutes = ((String) (activityIntervalMinutes));
            }
        }
    };
    /**
     * Stores the selected position, not the item value; the forward bind at the end passes that
     * same int back as a position.
     */
    private androidx.databinding.g_2 playerCountListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.playerCount
            int activityPlayerCount = playerCountSpinner.getSelectedItemPosition();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.playerCount = ((int) (activityPlayerCount));
            }
        }
    };
    private androidx.databinding.g_2 minValuationListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.minValuation
            String activityMinValuation = v0.d_2.a(minValuationInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.minValuation = ((String) (activityMinValuation));
            }
        }
    };
    private androidx.databinding.g_2 needAccessCodeListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.needAccessCode
            boolean activityNeedAccessCode = needAccessCodeSwitch.isChecked();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.needAccessCode = ((boolean) (activityNeedAccessCode));
            }
        }
    };
    private androidx.databinding.g_2 accessOnlyPlayerListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.accessOnlyPlayer
            boolean activityAccessOnlyPlayer = onlyPlayerSwitch.isChecked();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.accessOnlyPlayer = ((boolean) (activityAccessOnlyPlayer));
            }
        }
    };
    private androidx.databinding.g_2 titleListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.title
            String activityTitle = v0.d_2.a(titleInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.title = ((String) (activityTitle));
            }
        }
    };
    private androidx.databinding.g_2 villageNameListener = new androidx.databinding.g_2() {
        @Override
        public void a() {
            // Inverse of activity.villageName
            String activityVillageName = v0.d_2.a(villageNameInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (((Object) null));
            if (activityJavaLangObjectNull) {




                activity.villageName = ((String) (activityVillageName));
            }
        }
    };

    /**
     * Inflated views are collected into a 30-slot array whose indexes must match the casts in the
     * private constructor.
     */
    public AdminVillageActivityBindingImpl(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.u(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private AdminVillageActivityBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base class constructor exactly; a swapped index casts
        // the wrong view and fails at runtime.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[26]
            , (AppBarBinding) bindings[18]
            , (android.widget.Switch) bindings[16]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.EditText) bindings[15]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.Switch) bindings[11]
            , (android.widget.Switch) bindings[14]
            , (android.widget.Switch) bindings[17]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.EditText) bindings[2]
            );
        // Clearing tags removes layout markers left by inflation so they are not mistaken for
        // app-set tags.
        this.accessCodeInput.setTag(null);
        // Registers the included app bar binding so it is executed together with this one.
        y(this.appBar);
        this.beginnerSwitch.setTag(null);
        this.commentInput.setTag(null);
        this.intervalHoursInput.setTag(null);
        this.intervalMinutesInput.setTag(null);
        this.playerCountSpinner.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accessCodeCopyButton = (android.widget.Button) bindings[13];
        this.accessCodeCopyButton.setTag(null);
        this.minValuationInput.setTag(null);
        this.needAccessCodeSwitch.setTag(null);
        this.needMinValuationSwitch.setTag(null);
        this.onlyPlayerSwitch.setTag(null);
        this.startTimeButton.setTag(null);
        this.titleInput.setTag(null);
        this.updateTime1Button.setTag(null);
        this.updateTime2Button.setTag(null);
        this.updateTime3Button.setTag(null);
        this.villageNameInput.setTag(null);
        z(root);
        r();
    }

    @Override
    public void r() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appBar.r();
        x();
    }

    @Override
    public boolean q() {
        // Pending work in the included app bar counts as pending work here as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.q()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(AdminVillageActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        b(3);
        super.x();
    }

    @Override
    protected void i() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int activityPlayerCount = 0;
        StartTimeClickListener startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener = null;
        UpdateTime1ClickListener updateTime1JavaLangObjectNullActivityAndroidViewViewOnClickListener = null;
        boolean activityNeedMinValuation = false;
        java.lang.String activityComment = null;
        java.lang.String activityAccessCode = null;
        boolean activityBeginner = false;
        UpdateTime2ClickListener updateTime2JavaLangObjectNullActivityAndroidViewViewOnClickListener = null;
        java.lang.String activityIntervalMinutes = null;
        boolean activityAccessOnlyPlayer = false;
        java.lang.String activityIntervalHours = null;
        java.lang.String activityTitle = null;
        boolean activityNeedAccessCode = false;
        java.lang.String activityMinValuation = null;
        UpdateTime3ClickListener updateTime3JavaLangObjectNullActivityAndroidViewViewOnClickListener = null;
        AccessCodeCopyClickListener accessCodeCopyJavaLangObjectNullActivityAndroidViewViewOnClickListener = null;
        java.lang.String activityVillageName = null;
        AdminVillageActivity activity = this.activity;

        // Mask 0x6 covers both a new activity and the initial full bind; with a null activity
        // every local keeps its default (null, false, 0).
        if ((dirtyFlags & 0x6L) != 0) {



                if (activity != null) {
                    // read activity.playerCount
                    activityPlayerCount = activity.playerCount;
                    // start time listener bound to activity
                    startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener = (startTimeCache == null) ? (startTimeCache = new StartTimeClickListener()) : startTimeCache;
                    // setActivity returns null for a null activity, so buttons end up with no
                    // listener rather than one that would throw.
                    startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener = startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener.setActivity(activity);
                    // read activity.needMinValuation
                    activityNeedMinValuation = activity.needMinValuation;
                    // update time 1 listener bound to activity
                    updateTime1JavaLangObjectNullActivityAndroidViewViewOnClickListener = (updateTime1Cache == null) ? (updateTime1Cache = new UpdateTime1ClickListener()) : updateTime1Cache;
                    // read activity.comment
                    activityComment = activity.comment;
                    // read activity.accessCode
                    activityAccessCode = activity.accessCode;
                    // read activity.beginner
                    activityBeginner = activity.beginner;
                    updateTime1JavaLangObjectNullActivityAndroidViewViewOnClickListener = updateTime1JavaLangObjectNullActivityAndroidViewViewOnClickListener.setActivity(activity);
                    // update time 2 listener bound to activity
                    updateTime2JavaLangObjectNullActivityAndroidViewViewOnClickListener = (updateTime2Cache == null) ? (updateTime2Cache = new UpdateTime2ClickListener()) : updateTime2Cache;
                    // read activity.intervalMinutes
                    activityIntervalMinutes = activity.intervalMinutes;
                    // read activity.accessOnlyPlayer
                    activityAccessOnlyPlayer = activity.accessOnlyPlayer;
                    // read activity.intervalHours
                    activityIntervalHours = activity.intervalHours;
                    // read activity.title
                    activityTitle = activity.title;
                    // read activity.needAccessCode
                    activityNeedAccessCode = activity.needAccessCode;
                    // read activity.minValuation
                    activityMinValuation = activity.minValuation;
                    updateTime2JavaLangObjectNullActivityAndroidViewViewOnClickListener = updateTime2JavaLangObjectNullActivityAndroidViewViewOnClickListener.setActivity(activity);
                    // update time 3 listener bound to activity
                    updateTime3JavaLangObjectNullActivityAndroidViewViewOnClickListener = (updateTime3Cache == null) ? (updateTime3Cache = new UpdateTime3ClickListener()) : updateTime3Cache;
                    // read activity.villageName
                    activityVillageName = activity.villageName;
                    updateTime3JavaLangObjectNullActivityAndroidViewViewOnClickListener = updateTime3JavaLangObjectNullActivityAndroidViewViewOnClickListener.setActivity(activity);
                    // access code copy listener bound to activity
                    accessCodeCopyJavaLangObjectNullActivityAndroidViewViewOnClickListener = (accessCodeCache == null) ? (accessCodeCache = new AccessCodeCopyClickListener()) : accessCodeCache;
                    accessCodeCopyJavaLangObjectNullActivityAndroidViewViewOnClickListener = accessCodeCopyJavaLangObjectNullActivityAndroidViewViewOnClickListener.setActivity(activity);
                }
        }
        // Pushes values into views; the adapters are expected to skip writes that equal the
        // current content, keeping the inverse listeners from looping.
        if ((dirtyFlags & 0x6L) != 0) {

            v0.d_2.c(this.accessCodeInput, activityAccessCode);
            v0.b_2.a(this.beginnerSwitch, activityBeginner);
            v0.d_2.c(this.commentInput, activityComment);
            v0.d_2.c(this.intervalHoursInput, activityIntervalHours);
            v0.d_2.c(this.intervalMinutesInput, activityIntervalMinutes);
            v0.a_2.b(this.playerCountSpinner, activityPlayerCount);
            this.accessCodeCopyButton.setOnClickListener(accessCodeCopyJavaLangObjectNullActivityAndroidViewViewOnClickListener);
            v0.d_2.c(this.minValuationInput, activityMinValuation);
            v0.b_2.a(this.needAccessCodeSwitch, activityNeedAccessCode);
            v0.b_2.a(this.needMinValuationSwitch, activityNeedMinValuation);
            v0.b_2.a(this.onlyPlayerSwitch, activityAccessOnlyPlayer);
            this.startTimeButton.setOnClickListener(startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener);
            v0.d_2.c(this.titleInput, activityTitle);
            this.updateTime1Button.setOnClickListener(updateTime1JavaLangObjectNullActivityAndroidViewViewOnClickListener);
            this.updateTime2Button.setOnClickListener(updateTime2JavaLangObjectNullActivityAndroidViewViewOnClickListener);
            this.updateTime3Button.setOnClickListener(updateTime3JavaLangObjectNullActivityAndroidViewViewOnClickListener);
            v0.d_2.c(this.villageNameInput, activityVillageName);
        }
        // Change watchers are attached only on the full bind (0x4), so each view gets them once
        // rather than on every activity change.
        if ((dirtyFlags & 0x4L) != 0) {

            v0.b_2.b(this.beginnerSwitch, null, beginnerSwitchListener);
            v0.d_2.d(this.commentInput, null, null, null, commentListener);
            v0.d_2.d(this.intervalHoursInput, null, null, null, intervalHoursListener);
            v0.d_2.d(this.intervalMinutesInput, null, null, null, intervalMinutesListener);
            v0.a_2.a(this.playerCountSpinner, null, null, playerCountListener);
            v0.d_2.d(this.minValuationInput, null, null, null, minValuationListener);
            v0.b_2.b(this.needAccessCodeSwitch, null, needAccessCodeListener);
            v0.b_2.b(this.onlyPlayerSwitch, null, accessOnlyPlayerListener);
            v0.d_2.d(this.titleInput, null, null, null, titleListener);
            v0.d_2.d(this.villageNameInput, null, null, null, villageNameListener);
        }

        // The included app bar binding runs after this one's own updates.
        ViewDataBinding.k(appBar);
    }

    // Listener Stub Implementations
    public static class AccessCodeCopyClickListener implements android.view.View.OnClickListener{
        private AdminVillageActivity value;
        public AccessCodeCopyClickListener setActivity(AdminVillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check here; a listener is installed only after setActivity received a
            // non-null value.
            this.value.onClickAccessCodeCopy(arg0);
        }
    }
    public static class UpdateTime1ClickListener implements android.view.View.OnClickListener{
        private AdminVillageActivity value;
        public UpdateTime1ClickListener setActivity(AdminVillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickUpdateTime1(arg0);
        }
    }
    public static class StartTimeClickListener implements android.view.View.OnClickListener{
        private AdminVillageActivity value;
        public StartTimeClickListener setActivity(AdminVillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickStartTime(arg0);
        }
    }
    public static class UpdateTime3ClickListener implements android.view.View.OnClickListener{
        private AdminVillageActivity value;
        public UpdateTime3ClickListener setActivity(AdminVillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickUpdateTime3(arg0);
        }
    }
    public static class UpdateTime2ClickListener implements android.view.View.OnClickListener{
        private AdminVillageActivity value;
        public UpdateTime2ClickListener setActivity(AdminVillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickUpdateTime2(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
