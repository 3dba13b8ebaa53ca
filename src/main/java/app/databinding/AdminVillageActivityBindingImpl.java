/*
 * Keeps a form of text fields, switches, a spinner and clickable schedule labels in two-way sync
 * with the public fields of an AdminVillageActivity. The constructor resolves 30 view slots,
 * including an included app bar binding, then calls invalidateAll, whose 0x4 bit makes the first
 * executeBindings both push the activity's fields into the views and attach the inverse listeners.
 * Later, setActivity sets 0x2 and schedules a pass that pushes every field again and rebinds the
 * five click listeners to the new activity. User edits flow back through the inverse listeners,
 * which write straight into the activity's fields, so the activity object is the only state the
 * two directions share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.village.AdminVillageActivity;

public class AdminVillageActivityBindingImpl extends AdminVillageActivityBinding  {

    /**
     * The root (slot 0) includes app_bar, whose binding is placed in slot 18 of the 30-slot
     * bindings array built by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions are found by id and placed in slots 19 to 29,
     * so the base class still receives them.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {18},
            new int[] {jp.drasavan.werewolfonline.R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        // The id constant comes from a library's R class rather than the app's; mapBindings
        // matches by the numeric id value, so only that value matters here.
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
     * The button in slot 13 has no field in the base class; executeBindings gives it the
     * access-code-copy click listener.
     */
    private final android.widget.Button accessCodeCopyButton;
    // listeners
    private StartTimeClickListener startTimeCache;
    /**
     * Each cache is created on the first pass that has an activity and then reused, so later
     * passes only swap the activity inside the listener.
     */
    private UpdateTime1ClickListener updateTime1Cache;
    private UpdateTime2ClickListener updateTime2Cache;
    private UpdateTime3ClickListener updateTime3Cache;
    private AccessCodeCopyClickListener accessCodeCache;
    // inverse listeners
    private androidx.databinding.InverseBindingListener beginnerSwitchListener = new androidx.databinding.InverseBindingListener() {
        // Fired by the switch's checked-change hook installed in executeBindings; it reads
        // this.activity at call time, so it keeps working after setActivity changes the activity
        // without being attached again.
        @Override
        public void onChange() {
            // Inverse of activity.beginner
            boolean activityBeginner = beginnerSwitch.isChecked();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            // With no activity bound, the user's change is dropped and nothing is written.
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                // Only the field is written; no rebind is requested, so other views showing the
                // same value are refreshed only on the next binding pass.
                activity.beginner = activityBeginner;
            }
        }
    };
    /**
     * Fired from commentEdit's text watcher; getTextString turns the view's text into a String
     * before the same null-activity guard applies.
     */
    private androidx.databinding.InverseBindingListener commentListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.comment
            String activityComment = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentEdit);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.comment = activityComment;
            }
        }
    };
    /**
     * The hours stay as raw text with no number parsing here, so an empty or non-numeric entry
     * reaches the activity unchanged.
     */
    private androidx.databinding.InverseBindingListener intervalHoursListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.intervalHours
            String activityIntervalHours = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(intervalHoursInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.intervalHours = activityIntervalHours;
            }
        }
    };
    /**
     * Like the hours, the minutes are stored as text: typing "05" stores the String "05", not the
     * int 5.
     */
    private androidx.databinding.InverseBindingListener intervalMinutesListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.intervalMinutes
            String activityIntervalMinutes = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(intervalMinutesInput);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.intervalMinutes = activityIntervalMinutes;
            }
        }
    };
    /**
     * Stores the spinner's zero-based selected position, not the selected item; executeBindings
     * sets the selection back from the same index.
     */
    private androidx.databinding.InverseBindingListener playerCountListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.playerCount
            int activityPlayerCount = playerCountSpinner.getSelectedItemPosition();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.playerCount = activityPlayerCount;
            }
        }
    };
    /**
     * Only the text flows back; minValuationSwitch is set from needMinValuation in
     * executeBindings, but no listener in this class writes that switch to the activity.
     */
    private androidx.databinding.InverseBindingListener minValuationListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.minValuation
            String activityMinValuation = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(minValuationEdit);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.minValuation = activityMinValuation;
            }
        }
    };
    /**
     * The access code text itself (accessCodeInput) is only pushed to its view; this listener
     * carries back just the switch state.
     */
    private androidx.databinding.InverseBindingListener needAccessCodeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.needAccessCode
            boolean activityNeedAccessCode = needAccessCodeSwitch.isChecked();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.needAccessCode = activityNeedAccessCode;
            }
        }
    };
    /**
     * The switch and field names differ (onlyPlayerSwitch, accessOnlyPlayer), so keep this pairing
     * in step when renaming either.
     */
    private androidx.databinding.InverseBindingListener accessOnlyPlayerListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.accessOnlyPlayer
            boolean activityAccessOnlyPlayer = onlyPlayerSwitch.isChecked();
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.accessOnlyPlayer = activityAccessOnlyPlayer;
            }
        }
    };
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.title
            String activityTitle = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleEdit);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.title = activityTitle;
            }
        }
    };
    /**
     * Like every text listener here, it fires on each text change, so the field follows the view
     * keystroke by keystroke.
     */
    private androidx.databinding.InverseBindingListener villageNameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.villageName
            String activityVillageName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(villageNameEdit);
            // activity
            AdminVillageActivity activity = AdminVillageActivityBindingImpl.this.activity;
            // activity != null
            boolean activityJavaLangObjectNull = false;



            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {




                activity.villageName = activityVillageName;
            }
        }
    };

    /**
     * mapBindings walks the inflated view tree and fills 30 slots from the layout's binding tags,
     * the include table and the id table above.
     */
    public AdminVillageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index must agree with sIncludes, sViewsWithIds and the layout, and the cast order
     * must match the base-class constructor's parameter order; 1 is the local field count handed
     * to ViewDataBinding.
     */
    private AdminVillageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags that mapBindings used to locate each bound view, since they are not
        // needed once the views are resolved.
        this.accessCodeInput.setTag(null);
        // Links the included app bar binding to this one as its container.
        setContainedBinding(this.appBar);
        this.beginnerSwitch.setTag(null);
        this.commentEdit.setTag(null);
        this.intervalHoursInput.setTag(null);
        this.intervalMinutesInput.setTag(null);
        this.playerCountSpinner.setTag(null);
        // rootLayout and accessCodeCopyButton are fields of this class, so they can only be
        // assigned after super() returns.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accessCodeCopyButton = (android.widget.Button) bindings[13];
        this.accessCodeCopyButton.setTag(null);
        this.minValuationEdit.setTag(null);
        this.needAccessCodeSwitch.setTag(null);
        this.minValuationSwitch.setTag(null);
        this.onlyPlayerSwitch.setTag(null);
        this.startScheduleText.setTag(null);
        this.titleEdit.setTag(null);
        this.updateSchedule1Text.setTag(null);
        this.updateSchedule2Text.setTag(null);
        this.updateSchedule3Text.setTag(null);
        this.villageNameEdit.setTag(null);
        // setRootTag stores this binding on the root view; invalidateAll comes last so the first
        // pass sees every view assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone satisfies the 0x6 mask as well as the 0x4
                // mask in executeBindings, so one bit triggers the full first pass.
                mDirtyFlags = 0x4L;
        }
        // The included app bar is invalidated too, because executeBindings ends by running its
        // pending work.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or the included app bar still has work;
            // the app bar check runs outside this lock.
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
    public void setActivity(AdminVillageActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // 0x2 selects the value and click-listener branch on the next pass, not the inverse
            // listener branch, which holds no activity reference.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        // requestRebind schedules a pass rather than running one, so several setters in a row are
        // applied together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setActivity arriving mid-pass sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0, false, null) are what the views receive when no activity is bound, so
        // setting a null activity clears the form and detaches all five click listeners.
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

        // 0x6 covers both an activity change (0x2) and a full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                if (activity != null) {
                    // read activity.playerCount
                    activityPlayerCount = activity.playerCount;
                    // start time listener bound to activity
                    startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener = (startTimeCache == null) ? (startTimeCache = new StartTimeClickListener()) : startTimeCache;
                    // Inside this non-null branch setActivity always returns the listener itself,
                    // so the local holds a usable listener.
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
        if ((dirtyFlags & 0x6L) != 0) {

            // Every field is pushed, changed or not; the androidx adapters used here leave a view
            // alone when it already shows the value, and any change events they trigger only write
            // the same value back to the activity without scheduling another pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accessCodeInput, activityAccessCode);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.beginnerSwitch, activityBeginner);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentEdit, activityComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intervalHoursInput, activityIntervalHours);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intervalMinutesInput, activityIntervalMinutes);
            // playerCount is used as the spinner position, the same index playerCountListener
            // stores.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.playerCountSpinner, activityPlayerCount);
            // A null listener here, when no activity is bound, removes any earlier click handler
            // from the button.
            this.accessCodeCopyButton.setOnClickListener(accessCodeCopyJavaLangObjectNullActivityAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minValuationEdit, activityMinValuation);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.needAccessCodeSwitch, activityNeedAccessCode);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.minValuationSwitch, activityNeedMinValuation);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.onlyPlayerSwitch, activityAccessOnlyPlayer);
            this.startScheduleText.setOnClickListener(startTimeJavaLangObjectNullActivityAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEdit, activityTitle);
            this.updateSchedule1Text.setOnClickListener(updateTime1JavaLangObjectNullActivityAndroidViewViewOnClickListener);
            this.updateSchedule2Text.setOnClickListener(updateTime2JavaLangObjectNullActivityAndroidViewViewOnClickListener);
            this.updateSchedule3Text.setOnClickListener(updateTime3JavaLangObjectNullActivityAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.villageNameEdit, activityVillageName);
        }
        // Runs only after invalidateAll; because the inverse listeners look up this.activity when
        // they fire, they need no reattaching on setActivity.
        if ((dirtyFlags & 0x4L) != 0) {

            // The null arguments mean no other checked-change listener is combined with the
            // inverse one.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.beginnerSwitch, null, beginnerSwitchListener);
            // The three nulls leave the before, on and after text callbacks unset, so only the
            // inverse listener hears text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentEdit, null, null, null, commentListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.intervalHoursInput, null, null, null, intervalHoursListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.intervalMinutesInput, null, null, null, intervalMinutesListener);
            // The two nulls mean no other selection callbacks are combined with the inverse
            // listener.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.playerCountSpinner, null, null, playerCountListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.minValuationEdit, null, null, null, minValuationListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.needAccessCodeSwitch, null, needAccessCodeListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.onlyPlayerSwitch, null, accessOnlyPlayerListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, titleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.villageNameEdit, null, null, null, villageNameListener);
        }

        // Runs the included app bar's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(appBar);
    }

    // Listener Stub Implementations
    public static class AccessCodeCopyClickListener implements android.view.View.OnClickListener{
        private AdminVillageActivity value;
        /**
         * Returns null for a null activity so the caller installs no handler; otherwise returns
         * itself, ready for setOnClickListener.
         */
        public AccessCodeCopyClickListener setActivity(AdminVillageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a view it was attached to, which executeBindings does only
            // after binding a non-null activity.
            this.value.onClickAccessCodeCopy(arg0);
        }
    }
    /**
     * Same shape as AccessCodeCopyClickListener; clicks on updateSchedule1Text go to
     * onClickUpdateTime1.
     */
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
    /**
     * Same shape; clicks on startScheduleText go to onClickStartTime.
     */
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
    /**
     * Same shape; clicks on updateSchedule3Text go to onClickUpdateTime3.
     */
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
    /**
     * Same shape; clicks on updateSchedule2Text go to onClickUpdateTime2.
     */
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
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Returns false for every id, so the activity can only be set through setActivity, not through
     * the generic setVariable path.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
