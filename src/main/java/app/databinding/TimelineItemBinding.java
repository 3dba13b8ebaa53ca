package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.TweetMessage;
import jp.drasavan.werewolfonline.timeline.BaseTimelineActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

/**
 * Base for a timeline row: avatar, names, time and action area, with tweet and handler fields.
 */
public abstract class TimelineItemBinding extends ViewDataBinding {
    protected TweetMessage tweet;

    /**
     * The handler field holds the hosting timeline activity.
     */
    protected BaseTimelineActivity handler;

    public final IconImageView avatarImage;

    public final LinearLayout contentLayout;

    public final TextView nameText;

    public final TextView screenNameText;

    public final LinearLayout actionsLayout;

    public final TextView timeText;

    /**
     * Six views in fixed order; four are text or linear layouts of the same type, so order is not
     * checked by the compiler.
     */
    protected TimelineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  IconImageView avatarImage,
                                  LinearLayout contentLayout,
                                  TextView nameText,
                                  TextView screenNameText,
                                  LinearLayout actionsLayout,
                                  TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.screenNameText = screenNameText;
        this.actionsLayout = actionsLayout;
        // This base declares no setters for tweet or handler; subclasses must assign them directly.
        this.timeText = timeText;
    }
}
