/*
 * Holds the penalty screen's views for a subclass to supply: an included app-bar binding, the
 * reason text input and a container layout. It also keeps a PenaltyActivity reference, which
 * subclasses assign and bind through setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.timeline.PenaltyActivity;

public abstract class PenaltyBinding extends ViewDataBinding {
  protected PenaltyActivity activity;

  public final AppBarBinding appBar;

  public final EditText reasonInput;

  public final RelativeLayout container;

  protected PenaltyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBar, EditText reasonInput, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.reasonInput = reasonInput;
    this.container = container;
  }

  public abstract void setActivity(PenaltyActivity activity);
}
