package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.TweetMessage;
import jp.drasavan.werewolfonline.timeline.BaseTimelineActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

/**
 * Base for a timeline row: avatar, player name, date and message, with message and presenter fields.
 */
public abstract class TimelineItemBinding extends ViewDataBinding {
    protected TweetMessage message;

    /**
     * The presenter field holds the hosting timeline activity.
     */
    protected BaseTimelineActivity presenter;

    public final IconImageView avatarImage;

    public final LinearLayout contentLayout;

    public final TextView dateText;

    public final TextView messageText;

    public final LinearLayout messageContentLayout;

    public final TextView playerNameText;

    /**
     * Six views in fixed order; four are text or linear layouts of the same type, so order is not
     * checked by the compiler.
     */
    protected TimelineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  IconImageView avatarImage,
                                  LinearLayout contentLayout,
                                  TextView dateText,
                                  TextView messageText,
                                  LinearLayout messageContentLayout,
                                  TextView playerNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.messageText = messageText;
        this.messageContentLayout = messageContentLayout;
        // This base declares no setters for message or presenter; subclasses must assign them directly.
        this.playerNameText = playerNameText;
    }
}
