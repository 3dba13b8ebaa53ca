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

/**
 * Binds the village creation form to CreateVillageActivity in both directions: fields flow into
 * views when the activity changes, and edits flow back through the inverse listeners.
 */
public class CreateVillageBinding extends CreateVillageBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray VIEW_IDS;
    
    static {
        // Slot 13 of the mapped view array holds the included app bar, so the base constructor
        // receives it as an AppBarBinding.
        INCLUDES.setIncludes(0, new String[] { "app_bar" }, new int[] { 13 }, new int[] { R.layout.app_bar });
        (VIEW_IDS = new SparseIntArray()).put(com.amoad.R.id.content, 14);
    }

    /**
     * Bit 0x2 marks a new activity, bit 0x4 marks a full invalidation; executeBindings reads both
     * through the 0x6 mask.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    private StartTimeClickListener startTimeClickListener;
    /**
     * Each inverse listener writes one widget's value back into one activity field, and does
     * nothing while no activity is set.
     */
    private InverseBindingListener switchCheckedListener;
    private InverseBindingListener nameTextListener;
    private InverseBindingListener passwordTextListener;
    private InverseBindingListener descriptionTextListener;
    private InverseBindingListener spinnerListener;
    private InverseBindingListener secondTextListener;
    private InverseBindingListener secondSwitchListener;
    private InverseBindingListener thirdSwitchListener;
    private InverseBindingListener thirdTextListener;
    private InverseBindingListener fourthTextListener;

    public CreateVillageBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setActivity(final CreateVillageActivity activity) {
        this.activity = activity;
        // The flags are updated under the lock so that a rebind running at the same time cannot
        // clear this bit before it has been seen.
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock; changes made during the rebind set
        // fresh bits and trigger another pass instead of being lost.
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CreateVillageActivity activity = this.activity;
        boolean touchReplyEnabled = false;
        final long activityChanged = dirtyFlags & 0x6L;
        String accessCode;
        String introduction;
        boolean needsAccessCode;
        boolean needsMinimumPlayersCount;
        String id;
        int job;
        StartTimeClickListener setListener;
        String countdownStartTime;
        boolean needsServerSection;
        String fifthText;
        String name;
        // With no activity, every view receives null, false or 0, so clearing the activity also
        // clears the form and removes the label's click listener.
        if (activityChanged != 0x0L && activity != null) {
            needsServerSection = activity.accessOnlyPlayer;
            accessCode = activity.intervalHours;
            introduction = activity.minValuation;
            needsAccessCode = activity.needAccessCode;
            needsMinimumPlayersCount = activity.needMinValuation;
            fifthText = activity.title;
            touchReplyEnabled = activity.beginner;
            id = activity.comment;
            name = activity.villageName;
            job = activity.playerCount;
            // One listener instance is reused across rebinds and only re-pointed at the current
            // activity.
            StartTimeClickListener startTimeClickListener = this.startTimeClickListener;
            if (startTimeClickListener == null) {
                startTimeClickListener = new StartTimeClickListener();
                this.startTimeClickListener = startTimeClickListener;
            }
            // bindTo returns null for a null activity, which leaves the label without a click
            // listener.
            setListener = startTimeClickListener.bindTo(activity);
            countdownStartTime = activity.intervalMinutes;
        }
        else {
            countdownStartTime = null;
            job = 0;
            setListener = null;
            accessCode = null;
            introduction = null;
            needsServerSection = false;
            needsAccessCode = false;
            needsMinimumPlayersCount = false;
            name = null;
            fifthText = null;
            id = null;
        }
        // View values are pushed before the watchers are attached in the next block, so on a full
        // pass the first write does not echo back into the activity.
        if (activityChanged != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(firstSwitch, touchReplyEnabled);
            TextViewBindingAdapter.setText(firstInput, id);
            TextViewBindingAdapter.setText(secondInput, accessCode);
            TextViewBindingAdapter.setText(thirdInput, countdownStartTime);
            AdapterViewBindingAdapter.setSelectedItemPosition(spinner, job);
            TextViewBindingAdapter.setText(fourthInput, introduction);
            CompoundButtonBindingAdapter.setChecked(secondSwitch, needsAccessCode);
            CompoundButtonBindingAdapter.setChecked(thirdSwitch, needsMinimumPlayersCount);
            CompoundButtonBindingAdapter.setChecked(fourthSwitch, needsServerSection);
            label.setOnClickListener(setListener);
            TextViewBindingAdapter.setText(fifthInput, fifthText);
            TextViewBindingAdapter.setText(sixthInput, name);
        }
        // Watchers are attached only on a full invalidation (0x4), because the listener objects
        // themselves never change.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            CompoundButtonBindingAdapter.setListeners(firstSwitch, null, this.switchCheckedListener);
            TextViewBindingAdapter.setTextWatcher(firstInput, null, null, null, this.nameTextListener);
            TextViewBindingAdapter.setTextWatcher(secondInput, null, null, null, this.passwordTextListener);
            TextViewBindingAdapter.setTextWatcher(thirdInput, null, null, null, this.descriptionTextListener);
            AdapterViewBindingAdapter.setOnItemSelectedListener(spinner, null, null, this.spinnerListener);
            TextViewBindingAdapter.setTextWatcher(fourthInput, null, null, null, this.secondTextListener);
            CompoundButtonBindingAdapter.setListeners(secondSwitch, null, this.secondSwitchListener);
            // fourthSwitch writes accessOnlyPlayer; thirdSwitch gets no inverse listener here,
            // so its toggles never reach needMinValuation.
            CompoundButtonBindingAdapter.setListeners(fourthSwitch, null, this.thirdSwitchListener);
            TextViewBindingAdapter.setTextWatcher(fifthInput, null, null, null, this.thirdTextListener);
            TextViewBindingAdapter.setTextWatcher(sixthInput, null, null, null, this.fourthTextListener);
        }
        // The included app bar is rebound as part of this pass.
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
            // Setting 4 instead of OR-ing discards any partial flags; the 0x4 bit alone selects
            // both value pushes and listener setup in executeBindings.
            this.dirtyFlags = 4L;
        }
        this.appBar.invalidateAll();
        this.requestRebind();
    }
    
    private CreateVillageBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 1, (AppBarBinding)array[13], (Switch)array[11], (EditText)array[3], (LinearLayout)array[14], (EditText)array[5], (EditText)array[6], (Spinner)array[7], (EditText)array[10], (Switch)array[8], (Switch)array[9], (Switch)array[12], (TextView)array[4], (EditText)array[1], (EditText)array[2]);
        // All bits start set so that the first executeBindings pushes values and attaches
        // listeners; invalidateAll then narrows this to 4.
        this.dirtyFlags = -1L;
        this.switchCheckedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = CreateVillageBinding.this.firstSwitch.isChecked();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.beginner = checked;
                }
            }
        };
        this.nameTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.firstInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.comment = value;
                }
            }
        };
        this.passwordTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.secondInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.intervalHours = value;
                }
            }
        };
        this.descriptionTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.thirdInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.intervalMinutes = value;
                }
            }
        };
        this.spinnerListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final int position = CreateVillageBinding.this.spinner.getSelectedItemPosition();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.playerCount = position;
                }
            }
        };
        this.secondTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.fourthInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.minValuation = value;
                }
            }
        };
        this.secondSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = CreateVillageBinding.this.secondSwitch.isChecked();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.needAccessCode = checked;
                }
            }
        };
        this.thirdSwitchListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // The value is read from fourthSwitch, matching the accessOnlyPlayer binding in
                // executeBindings.
                final boolean checked = CreateVillageBinding.this.fourthSwitch.isChecked();
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.accessOnlyPlayer = checked;
                }
            }
        };
        this.thirdTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.fifthInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.title = value;
                }
            }
        };
        this.fourthTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String value = TextViewBindingAdapter.getTextString(CreateVillageBinding.this.sixthInput);
                final CreateVillageActivity activity = CreateVillageBinding.this.activity;
                if (activity != null) {
                    activity.villageName = value;
                }
            }
        };
        this.setContainedBinding(this.appBar);
        this.firstSwitch.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.spinner.setTag(null);
        this.rootLayout = (RelativeLayout)array[0];
        this.rootLayout.setTag(null);
        this.fourthInput.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.fourthSwitch.setTag(null);
        this.label.setTag(null);
        this.fifthInput.setTag(null);
        this.sixthInput.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    /**
     * Forwards clicks on the label to onClickStartTime of the activity last passed to bindTo.
     */
    public static class StartTimeClickListener implements View.OnClickListener
    {
        private CreateVillageActivity activity;
        
        public StartTimeClickListener bindTo(final CreateVillageActivity activity) {
            this.activity = activity;
            return (activity == null) ? null : this;
        }
        
        @Override
        public void onClick(final View view) {
            // onClick assumes bindTo was last called with a non-null activity; the view only holds
            // this listener in that case.
            this.activity.onClickStartTime(view);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
