/*
 * Keeps the create-village form and a CreateVillageActivity in sync in both directions.
 * setActivity records the activity and marks bit 0x2 dirty, and invalidateAll marks bit 0x4. When
 * either bit is set, executeBindings copies the activity's public fields into the text fields,
 * switches and spinner. It installs the inverse listeners only on bit 0x4, and from then on each
 * listener copies a user edit back into the matching activity field as it happens. The dirty-flag
 * word is the shared state, read and cleared under the object's lock, and the included app bar
 * binding is invalidated, checked and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.village.CreateVillageActivity;

public class CreateVillageBinding extends CreateVillageBindingBase {
    /**
     * Fifteen slots in the mapped view array: the root at 0, the form views at 1 to 12, the
     * included app_bar at 13 and the content view at 14.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray VIEW_IDS;
    
    static {
        // Places the app_bar include in slot 13 of the root layout's array, while VIEW_IDS maps
        // the content id to slot 14 so mapBindings can find that view by id.
        INCLUDES.setIncludes(0, new String[] { "app_bar" }, new int[] { 13 }, new int[] { R.layout.app_bar });
        (VIEW_IDS = new SparseIntArray()).put(com.amoad.R.id.content, 14);
    }

    /**
     * Bit 0x2 means the activity changed and bit 0x4 means a full rebind; executeBindings tests
     * 0x6 to push values and 0x4 to attach listeners.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    /**
     * Created on the first rebind that has an activity, then kept and only re-pointed by bindTo
     * each time the activity changes.
     */
    private StartTimeClickListener startTimeClickListener;
    /**
     * Each inverse listener is built once in the constructor and attached to its view on full
     * rebinds only; it writes that view's current value into one activity field and sets no dirty
     * bit, so a user edit does not schedule a rebind.
     */
    private InverseBindingListener beginnerListener;
    private InverseBindingListener commentListener;
    private InverseBindingListener intervalHoursListener;
    private InverseBindingListener intervalMinutesListener;
    private InverseBindingListener playerCountListener;
    private InverseBindingListener minValuationListener;
    private InverseBindingListener needAccessCodeListener;
    private InverseBindingListener accessOnlyPlayerListener;
    private InverseBindingListener titleListener;
    private InverseBindingListener villageNameListener;

    public CreateVillageBinding(final DataBindingComponent bindingComponent, final View view) {
        // mapBindings walks the inflated layout into the 15-slot array before the private
        // constructor casts each slot to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setActivity(final CreateVillageActivity activity) {
        // The field is written outside the lock; only the dirty bit is guarded, and requestRebind
        // schedules a later executeBindings pass instead of running it here.
        this.activity = activity;
        synchronized (this) {
            // Setting only 0x2 makes the next pass re-push every field value without
            // re-registering the listeners.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Takes and clears the flags in one locked step, so a setActivity that arrives during this
        // pass sets a fresh bit and gets its own pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CreateVillageActivity activity = this.activity;
        boolean activityBeginner = false;
        // Nonzero when the activity bit 0x2 or the full-rebind bit 0x4 is set; for example, after
        // invalidateAll the flags are 4, and 4 & 6 = 4.
        final long activityChanged = dirtyFlags & 0x6L;
        String activityIntervalHours;
        String activityMinValuation;
        boolean activityNeedAccessCode;
        boolean activityNeedMinValuation;
        String activityComment;
        int activityPlayerCount;
        StartTimeClickListener activityOnClickStartTimeAndroidViewViewOnClickListener;
        String activityIntervalMinutes;
        boolean activityAccessOnlyPlayer;
        String activityTitle;
        String activityVillageName;
        // Values are read only when an activity is present; a rebind without one takes the else
        // branch and clears the form.
        if (activityChanged != 0x0L && activity != null) {
            activityAccessOnlyPlayer = activity.accessOnlyPlayer;
            activityIntervalHours = activity.intervalHours;
            activityMinValuation = activity.minValuation;
            activityNeedAccessCode = activity.needAccessCode;
            activityNeedMinValuation = activity.needMinValuation;
            activityTitle = activity.title;
            activityBeginner = activity.beginner;
            activityComment = activity.comment;
            activityVillageName = activity.villageName;
            activityPlayerCount = activity.playerCount;
            // One listener object is reused across rebinds, so the start-schedule text keeps the
            // same instance and only its target activity changes.
            StartTimeClickListener startTimeClickListener = this.startTimeClickListener;
            if (startTimeClickListener == null) {
                startTimeClickListener = new StartTimeClickListener();
                this.startTimeClickListener = startTimeClickListener;
            }
            activityOnClickStartTimeAndroidViewViewOnClickListener = startTimeClickListener.bindTo(activity);
            activityIntervalMinutes = activity.intervalMinutes;
        }
        else {
            activityIntervalMinutes = null;
            activityPlayerCount = 0;
            activityOnClickStartTimeAndroidViewViewOnClickListener = null;
            activityIntervalHours = null;
            activityMinValuation = null;
            activityAccessOnlyPlayer = false;
            activityNeedAccessCode = false;
            activityNeedMinValuation = false;
            activityVillageName = null;
            activityTitle = null;
            activityComment = null;
        }
        // The binding adapters leave a view alone when it already shows the given value, so
        // re-pushing after a user edit does not reset the cursor or re-fire the change listeners.
        if (activityChanged != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(beginnerSwitch, activityBeginner);
            TextViewBindingAdapter.setText(commentEdit, activityComment);
            TextViewBindingAdapter.setText(intervalHoursInput, activityIntervalHours);
            TextViewBindingAdapter.setText(intervalMinutesInput, activityIntervalMinutes);
            // playerCount is used as a zero-based spinner position, so a stored 2 selects the
            // third entry.
            AdapterViewBindingAdapter.setSelectedItemPosition(playerCountSpinner, activityPlayerCount);
            TextViewBindingAdapter.setText(minValuationEdit, activityMinValuation);
            CompoundButtonBindingAdapter.setChecked(needAccessCodeSwitch, activityNeedAccessCode);
            CompoundButtonBindingAdapter.setChecked(minValuationSwitch, activityNeedMinValuation);
            CompoundButtonBindingAdapter.setChecked(onlyPlayerSwitch, activityAccessOnlyPlayer);
            // A null value here, from the else branch, removes any click handler attached on an
            // earlier pass.
            startScheduleText.setOnClickListener(activityOnClickStartTimeAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(titleEdit, activityTitle);
            TextViewBindingAdapter.setText(villageNameEdit, activityVillageName);
        }
        // Listeners are attached only on a full rebind, when the flags are 4 after invalidateAll.
        // A later setActivity sets only 0x2 and skips this block, but the listeners read
        // this.activity at change time, so they still write to the new activity.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            CompoundButtonBindingAdapter.setListeners(beginnerSwitch, null, this.beginnerListener);
            TextViewBindingAdapter.setTextWatcher(commentEdit, null, null, null, this.commentListener);
            TextViewBindingAdapter.setTextWatcher(intervalHoursInput, null, null, null, this.intervalHoursListener);
            TextViewBindingAdapter.setTextWatcher(intervalMinutesInput, null, null, null, this.intervalMinutesListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(playerCountSpinner, null, null, this.playerCountListener);
            TextViewBindingAdapter.setTextWatcher(minValuationEdit, null, null, null, this.minValuationListener);
            CompoundButtonBindingAdapter.setListeners(needAccessCodeSwitch, null, this.needAccessCodeListener);
            // onlyPlayerSwitch writes accessOnlyPlayer; minValuationSwitch gets no inverse listener here,
            // so its toggles never reach needMinValuation.
            CompoundButtonBindingAdapter.setListeners(onlyPlayerSwitch, null, this.accessOnlyPlayerListener);
            TextViewBindingAdapter.setTextWatcher(titleEdit, null, null, null, this.titleListener);
            TextViewBindingAdapter.setTextWatcher(villageNameEdit, null, null, null, this.villageNameListener);
        }
        // Runs any pending work of the included app bar in the same pass, after this layout's own
        // views.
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
            // Assigns rather than ORs, replacing any pending bits with the full-rebind bit, which
            // both the 0x6 and the 0x4 masks cover.
            this.dirtyFlags = 4L;
        }
        this.appBar.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * The array comes from mapBindings: slot 0 is the root RelativeLayout and slot 13 is the app
     * bar binding, and the other casts must line up with the base constructor's parameter order.
     */
    private CreateVillageBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 1, (AppBarBinding)array[13], (Switch)array[11], (EditText)array[3], (LinearLayout)array[14], (EditText)array[5], (EditText)array[6], (Spinner)array[7], (EditText)array[10], (Switch)array[8], (Switch)array[9], (Switch)array[12], (TextView)array[4], (EditText)array[1], (EditText)array[2]);
        this.dirtyFlags = -1L;
        // Copies the switch state into activity.beginner; a toggle made while no activity is set
        // stays only in the view.
        this.beginnerListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = CreateVillageBinding.this.beginnerSwitch.isChecked();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.beginner = checked;
                }
            }
        };
        this.commentListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // getTextString turns the editable text into a String, so a cleared field stores
                // an empty string.
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.commentEdit);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.comment = value;
                }
            }
        };
        this.intervalHoursListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.intervalHoursInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.intervalHours = value;
                }
            }
        };
        this.intervalMinutesListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.intervalMinutesInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.intervalMinutes = value;
                }
            }
        };
        this.playerCountListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Stores the selected position rather than an item value; picking the first entry
                // stores 0.
                final int position = CreateVillageBinding.this.playerCountSpinner.getSelectedItemPosition();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.playerCount = position;
                }
            }
        };
        this.minValuationListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.minValuationEdit);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.minValuation = value;
                }
            }
        };
        this.needAccessCodeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = CreateVillageBinding.this.needAccessCodeSwitch.isChecked();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.needAccessCode = checked;
                }
            }
        };
        this.accessOnlyPlayerListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The value is read from onlyPlayerSwitch, matching the accessOnlyPlayer binding in
                // executeBindings.
                final boolean checked = CreateVillageBinding.this.onlyPlayerSwitch.isChecked();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.accessOnlyPlayer = checked;
                }
            }
        };
        this.titleListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.titleEdit);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.title = value;
                }
            }
        };
        this.villageNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.villageNameEdit);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.villageName = value;
                }
            }
        };
        // Registers the app bar as a contained binding, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(this.appBar);
        // Clears the binding tags that mapBindings used to locate these views, now that each view
        // is held in a field.
        this.beginnerSwitch.setTag(null);
        this.commentEdit.setTag(null);
        this.intervalHoursInput.setTag(null);
        this.intervalMinutesInput.setTag(null);
        this.playerCountSpinner.setTag(null);
        this.rootLayout = (RelativeLayout)array[0];
        this.rootLayout.setTag(null);
        this.minValuationEdit.setTag(null);
        this.needAccessCodeSwitch.setTag(null);
        this.minValuationSwitch.setTag(null);
        this.onlyPlayerSwitch.setTag(null);
        this.startScheduleText.setTag(null);
        this.titleEdit.setTag(null);
        this.villageNameEdit.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        this.setRootTag(view);
        // Sets the flags to 4 and queues the first pass, which fills the form and attaches every
        // inverse listener even if setActivity has not been called yet.
        this.invalidateAll();
    }
    
    /**
     * Forwards clicks on the start-schedule text to the bound activity's onClickStartTime.
     */
    public static class StartTimeClickListener implements View.OnClickListener
    {
        private CreateVillageActivity activity;
        
        /**
         * Returning null for a null activity lets the caller clear the view's listener with the
         * same call.
         */
        public StartTimeClickListener bindTo(final CreateVillageActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }
        
        @Override
        public void onClick(final View view) {
            // The activity is set only by bindTo, which executeBindings calls only with a non-null
            // activity.
            this.activity.onClickStartTime(view);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
