/*
 * Declares the views of one row in the friend picker, together with the activity and user that the
 * row is bound to.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

public abstract class SelectListItemBinding extends ViewDataBinding {

  public final IconImageView avatarImage;

  public final CheckBox checkBox;

  public final LinearLayout rootLayout;

  public final TextView nameText;

  /**
   * The picker activity that receives the row's clicks and reports whether the user is selected.
   */
  protected SelectFriendsActivity activity;

  /**
   * The user shown in the row; it is passed back to the activity on clicks and may be null.
   */
  protected UserDataMin userData;

  protected SelectListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconImageView avatarImage, CheckBox checkBox, LinearLayout rootLayout, TextView nameText) {
      super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  public abstract void setActivity(SelectFriendsActivity activity);

  public abstract void setUserData(UserDataMin userData);

}
