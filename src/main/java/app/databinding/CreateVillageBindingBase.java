/*
 * Holds typed references to the views of the village creation form: the app bar include; text
 * inputs for name, title, comment, interval hours and minutes and minimum valuation; switches for
 * the form options; a player count spinner; and a schedule text view. Every view field is public
 * and final and is set once in the constructor, so callers read and edit the form directly through
 * these fields. Only the activity reference is left for setActivity to change.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.village.CreateVillageActivity;

public abstract class CreateVillageBindingBase extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final Switch beginnerSwitch;

  public final EditText commentEdit;

  public final LinearLayout content;

  public final EditText intervalHoursInput;

  public final EditText intervalMinutesInput;

  public final Spinner playerCountSpinner;

  public final EditText minValuationEdit;

  public final Switch needAccessCodeSwitch;

  public final Switch minValuationSwitch;

  public final Switch onlyPlayerSwitch;

  public final TextView startScheduleText;

  public final EditText titleEdit;

  public final EditText villageNameEdit;

  /**
   * Protected so the concrete binding can read it while binding; it is null until setActivity is
   * called.
   */
  protected CreateVillageActivity activity;

  /**
   * The order of the view parameters must match the order in which the concrete binding passes the
   * mapped views, since several share a type and a swap would not fail a cast.
   */
  protected CreateVillageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Switch beginnerSwitch, EditText commentEdit, LinearLayout content,
      EditText intervalHoursInput, EditText intervalMinutesInput, Spinner playerCountSpinner, EditText minValuationEdit,
      Switch needAccessCodeSwitch, Switch minValuationSwitch, Switch onlyPlayerSwitch, TextView startScheduleText,
      EditText titleEdit, EditText villageNameEdit) {
    // The superclass receives the binding component, root view and local field count before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.beginnerSwitch = beginnerSwitch;
    this.commentEdit = commentEdit;
    this.content = content;
    this.intervalHoursInput = intervalHoursInput;
    this.intervalMinutesInput = intervalMinutesInput;
    this.playerCountSpinner = playerCountSpinner;
    this.minValuationEdit = minValuationEdit;
    this.needAccessCodeSwitch = needAccessCodeSwitch;
    this.minValuationSwitch = minValuationSwitch;
    this.onlyPlayerSwitch = onlyPlayerSwitch;
    this.startScheduleText = startScheduleText;
    this.titleEdit = titleEdit;
    this.villageNameEdit = villageNameEdit;
  }

  /**
   * The concrete binding decides how storing a new activity affects the views.
   */
  public abstract void setActivity(CreateVillageActivity activity);
}
