/*
 * Holds every view reference of the timeline screen, including the included app bar binding, plus
 * the TimelineActivity variable. A concrete binding passes all the views into the constructor
 * once, and its setActivity stores the activity for that subclass's click handling.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;
import jp.drasavan.werewolfonline.timeline.ui.ClockView;
import jp.drasavan.werewolfonline.timeline.ui.InputBar;

public abstract class TimelineBaseBinding extends ViewDataBinding {
    /**
     * Set through the subclass's setActivity; it may be null, and the subclass checks it before
     * calling into it.
     */
    protected TimelineActivity activity;
    public final AdView adView;
    /**
     * The included app bar's own binding, whose pending work the subclass executes and invalidates
     * along with its own.
     */
    public final AppBarTimelineBinding appBar;
    public final ClockView clockView;
    public final RelativeLayout contentTimeline;
    public final InputBar inputBar;
    public final RelativeLayout inputView;
    public final LinearLayout snackbar;
    public final TextView snackbarText;
    public final RecyclerView timelineRecycler;
    public final AdView topAdView;
    public final ImageButton jinrohModeButton;
    
    /**
     * The argument order must match the array indices that TimelineBinding passes in; jinrohModeButton
     * is the last argument.
     */
    protected TimelineBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final AdView adView, final AppBarTimelineBinding appBar, final ClockView clockView, final RelativeLayout contentTimeline, final InputBar inputBar, final RelativeLayout inputView, final LinearLayout snackbar, final TextView snackbarText, final RecyclerView timelineRecycler, final AdView topAdView, final ImageButton jinrohModeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.clockView = clockView;
        this.contentTimeline = contentTimeline;
        this.inputBar = inputBar;
        this.inputView = inputView;
        this.snackbar = snackbar;
        this.snackbarText = snackbarText;
        this.timelineRecycler = timelineRecycler;
        this.topAdView = topAdView;
        this.jinrohModeButton = jinrohModeButton;
    }
    
    /**
     * Implementations store the activity in the protected field and request a rebind.
     */
    public abstract void setActivity(final TimelineActivity activity);
}
