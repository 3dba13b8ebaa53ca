package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.village.AdminVillageActivity;

/**
 * View holder for the village admin screen. Every view field is final and set once in the
 * constructor. Each option has its own switch, label and layout, and the fields keep the same
 * numbering.
 */
public abstract class AdminVillageActivityBinding extends ViewDataBinding {
  public final EditText nameInput;

  public final LinearLayout nameLayout;

  public final AppBarBinding appBar;

  public final Switch enabledSwitch;

  public final LinearLayout avatarLayout;

  public final EditText avatarInput;

  public final LinearLayout descriptionLayout;

  public final LinearLayout rulesLayout;

  public final EditText rulesInput;

  public final EditText maxPlayersInput;

  public final Spinner roleSpinner;

  public final LinearLayout timeLayout;

  public final EditText timeInput;

  public final LinearLayout startLayout;

  public final Switch option1Switch;

  public final Switch option2Switch;

  public final Switch option3Switch;

  public final LinearLayout optionsLayout;

  public final TextView option1Label;

  public final LinearLayout passwordLayout;

  public final EditText passwordInput;

  public final TextView option2Label;

  public final LinearLayout option2Layout;

  public final TextView option3Label;

  public final LinearLayout option3Layout;

  public final TextView option4Label;

  public final LinearLayout option4Layout;

  public final EditText extraInput;

  /**
   * Set through setActivity and used by the subclass when binding.
   */
  protected AdminVillageActivity activity;

  /**
   * This list is long and all one type family per group. A subclass that swaps two arguments of
   * the same type still compiles but binds the wrong view, so keep the order exact.
   */
  protected AdminVillageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameInput, LinearLayout nameLayout, AppBarBinding appBar, Switch enabledSwitch,
      LinearLayout avatarLayout, EditText avatarInput, LinearLayout descriptionLayout,
      LinearLayout rulesLayout, EditText rulesInput, EditText maxPlayersInput, Spinner roleSpinner,
      LinearLayout timeLayout, EditText timeInput, LinearLayout startLayout, Switch option1Switch,
      Switch option2Switch, Switch option3Switch, LinearLayout optionsLayout, TextView option1Label,
      LinearLayout passwordLayout, EditText passwordInput, TextView option2Label,
      LinearLayout option2Layout, TextView option3Label, LinearLayout option3Layout,
      TextView option4Label, LinearLayout option4Layout, EditText extraInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.appBar = appBar;
    this.enabledSwitch = enabledSwitch;
    this.avatarLayout = avatarLayout;
    this.avatarInput = avatarInput;
    this.descriptionLayout = descriptionLayout;
    this.rulesLayout = rulesLayout;
    this.rulesInput = rulesInput;
    this.maxPlayersInput = maxPlayersInput;
    this.roleSpinner = roleSpinner;
    this.timeLayout = timeLayout;
    this.timeInput = timeInput;
    this.startLayout = startLayout;
    this.option1Switch = option1Switch;
    this.option2Switch = option2Switch;
    this.option3Switch = option3Switch;
    this.optionsLayout = optionsLayout;
    this.option1Label = option1Label;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.option2Label = option2Label;
    this.option2Layout = option2Layout;
    this.option3Label = option3Label;
    this.option3Layout = option3Layout;
    this.option4Label = option4Label;
    this.option4Layout = option4Layout;
    this.extraInput = extraInput;
  }

  public abstract void setActivity(AdminVillageActivity activity);
}
