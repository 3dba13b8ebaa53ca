package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.village.CreateVillageActivity;

/**
 * Base for the create village form: the included app bar, inputs, switches, a spinner and a label,
 * plus the activity.
 */
public abstract class CreateVillageBindingBase extends ViewDataBinding {
  public final AppBarBinding appBar;

  public final Switch firstSwitch;

  public final EditText firstInput;

  public final LinearLayout layout;

  public final EditText secondInput;

  public final EditText thirdInput;

  public final Spinner spinner;

  public final EditText fourthInput;

  public final Switch secondSwitch;

  public final Switch thirdSwitch;

  public final Switch fourthSwitch;

  public final TextView label;

  public final EditText fifthInput;

  public final EditText sixthInput;

  protected CreateVillageActivity activity;

  /**
   * Fourteen views in a fixed order; several share a type, so a swapped argument compiles and
   * wires the wrong view.
   */
  protected CreateVillageBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, Switch firstSwitch, EditText firstInput, LinearLayout layout,
      EditText secondInput, EditText thirdInput, Spinner spinner, EditText fourthInput,
      Switch secondSwitch, Switch thirdSwitch, Switch fourthSwitch, TextView label,
      EditText fifthInput, EditText sixthInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.firstSwitch = firstSwitch;
    this.firstInput = firstInput;
    this.layout = layout;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.spinner = spinner;
    this.fourthInput = fourthInput;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.label = label;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
  }

  public abstract void setActivity(CreateVillageActivity activity);
}
