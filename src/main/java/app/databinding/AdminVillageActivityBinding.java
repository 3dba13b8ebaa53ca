/*
 * Abstract data-binding holder for the village admin screen. It groups the inputs for name, title,
 * comment, access code, minimum valuation, player count, game interval hours and minutes, the
 * start schedule and three update schedules, and the beginner and onlyPlayer switches. The
 * constructor first forwards the binding component, root view and local field count to
 * ViewDataBinding, then copies each argument to the field of the same name. setActivity is left to
 * the concrete binding.
 */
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
 * constructor. Each option has its own switch, label and layout, named as the screen reads them.
 */
public abstract class AdminVillageActivityBinding extends ViewDataBinding {
  public final EditText accessCodeInput;

  public final LinearLayout accessCodeLayout;

  public final AppBarBinding appBar;

  public final Switch beginnerSwitch;

  public final LinearLayout beginnerLayout;

  public final EditText commentEdit;

  public final LinearLayout content;

  public final LinearLayout gameIntervalLayout;

  public final EditText intervalHoursInput;

  public final EditText intervalMinutesInput;

  /**
   * Player count is a Spinner, while the other numeric settings are free EditText inputs, so the
   * count is chosen from the spinner's entries rather than typed.
   */
  public final Spinner playerCountSpinner;

  public final LinearLayout maxPlayerLayout;

  public final EditText minValuationEdit;

  public final LinearLayout minValuationLayout;

  public final Switch needAccessCodeSwitch;

  public final Switch minValuationSwitch;

  public final Switch onlyPlayerSwitch;

  public final LinearLayout optionsLayout;

  public final TextView startScheduleText;

  public final LinearLayout startScheduleLayout;

  public final EditText titleEdit;

  /**
   * The three update schedules repeat one numbered pattern of a TextView and its LinearLayout, so
   * adding a fourth means a new field pair plus two constructor arguments.
   */
  public final TextView updateSchedule1Text;

  public final LinearLayout updateSchedule1Layout;

  public final TextView updateSchedule2Text;

  public final LinearLayout updateSchedule2Layout;

  public final TextView updateSchedule3Text;

  public final LinearLayout updateSchedule3Layout;

  public final EditText villageNameEdit;

  /**
   * Protected and assigned only through setActivity in a concrete binding; it is null until that
   * call.
   */
  protected AdminVillageActivity activity;

  /**
   * Arguments follow the field declaration order. Many neighbours share a type (EditText,
   * LinearLayout, Switch), so swapping two of them still compiles but binds the wrong view to a
   * field.
   */
  protected AdminVillageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText accessCodeInput, LinearLayout accessCodeLayout, AppBarBinding appBar, Switch beginnerSwitch,
      LinearLayout beginnerLayout, EditText commentEdit, LinearLayout content,
      LinearLayout gameIntervalLayout, EditText intervalHoursInput, EditText intervalMinutesInput, Spinner playerCountSpinner,
      LinearLayout maxPlayerLayout, EditText minValuationEdit, LinearLayout minValuationLayout, Switch needAccessCodeSwitch,
      Switch minValuationSwitch, Switch onlyPlayerSwitch, LinearLayout optionsLayout, TextView startScheduleText,
      LinearLayout startScheduleLayout, EditText titleEdit, TextView updateSchedule1Text,
      LinearLayout updateSchedule1Layout, TextView updateSchedule2Text, LinearLayout updateSchedule2Layout,
      TextView updateSchedule3Text, LinearLayout updateSchedule3Layout, EditText villageNameEdit) {
    // Java requires this super call first; the root view and field count go to the base class and
    // are not stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessCodeInput = accessCodeInput;
    this.accessCodeLayout = accessCodeLayout;
    this.appBar = appBar;
    this.beginnerSwitch = beginnerSwitch;
    this.beginnerLayout = beginnerLayout;
    this.commentEdit = commentEdit;
    this.content = content;
    this.gameIntervalLayout = gameIntervalLayout;
    this.intervalHoursInput = intervalHoursInput;
    this.intervalMinutesInput = intervalMinutesInput;
    this.playerCountSpinner = playerCountSpinner;
    this.maxPlayerLayout = maxPlayerLayout;
    this.minValuationEdit = minValuationEdit;
    this.minValuationLayout = minValuationLayout;
    this.needAccessCodeSwitch = needAccessCodeSwitch;
    this.minValuationSwitch = minValuationSwitch;
    this.onlyPlayerSwitch = onlyPlayerSwitch;
    this.optionsLayout = optionsLayout;
    this.startScheduleText = startScheduleText;
    this.startScheduleLayout = startScheduleLayout;
    this.titleEdit = titleEdit;
    this.updateSchedule1Text = updateSchedule1Text;
    this.updateSchedule1Layout = updateSchedule1Layout;
    this.updateSchedule2Text = updateSchedule2Text;
    this.updateSchedule2Layout = updateSchedule2Layout;
    this.updateSchedule3Text = updateSchedule3Text;
    this.updateSchedule3Layout = updateSchedule3Layout;
    this.villageNameEdit = villageNameEdit;
  }

  public abstract void setActivity(AdminVillageActivity activity);
}
