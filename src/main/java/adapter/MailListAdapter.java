/*
 * Adapts a list of Mail objects into list rows, each row being a data binding of the mail item
 * layout. getView reuses the binding of a recycled row when one is passed in and otherwise
 * inflates a new one. It then binds the activity and the mail, and sets the title's weight from
 * the mail's status.
 */
package adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import app.databinding.MailItemBindingBase;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.timeline.MailListActivity;

/**
 * Mail rows for MailListActivity; an unread mail (status 0) shows its title in bold.
 */
public class MailListAdapter extends ArrayAdapter<Mail> {
    private final MailListActivity activity;

    public MailListAdapter(MailListActivity activity, List<Mail> mails) {
        super(activity, 0, mails);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its binding, so getBinding returns that binding
        // instead of inflating again.
        MailItemBindingBase row = (convertView == null)
                ? DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.mail_list_item, parent, false)
                : DataBindingUtil.getBinding(convertView);
        Mail mail = getItem(position);
        row.setActivity(activity);
        row.setMail(mail);
        // The weight is set on every bind, not only for unread mail, because a recycled row may
        // still be bold from its previous mail.
        row.titleView.setTypeface(null, (mail.status == 0) ? Typeface.BOLD : Typeface.NORMAL);
        // Pushes the bound values onto the views now, before the row is returned, instead of on
        // the next frame.
        row.executePendingBindings();
        return row.getRoot();
    }
}
