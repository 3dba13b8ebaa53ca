package adapter;

import android.widget.ArrayAdapter;

import java.util.List;

import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.timeline.MailListActivity;

/** Placeholder until the timeline issue brings the mail list adapter: what MailListActivity calls. */
public class MailListAdapter extends ArrayAdapter<Mail> {
  public MailListAdapter(MailListActivity activity, List<Mail> mails) {
    super(activity, android.R.layout.simple_list_item_1, mails);
  }
}
