/*
 * Declares the views and variables of one friend-list row: the avatar image, the container that
 * takes clicks and the name text. The activity and user data are stored by the subclass through
 * the abstract setters and read back when the row is bound. getUserData returns whatever
 * setUserData stored last, including null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.friend.FriendsListActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

public abstract class FriendListItemBinding extends ViewDataBinding {
  public final IconImageView avatarImage;

  public final LinearLayout container;

  public final TextView nameText;

  /**
   * Written only through setActivity. The subclass uses it as the target of the container's click
   * listener.
   */
  protected FriendsListActivity activity;

  protected UserDataMin userData;

  protected FriendListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconImageView avatarImage, LinearLayout container, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.container = container;
    this.nameText = nameText;
  }

  public abstract void setActivity(FriendsListActivity activity);

  public abstract void setUserData(UserDataMin userData);

  public UserDataMin getUserData() {
    return userData;
  }
}
