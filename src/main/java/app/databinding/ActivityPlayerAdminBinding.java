package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.timeline.PlayerAdminActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

/**
 * View holder for the player admin screen. Every view field is final and assigned once in the
 * constructor.
 */
public abstract class ActivityPlayerAdminBinding extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final IconImageView avatarImage;

  public final LinearLayout contentLayout;

  public final EditText nameInput;

  public final LinearLayout avatarSettingsLayout;

  public final Button avatarSettingsButton;

  public final EditText titleInput;

  /**
   * Set through setActivity and read by the subclass when binding. May be null, in which case the
   * inputs are bound to null.
   */
  protected PlayerAdminActivity activity;

  /**
   * The argument order must match the order in which the subclass passes its mapped views.
   */
  protected ActivityPlayerAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, IconImageView avatarImage, LinearLayout contentLayout,
      EditText nameInput, LinearLayout avatarSettingsLayout, Button avatarSettingsButton,
      EditText titleInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.avatarSettingsLayout = avatarSettingsLayout;
    this.avatarSettingsButton = avatarSettingsButton;
    this.titleInput = titleInput;
  }

  public abstract void setActivity(PlayerAdminActivity activity);
}
