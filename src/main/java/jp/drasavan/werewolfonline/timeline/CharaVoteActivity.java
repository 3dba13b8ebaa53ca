/*
 * Lets the user cast two votes among a village's players, each chosen from a spinner. onCreate
 * reads the VillageInfo extra and loads the player list through GameDataLoader. When the list
 * arrives, both spinners are filled on the UI thread with player names plus a trailing hint entry.
 * onVoteButton maps each spinner position back to a player id, refuses while either spinner still
 * shows the hint, and sends both ids as the charavote command. A 200 reply shows a confirmation
 * whose OK closes the screen with RESULT_OK.
 */
package jp.drasavan.werewolfonline.timeline;

import io.reactivex.SingleObserver;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.GameDataLoader;

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.CharaVoteBindingBase;

public class CharaVoteActivity extends BaseActivity {
	public static final String TAG = CharaVoteActivity.class.getSimpleName();
	
	/**
	 * Read from the villageInfo extra; its id scopes both the player load and the vote request.
	 */
	private VillageInfo village;
	/**
	 * Null until the load succeeds. Spinner positions index straight into this list, since names
	 * are added in the same order.
	 */
	private List<Player> players;
	/**
	 * Last ids read from the spinners, also passed to setupSpinner for preselection; on the first
	 * fill both are null.
	 */
	private String firstVoteId;
	private String secondVoteId;
	private CharaVoteBindingBase binding;

	/**
	 * Adds one name per player in list order, then appends the hint as a last item that getCount
	 * hides, so the dropdown lists only players. For example, with 3 players the adapter holds 4
	 * strings, getCount returns 3, and the hint sits at index 3.
	 */
	private void setupSpinner(Spinner spinner, int hintResId, final String selectedPlayerId, List<Player> players) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // At the hidden hint position, the closed spinner shows no text and uses the hint
                // string as the TextView hint instead.
                if(position == getCount()) {
                    ((TextView)view.findViewById(android.R.id.text1)).setText("");
                    ((TextView)view.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }

                return view;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // selectedIndex stays -1 when selectedPlayerId is null or matches no player.
        int selectedIndex = -1;
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            adapter.add(player.name);

            if (selectedPlayerId != null && selectedPlayerId.equals(player.id)) {
                selectedIndex = i;
            }
        }
        adapter.add(getString(hintResId));
        spinner.setAdapter(adapter);
        // A matching player is preselected. Otherwise the selection goes to getCount(), which is
        // the hint's index (3 in the example above).
        if (selectedIndex != -1) {
            spinner.setSelection(selectedIndex);
        } else {
            spinner.setSelection(adapter.getCount());
        }
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Returns null for positions past the player list, such as the hint's index, and for a spinner
	 * with no selection (position -1).
	 */
	private String getSelectedPlayerId(Spinner spinner, List<Player> players) {
		int selectedIndex = spinner.getSelectedItemPosition();
		if (selectedIndex < 0 || selectedIndex >= players.size()) {
			return null;
		}
		return players.get(selectedIndex).id;
	}
	
	/**
	 * Loads the players on the io scheduler. Success stores the list and fills the spinners;
	 * failure shows msg019 and leaves the spinners empty.
	 */
	private void loadPlayers() {
		GameDataLoader.getPlayers(this, village.id, 0)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribe(new SingleObserver<List<Player>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(List<Player> playerList) {
						players = playerList;
						populateSpinners();
					}

					@Override
					public void onError(Throwable error) {
						showMessage(R.string.msg019);
					}
				});
	}

	public void onBackPressed() {
		// Back asks for confirmation. OK leaves with RESULT_CANCELED, while Cancel or tapping
		// outside keeps the screen.
		new AlertDialog.Builder(this)
				.setMessage(R.string.close_confirm_vote)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED, null);
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.setCancelable(true)
				.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_chara_vote);
		binding.setActivity(this);
		setSupportActionBar(binding.appBar.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(R.string.msg072);
		
		Intent intent = getIntent();
		village = intent.getParcelableExtra("villageInfo");
		loadPlayers();
	}

	/**
	 * Both ids are checked before any request: if either spinner still shows the hint, msg150
	 * appears and nothing is sent.
	 */
	public void onVoteButton(View view) {
		HashMap<String, String> params = new HashMap<>();
		params.put("village_id", village.id);

		firstVoteId = getSelectedPlayerId(binding.firstSpinner, this.players);
		if (firstVoteId == null) {
			showMessage(R.string.msg150);
			return;
		}
		params.put("vote_id1", firstVoteId);

		secondVoteId = getSelectedPlayerId(binding.secondSpinner, this.players);
		if (secondVoteId == null) {
			showMessage(R.string.msg150);
			return;
		}
		params.put("vote_id2", secondVoteId);
		showProgress();
		
		ApiClient.getInstance()
                 .sendCommand(this, "charavote", params)
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .subscribe(new SingleObserver<JSONObject>() {
                     @Override
                     public void onSubscribe(Disposable d) {

                     }

                     @Override
                     public void onSuccess(JSONObject json) {
                         hideProgress();
                         try {
                             int returncode = json.getInt("returncode");
                             if (returncode == 200) {
                                 // The success dialog has only an OK button, which returns
                                 // RESULT_OK through finishWithResult.
                                 runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         new AlertDialog.Builder(CharaVoteActivity.this)
                                             .setMessage(R.string.msg148)
                                             .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                 public void onClick(DialogInterface dialog, int which) {
                                                     finishWithResult();
                                                 }
                                             })
                                             .show();
                                     }
                                 });
                             } else {
                                 // A reply other than 200 shows msg149 and leaves the screen open
                                 // with its selections.
                                 showMessage(R.string.msg149);
                             }
                         } catch (JSONException e) {
                             Log.d(TAG, e.getLocalizedMessage());
                         }
                     }

                     @Override
                     public void onError(Throwable error) {
                         hideProgress();
                         showMessage(R.string.msg019);
                     }
                 });
	}

	/**
	 * setupSpinner is run on the UI thread because the player load may call back off it.
	 */
	private void populateSpinners() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setupSpinner(binding.firstSpinner, R.string.msg162, firstVoteId, players);
            	setupSpinner(binding.secondSpinner, R.string.msg162, secondVoteId, players);
			}
		});
	}
}
