/*
 * Binds the timeline screen: it maps the views, wires the jinroh mode button to a callback and
 * forwards that click to TimelineActivity.openJinrohMode. The click listener is created once in
 * the constructor, with source id 1 and this binding as its target, and is attached only on a full
 * rebind. setActivity only updates the activity that the callback reads at click time. The
 * included app bar is invalidated, checked and executed together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.OnClickListener;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;
import jp.drasavan.werewolfonline.timeline.ui.ClockView;
import jp.drasavan.werewolfonline.timeline.ui.InputBar;

/**
 * Binds the timeline screen; it also acts as the click target that OnClickListener calls back
 * into.
 */
public class TimelineBinding extends TimelineBaseBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Twelve slots: the root at 0, the jinroh mode button at 1, the app_bar_timeline include
        // at 2, and slots 3 to 11 by view id.
        INCLUDES = new ViewDataBinding.IncludedLayouts(12);
        INCLUDES.setIncludes(0, new String[] { "app_bar_timeline" }, new int[] { 2 }, new int[] { R.layout.app_bar_timeline });
        (VIEW_IDS = new SparseIntArray()).put(R.id.content_timeline, 3);
        VIEW_IDS.put(R.id.clock_view, 4);
        VIEW_IDS.put(R.id.top_ad_view, 5);
        VIEW_IDS.put(R.id.timeline_recycler_view, 6);
        VIEW_IDS.put(R.id.snackbar, 7);
        VIEW_IDS.put(R.id.snackbar_text, 8);
        VIEW_IDS.put(R.id.input_view, 9);
        VIEW_IDS.put(R.id.ad_view, 10);
        VIEW_IDS.put(R.id.input_bar, 11);
    }

    private long dirtyFlags;
    private final CoordinatorLayout rootLayout;
    /**
     * One listener for the binding's whole life, so the button's handler does not change when the
     * activity does.
     */
    private final View.OnClickListener jinrohModeClickListener;

    public TimelineBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setActivity(final TimelineActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // The activity takes effect without a rebind because onCallbackClick reads
            // this.activity when the click happens.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(final int sourceId, final View view) {
        final TimelineActivity activity = this.activity;
        // Taps made before setActivity, or after it was set to null, do nothing.
        if (activity != null) {
            activity.openJinrohMode();
        }
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The jinroh mode button listener is fixed, so it is set only on a full invalidation; the
        // activity bit alone causes no work beyond the app bar.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            jinrohModeButton.setOnClickListener(jinrohModeClickListener);
        }
        ViewDataBinding.executeBindingsOn(appBar);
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
            // Replaces any pending bits with 0x4, so the next pass re-attaches the button
            // listener.
            this.dirtyFlags = 4L;
        }
        this.appBar.invalidateAll();
        this.requestRebind();
    }
    
    private TimelineBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The button comes from slot 1 and the app bar from slot 2; every other view comes from
        // the slots 3 to 11 assigned in VIEW_IDS.
        super(bindingComponent, view, 1, (AdView)array[10], (AppBarTimelineBinding)array[2], (ClockView)array[4], (RelativeLayout)array[3], (InputBar)array[11], (RelativeLayout)array[9], (LinearLayout)array[7], (TextView)array[8], (RecyclerView)array[6], (AdView)array[5], (ImageButton)array[1]);
        this.dirtyFlags = -1L;
        this.setContainedBinding(this.appBar);
        this.rootLayout = (CoordinatorLayout)array[0];
        this.rootLayout.setTag(null);
        this.jinrohModeButton.setTag(null);
        this.setRootTag(view);
        // Assigned before invalidateAll, so the final field already holds the listener when the
        // first full pass attaches it.
        this.jinrohModeClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
