/*
 * Base binding for a detail screen with an avatar, name, comment, user info, a timeline list, an
 * ad view and an included app bar binding. Views arrive through the constructor in a fixed
 * parameter order that PlayerDetailBindingImpl matches slot by slot. The two variables, activity
 * and player, are held as protected fields and set only through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.timeline.PlayerDetailActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

public abstract class PlayerDetailBinding extends ViewDataBinding {
    public final AdView adView;
    public final TextView alertMes;
    protected PlayerDetailActivity activity;
    /**
     * Source of the text for the comment view; PlayerDetailBindingImpl reads only its comment
     * field.
     */
    protected Player player;
    public final AppBarBinding appBarBinding;
    public final IconImageView avatarImage;
    public final TextView comment;
    public final ScrollView commentScroll;
    public final LinearLayout content;
    public final TextView name;
    public final LinearLayout userMessage;
    public final RecyclerView timelineRecyclerView;
    public final IconImageView userImage;
    public final LinearLayout userInfo;
    public final TextView userNameText;

    /**
     * Several parameters share a type, so swapping two of them would still compile; keep this
     * order in step with the subclass's casts.
     */
    protected PlayerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView
        , TextView alertMes
        , AppBarBinding appBarBinding
        , IconImageView avatarImage
        , TextView comment
        , ScrollView commentScroll
        , LinearLayout content
        , TextView name
        , LinearLayout userMessage
        , RecyclerView timelineRecyclerView
        , IconImageView userImage
        , LinearLayout userInfo
        , TextView userNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.alertMes = alertMes;
        this.appBarBinding = appBarBinding;
        this.avatarImage = avatarImage;
        this.comment = comment;
        this.commentScroll = commentScroll;
        this.content = content;
        this.name = name;
        this.userMessage = userMessage;
        this.timelineRecyclerView = timelineRecyclerView;
        this.userImage = userImage;
        this.userInfo = userInfo;
        this.userNameText = userNameText;
    }
    public abstract void setActivity(PlayerDetailActivity Activity);
    /**
     * PlayerDetailBindingImpl stores the player and schedules a pass that refreshes only the
     * comment text.
     */
    public abstract void setPlayer(Player Player);
}
