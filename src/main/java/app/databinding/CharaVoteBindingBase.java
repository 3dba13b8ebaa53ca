/*
 * Declares the view references and the activity variable for the character vote screen. A subclass
 * fills them once from the mapped layout. The view fields are public and final, so callers read
 * the views directly. The activity is protected and changes through setActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.CharaVoteActivity;

public abstract class CharaVoteBindingBase extends ViewDataBinding {
  public final AdView adView;

  public final AppBarBinding appBar;

  public final LinearLayout voteFirstLayout;

  public final Spinner firstSpinner;

  public final Spinner secondSpinner;

  public final Button voteButton;

  public final LinearLayout voteSecondLayout;

  public final LinearLayout contentLayout;

  /**
   * Read during executeBindings to build the vote button's click listener; while it is null no
   * listener is attached.
   */
  protected CharaVoteActivity activity;

  protected CharaVoteBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarBinding appBar, LinearLayout voteFirstLayout, Spinner firstSpinner,
      Spinner secondSpinner, Button voteButton, LinearLayout voteSecondLayout,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.voteFirstLayout = voteFirstLayout;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.voteButton = voteButton;
    this.voteSecondLayout = voteSecondLayout;
    this.contentLayout = contentLayout;
  }

  /**
   * The concrete binding stores the activity, marks it dirty and requests a rebind.
   */
  public abstract void setActivity(CharaVoteActivity activity);
}
