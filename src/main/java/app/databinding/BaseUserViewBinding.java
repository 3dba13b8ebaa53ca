/*
 * Holds the views of the screen that shows a user's profile: ad view, included app bar, block and
 * request buttons, comment text in a scroll view, name, stats and valuation labels, the user
 * image, and the layouts around them. The subclass fills these from the layout and implements two
 * setters, one for the activity that handles button taps and formats text, and one for the user
 * info that is shown.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.UserViewActivity;
import jp.drasavan.werewolfonline.model.UserInfo;

public abstract class BaseUserViewBinding extends ViewDataBinding {

  public final AdView adView;

  public final AppBarBinding appBar;

  public final Button blockButton;

  public final TextView commentText;

  public final ScrollView commentScroll;

  public final RelativeLayout contentLayout;

  public final TextView nameLabel;

  public final TextView statsText;

  public final LinearLayout profileView;

  public final Button requestButton;

  public final View spacer;

  public final RoundedImageView userImage;

  public final LinearLayout userManageView;

  public final TextView valuationText;

  /**
   * Set through setActivity; null until then.
   */
  protected UserViewActivity mActivity;

  /**
   * User whose data the labels show; set through setUserInfo, null until then.
   */
  protected UserInfo mUserInfo;

  protected BaseUserViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarBinding appBar, Button blockButton, TextView commentText,
      ScrollView commentScroll, RelativeLayout contentLayout, TextView nameLabel,
      TextView statsText, LinearLayout profileView, Button requestButton, View spacer,
      RoundedImageView userImage, LinearLayout userManageView, TextView valuationText) {
      super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.blockButton = blockButton;
    this.commentText = commentText;
    this.commentScroll = commentScroll;
    this.contentLayout = contentLayout;
    this.nameLabel = nameLabel;
    this.statsText = statsText;
    this.profileView = profileView;
    this.requestButton = requestButton;
    this.spacer = spacer;
    this.userImage = userImage;
    this.userManageView = userManageView;
    this.valuationText = valuationText;
  }

  public abstract void setActivity(UserViewActivity activity);

  /**
   * Takes the user whose name and comment are shown, independently of setActivity.
   */
  public abstract void setUserInfo(UserInfo userInfo);

}
