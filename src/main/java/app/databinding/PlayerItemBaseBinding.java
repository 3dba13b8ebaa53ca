/*
 * Holds the avatar, name label and row layout of one player row, plus the PlayersListActivity and
 * Player that the row is bound to. The concrete binding implements both setters, and getPlayer
 * returns whatever setPlayer last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.timeline.PlayersListActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

public abstract class PlayerItemBaseBinding extends ViewDataBinding {
    public final IconImageView avatarImage;
    protected PlayersListActivity activity;
    public final TextView nameLabel;
    protected Player mPlayer;
    public final LinearLayout rootLayout;

    protected PlayerItemBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final IconImageView avatarImage, final LinearLayout rootLayout, final TextView nameLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.nameLabel = nameLabel;
    }

    public abstract void setActivity(final PlayersListActivity activity);

    /**
     * Implementations store the player in mPlayer, which getPlayer reads back.
     */
    public abstract void setPlayer(final Player player);
    
    public Player getPlayer() {
        return this.mPlayer;
    }
}
