package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

/**
 * Binding holder for one selectable friend row, holding the activity and the row's user data.
 */
public abstract class BaseSelectFriendsBinding extends ViewDataBinding {

  public final IconImageView userIcon;

  public final CheckBox checkBox;

  public final LinearLayout userRow;

  public final TextView userName;

  protected SelectFriendsActivity mActivity;

  /**
   * The user shown in this row; set through setUserData.
   */
  protected UserDataMin mUserData;

  protected BaseSelectFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconImageView userIcon, CheckBox checkBox, LinearLayout userRow, TextView userName) {
      super(_bindingComponent, _root, _localFieldCount);
    this.userIcon = userIcon;
    this.checkBox = checkBox;
    this.userRow = userRow;
    this.userName = userName;
  }

  /**
   * Subclasses must store the activity for this row's bindings.
   */
  public abstract void setActivity(SelectFriendsActivity activity);

  public abstract void setUserData(UserDataMin userData);

}
