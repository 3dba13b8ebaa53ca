/*
 * Declares the three view references of a mail row plus the activity and mail the row shows. The
 * concrete binding fills the views once and updates the two variables through the abstract
 * setters. getMail returns the last mail passed to setMail, or null before the first call.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.timeline.MailListActivity;

public abstract class MailItemBindingBase extends ViewDataBinding {
  public final LinearLayout itemLayout;

  public final TextView dateView;

  public final TextView titleView;

  protected MailListActivity activity;

  protected Mail mail;

  protected MailItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemLayout, TextView dateView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.dateView = dateView;
    this.titleView = titleView;
  }

  public abstract void setActivity(MailListActivity activity);

  public abstract void setMail(Mail mail);

  public Mail getMail() {
    return mail;
  }
}
