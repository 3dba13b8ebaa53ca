/*
 * Declares the views of one ranking list row and the Ranking it shows. Subclasses receive the
 * row's views through the constructor and implement setRanking to store a Ranking and refresh the
 * views from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.model.Ranking;

public abstract class RankinglistItemBinding extends ViewDataBinding {

  public final LinearLayout contentLayout;

  public final LinearLayout markLayout;

  public final TextView nameText;

  public final TextView pointText;

  public final ImageView rankIcon;

  public final TextView rankLabel;

  public final RoundedImageView userImage;

  /**
   * Holds the last Ranking passed to setRanking, which the subclass reads when it rebinds; it may
   * be null.
   */
  protected Ranking mRanking;

  protected RankinglistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, LinearLayout markLayout, TextView nameText, TextView pointText,
      ImageView rankIcon, TextView rankLabel, RoundedImageView userImage) {
      super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.markLayout = markLayout;
    this.nameText = nameText;
    this.pointText = pointText;
    this.rankIcon = rankIcon;
    this.rankLabel = rankLabel;
    this.userImage = userImage;
  }

  /**
   * RankinglistItemBindingImpl stores the value and schedules a rebind rather than writing to
   * views directly.
   */
  public abstract void setRanking(Ranking ranking);

}
