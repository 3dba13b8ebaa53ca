/*
 * Declares the views and variables of one block-list row: the avatar, the row layout that takes
 * clicks, and the name text. The activity and user are stored by the subclass through the abstract
 * setters and read back when the row is bound. getUser returns whatever setUser stored last,
 * including null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.friend.BlockListActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

public abstract class BlockListItemBinding extends ViewDataBinding {
  public final IconImageView avatarView;

  public final LinearLayout rootLayout;

  public final TextView nameView;

  /**
   * Written only through setActivity. The subclass uses it as the target of the row's click
   * listener.
   */
  protected BlockListActivity activity;

  protected UserDataMin user;

  protected BlockListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconImageView avatarView, LinearLayout rootLayout, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.rootLayout = rootLayout;
    this.nameView = nameView;
  }

  public abstract void setActivity(BlockListActivity activity);

  public abstract void setUser(UserDataMin user);

  public UserDataMin getUser() {
    return user;
  }
}
