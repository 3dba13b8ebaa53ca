/*
 * Abstract data-binding holder for the player admin screen. Its view references are final and
 * assigned once in the constructor, after ViewDataBinding has received the binding component, root
 * view and local field count. The activity variable is protected and is set through the abstract
 * setActivity, which a concrete binding implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.timeline.PlayerAdminActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

public abstract class ActivityPlayerAdminBinding extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final IconImageView avatarImage;

  public final LinearLayout avatarSettingsLayout;

  public final EditText commentInput;

  public final LinearLayout contentLayout;

  public final Button avatarSettingsButton;

  public final EditText playerNameInput;

  protected PlayerAdminActivity activity;

  protected ActivityPlayerAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, IconImageView avatarImage, LinearLayout avatarSettingsLayout,
      EditText commentInput, LinearLayout contentLayout, Button avatarSettingsButton,
      EditText playerNameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.avatarSettingsLayout = avatarSettingsLayout;
    this.commentInput = commentInput;
    this.contentLayout = contentLayout;
    this.avatarSettingsButton = avatarSettingsButton;
    this.playerNameInput = playerNameInput;
  }

  /**
   * Implemented by the concrete binding; nothing in this class assigns the activity field
   * otherwise, so it stays null until then.
   */
  public abstract void setActivity(PlayerAdminActivity activity);
}
