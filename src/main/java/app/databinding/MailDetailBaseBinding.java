/*
 * Holds the views of a mail detail screen as public final fields, including a nested
 * AppBarBinding, along with the bindable Mail and MailDetailActivity variables. A concrete
 * subclass passes in the views it located and must implement setActivity and setMail.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.timeline.MailDetailActivity;

public abstract class MailDetailBaseBinding extends ViewDataBinding  {

    @Bindable
    protected MailDetailActivity mailDetailActivity;
    @Bindable
    protected Mail mail;

    public final AdView adView;
    public final AppBarBinding appBar;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public final TextView messageText;

    /**
     * Only stores the given views; the binding component, root and local field count go straight
     * to ViewDataBinding.
     */
    protected MailDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView, AppBarBinding appBar, LinearLayout contentLayout
        , ImageView iconView, TextView messageText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.messageText = messageText;
    }

    public abstract void setActivity(@Nullable MailDetailActivity Activity);
    public abstract void setMail(@Nullable Mail MailMessage);
}
