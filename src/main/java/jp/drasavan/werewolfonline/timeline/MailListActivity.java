/*
 * Lists one player's messages in a village. onCreate reads the village and player extras and
 * requests them with the getmessage command. Gson turns the reply into Mail objects, which are
 * shown through a MailListAdapter built on the UI thread. Clicking an item opens
 * MailDetailActivity; if the mail is unread, setmessageread is also sent, and on success the local
 * copy is marked read and the list redrawn. onDestroy drops the adapter and fields so late
 * callbacks find mails null.
 */
package jp.drasavan.werewolfonline.timeline;

import io.reactivex.SingleObserver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.model.PlayerInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import app.databinding.AbstractMailListBinding;
import app.databinding.MailItemBindingBase;

import adapter.MailListAdapter;

public class MailListActivity extends BaseActivity {
	private VillageInfo village;
	private PlayerInfo player;
	/**
	 * The same list object is handed to the adapter in displayMails, so status changes made here
	 * appear once the adapter is notified.
	 */
	private List<Mail> mails;
	private MailListAdapter adapter;

    private AbstractMailListBinding binding;

	/**
	 * Requests the messages for this village and player. A 200 reply's message array is parsed by
	 * Gson into Mail objects and displayed. Any other code, or any exception while parsing, leaves
	 * the list unset and shows nothing.
	 */
	private void loadMails() {
		HashMap<String, String> params = new HashMap<>();
		params.put("village_id", village.id);
		params.put("player_id", player.id);

		ApiClient.getInstance().sendCommand(this, "getmessage", params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(JSONObject json) {
            	try {
            		int returncode = json.getInt("returncode");
            		if (returncode == 200) {
            			JSONArray array = json.getJSONArray("message");
						
            			Mail[] list = Util.createGson().fromJson(array.toString(), Mail[].class);
            			// Arrays.asList gives a fixed-size list backed by the array: entries can
            			// be changed in place, as markMailRead does, but cannot be added or
            			// removed.
            			mails = Arrays.asList(list);
						displayMails();
					}
            	} catch (Exception e) {
            		
            	}
            }

            @Override
            public void onError(Throwable error) {
                showMessage(R.string.msg019);
            }
        });
	}

	/**
	 * Tells the server a mail was read. On success, it sets the matching local Mail's status to 1
	 * and redraws the list; only the first entry with that id is changed.
	 */
	private void markMailRead(final String mailId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("mail_id", mailId);
		params.put("player_id", player.id);
		
		ApiClient.getInstance()
                 .sendCommand(this, "setmessageread", params)
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .subscribe(new SingleObserver<JSONObject>() {
                     @Override
                     public void onSubscribe(Disposable d) {

                     }

                     @Override
                     public void onSuccess(JSONObject json) {
                        // mails is null after onDestroy, so a late response after the screen
                        // closes changes nothing; a refused request changes nothing either.
                        if (MailListActivity.this.mails != null && json.optInt("returncode") == 200) {
                            for (Mail mail : mails) {
                                if (mail.id.equals(mailId)) {
                                    mail.status = 1;

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                     }

                     @Override
                     public void onError(Throwable error) {
						// メールを既読にすることができないだけなので、特に処理なし
                     }
                 });
	}
	
	public void onClickMail(View view) {
		// Each item view is a data-bound layout, so its binding yields the clicked Mail.
		MailItemBindingBase itemBinding = DataBindingUtil.getBinding(view);
		Mail mail = itemBinding.getMail();
		
		// Only an unread mail (status 0) sends the read request. The detail screen opens at once
		// without waiting for that reply.
		if (mail.status == 0) {
			markMailRead(mail.id);	
		}
		
		Intent intent = new Intent(MailListActivity.this, MailDetailActivity.class);
		intent.putExtra("mail", mail);
		startActivity(intent);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_list);
        binding.setActivity(this);
		setSupportActionBar(binding.appBar.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.msg068);

		Intent intent = getIntent();
		village = intent.getParcelableExtra("villageInfo");
		player = intent.getParcelableExtra("playerInfo");
		loadMails();
    }

	public void onDestroy() {
        // Detaching the adapter and nulling the fields drops the screen's references to the mail
        // data.
        binding.listView.setAdapter(null);

        adapter = null;
        mails = null;
        village = null;
        player = null;

        super.onDestroy();
    }

	/**
	 * The adapter is built and attached on the UI thread because setAdapter touches the view and
	 * loadMails may call back off that thread.
	 */
	private void displayMails() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter = new MailListAdapter(MailListActivity.this, mails);
				binding.listView.setAdapter(adapter);
			}
		});
	}

}
