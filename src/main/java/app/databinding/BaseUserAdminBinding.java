/*
 * Holds the views of the user admin screen binding: the included app bar, name and description
 * edit boxes, content and icon areas, the user image and a setting icon. The constructor assigns
 * them once, and the subclass implements setActivity, which keeps the activity whose fields feed
 * the edit boxes.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.profile.UserAdminActivity;

public abstract class BaseUserAdminBinding extends ViewDataBinding {

  public final AppBarBinding appBar;

  public final EditText nameEdit;

  public final LinearLayout contentArea;

  public final RelativeLayout iconArea;

  public final EditText descriptionEdit;

  public final RoundedImageView userImage;

  public final ImageView settingIcon;

  /**
   * The activity whose userName and comment fields the edit boxes read from and write back to;
   * it may be null.
   */
  protected UserAdminActivity mActivity;

  /**
   * Passes the binding component, root view and local field count straight to ViewDataBinding
   * before assigning the views.
   */
  protected BaseUserAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, EditText nameEdit, LinearLayout contentArea, RelativeLayout iconArea,
      EditText descriptionEdit, RoundedImageView userImage, ImageView settingIcon) {
      super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.nameEdit = nameEdit;
    this.contentArea = contentArea;
    this.iconArea = iconArea;
    this.descriptionEdit = descriptionEdit;
    this.userImage = userImage;
    this.settingIcon = settingIcon;
  }

  public abstract void setActivity(UserAdminActivity activity);

}
