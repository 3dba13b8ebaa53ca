/*
 * Base binding for an input row holding a text field, a send button and an ad view inside a
 * LinearLayout container. It carries two variables, inputBar and activity; the activity can also
 * be read back through getActivity, while inputBar has only a setter.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;
import jp.drasavan.werewolfonline.timeline.ui.InputBar;
import jp.drasavan.werewolfonline.timeline.ui.JOEditText;

public abstract class TimelineInputBinding extends ViewDataBinding {
    public final AdView adView;
    public final LinearLayout inputContainer;
    public final JOEditText postText;
    public final Button sendButton;
    protected InputBar inputBar;
    protected TimelineActivity activity;

    protected TimelineInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView
        , LinearLayout inputContainer
        , JOEditText postText
        , Button sendButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.inputContainer = inputContainer;
        this.postText = postText;
        this.sendButton = sendButton;
    }
    public abstract void setInputBar(InputBar InputBar);
    public abstract void setActivity(jp.drasavan.werewolfonline.timeline.TimelineActivity Activity);
    /**
     * Returns whatever setActivity last stored, or null before any call.
     */
    public jp.drasavan.werewolfonline.timeline.TimelineActivity getActivity() {
        return activity;
    }
}
