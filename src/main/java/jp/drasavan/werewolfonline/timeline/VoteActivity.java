/*
 * Shows one player's vote screen for the current day and submits the choices. onCreate reads the
 * village and player from the intent, shows the extra attack, divine or guard section for roles 2,
 * 3 and 5, starts loading an interstitial ad and calls loadPlayers. loadPlayers chains to
 * loadVoteData and then updateSpinners, so earlier choices are preselected. onVoteButton reads the
 * spinners, sends the vote and, after a confirmation dialog, either plays the ad and finishes when
 * it closes or finishes at once with RESULT_OK. The player lists and selected ids are fields
 * shared by these steps.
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

import jp.drasavan.werewolfonline.BuildConfig;

import app.databinding.VoteActivityBaseBinding;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.model.PlayerInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.GameDataLoader;
import jp.drasavan.werewolfonline.village.VillageActivity;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunInter;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunInterListener;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.InterData;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class VoteActivity extends BaseActivity {
	public final static String TAG = VillageActivity.class.getSimpleName();
	private VoteActivityBaseBinding binding;

	/**
	 * Candidates for the vote, divine and guard spinners; null until the first player list has
	 * loaded.
	 */
	private List<Player> players;
	/**
	 * Attack candidates, fetched with a second list request only when the player's role is 2.
	 */
	private List<Player> werewolfTargets;
	private VillageInfo village;
	private PlayerInfo player;

	/**
	 * These ids are first filled from the server's saved votes in loadVoteData to preselect the
	 * spinners, then overwritten from the spinners in onVoteButton.
	 */
	private String voteId;
	private String attackId;
	private String divineId;
	private String guardId;

	private AdfurikunInter adInterstitial;

	/**
	 * Reports success to the caller; reached both when no ad is ready and when the ad closes.
	 */
	private void finishWithResult() {
		setResult(RESULT_OK, new Intent());
		finish();
	}

	/**
	 * Maps the spinner position back to a player id and returns null for the hint entry or no
	 * selection. For example, with 3 targets the hint sits at index 3, which fails the size check,
	 * and a position of -1 fails the lower bound.
	 */
	private String selectedPlayerId(Spinner spinner, List<Player> targets) {
		String playerId = null;
		int selectedIndex = spinner.getSelectedItemPosition();
		if (selectedIndex >= 0 && selectedIndex < targets.size()) {
			playerId = targets.get(selectedIndex).id;
		}
		return playerId;
	}

	private void loadPlayers() {
		// No observeOn is applied, so these callbacks run on the io thread; UI work later goes
		// through runOnUiThread.
		GameDataLoader.getPlayers(this, village.id, 1).subscribeOn(Schedulers.io())
				.subscribe(new SingleObserver<List<Player>>() {
					@Override
					public void onError(Throwable e) {
						showMessage(R.string.msg019);
					}

					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onSuccess(List<Player> playerList) {
						players = playerList;
						// Werewolves need a second list, type 2, for attack targets, fetched
						// before the vote data so that updateSpinners has both lists.
						if (player.role == 2) {
							GameDataLoader.getPlayers(VoteActivity.this, village.id, 2).subscribeOn(Schedulers.io())
									.subscribe(new SingleObserver<List<Player>>() {
										@Override
										public void onError(Throwable e) {
											showMessage(R.string.msg019);
										}

										@Override
										public void onSubscribe(Disposable disposable) {
										}

										@Override
										public void onSuccess(List<Player> playerList) {
											werewolfTargets = playerList;
											loadVoteData();
										}
									});
						} else {
							// Other roles go straight on to the saved vote data.
							loadVoteData();
						}
					}
				});
	}

	private void loadVoteData() {
		HashMap<String, String> values = new HashMap<>();
		values.put("village_id", village.id);
		ApiClient.getInstance()
				.sendCommand(VoteActivity.this, "getvotedata", values)
				.subscribeOn(Schedulers.io())
				.subscribe(new SingleObserver<JSONObject>() {
					@Override
					public void onError(final Throwable e) {
						showMessage(R.string.msg019);
					}

					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onSuccess(final JSONObject json) {
						try {
							// Only a 200 return code fills the saved ids; any other code leaves
							// them null, so the spinners open on their hints.
							int returnCode = json.getInt("returncode");
							if (returnCode == 200) {
								voteId = json.getString("vote_id");
								if (player.role == 2) {
									attackId = json.getString("vote_attack");
								} else if (player.role == 3) {
									divineId = json.getString("vote_divine");
								} else if (player.role == 5) {
									guardId = json.getString("vote_guard");
								}
							}
						} catch (final org.json.JSONException jsone) {
							Log.d(TAG, jsone.getLocalizedMessage());
						}
						// Runs even after a non-200 code or a JSON error, so the spinners are
						// built whenever this call succeeds; only onError leaves them empty.
						updateSpinners();
					}
				});
	}

	private void setupSpinner(Spinner spinner, int hintStringId, String playerId, final List<Player> players) {
		// The hint is added as the last item and getCount hides it, so the dropdown lists only
		// players, while the spinner can still be set to the hidden position to show the hint.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				// Position getCount() is the hint's index; its text is cleared and the hint string
				// is set as hint text, so it shows as a prompt rather than a choice.
				if (position == getCount()) {
					((TextView) v.findViewById(android.R.id.text1))
							.setText("");
					((TextView) v.findViewById(android.R.id.text1))
							.setHint(getItem(getCount()));
				}
				return v;
			}

			@Override
			public int getCount() {
				// For example, 4 items (3 names plus the hint) report a count of 3.
				return super.getCount() - 1;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Stays -1 when playerId is null or matches no player, and then the hint position is
		// selected.
		int selectedIndex = -1;
		for (int i = 0; i < players.size(); i++) {
			Player player = players.get(i);
			adapter.add(player.name);
			if (playerId != null && playerId.equals(player.id)) {
				selectedIndex = i;
			}
		}
		adapter.add(getString(hintStringId));

		spinner.setAdapter(adapter);

		if (selectedIndex != -1) {
			spinner.setSelection(selectedIndex);
		} else {
			spinner.setSelection(adapter.getCount());
		}
	}

	private void showAdOrFinish() {
		// If the ad plays, finishing is left to onAdClose in adListener.
		if (adInterstitial.isPrepared()) {
			adInterstitial.play();
		} else {
			finishWithResult();
		}
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.close_confirm_vote)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Leaves without voting and reports RESULT_CANCELED.
						setResult(RESULT_CANCELED, null);
						finish();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.setCancelable(true)
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_village_vote);
		binding.setActivity(this);
		setSupportActionBar(binding.appBar.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle(R.string.msg072);

		Intent intent = getIntent();
		village = intent.getParcelableExtra("villageInfo");
		player = intent.getParcelableExtra("playerInfo");
		if (player.role == 2) {
			// 人狼の場合
			binding.attackLayout.setVisibility(View.VISIBLE);
		}
		if (player.role == 3) {
			// 占い師の場合
			binding.divineLayout.setVisibility(View.VISIBLE);
		}
		if (player.role == 5) {
			// 狩人の場合
			binding.guardLayout.setVisibility(View.VISIBLE);
		}

		// The ad is loaded early so that it can be ready by the time the vote succeeds; its
		// lifecycle calls are forwarded in the overrides below.
		adInterstitial = new AdfurikunInter("YOUR_ADFURIKUN_APP_ID", this);
		adInterstitial.setAdfurikunInterListener(adListener);
		adInterstitial.load();

		loadPlayers();
	}

	@Override
	protected void onDestroy() {
		if (adInterstitial != null) {
			adInterstitial.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adInterstitial != null) {
			adInterstitial.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adInterstitial != null) {
			adInterstitial.onResume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (adInterstitial != null) {
			adInterstitial.onStart();
		}
	}

	@Override
	protected void onStop() {
		if (adInterstitial != null) {
			adInterstitial.onStop();
		}
		super.onStop();
	}

	public void onVoteButton(View view) {
		// Debug builds skip validation and sending and go straight to the ad or finish.
		if (BuildConfig.DEBUG) {
			showAdOrFinish();
			return;
		}

		final HashMap<String, String> values = new HashMap<>();
		values.put("village_id", village.id);
		values.put("vote_day", String.valueOf(village.day_count));

		// Each selection is checked in turn, and the first missing one stops with its own message
		// before any request is sent.
		voteId = selectedPlayerId(binding.voteSpinner, players);
		if (voteId == null) {
			showMessage(R.string.msg144);
			return;
		}
		values.put("vote_id", voteId);

		if (player.role == 2) {
			// Attack choices index into werewolfTargets, matching how the attack spinner was
			// filled.
			attackId = selectedPlayerId(binding.attackSpinner, werewolfTargets);
			if (attackId == null) {
				showMessage(R.string.msg145);
				return;
			}
			values.put("vote_attack", attackId);
		}

		if (player.role == 3) {
			divineId = selectedPlayerId(binding.divineSpinner, players);
			if (divineId == null) {
				showMessage(R.string.msg146);
				return;
			}
			values.put("vote_divine", divineId);
		}

		if (player.role == 5) {
			guardId = selectedPlayerId(binding.guardSpinner, players);
			if (guardId == null) {
				showMessage(R.string.msg147);
				return;
			}
			values.put("vote_guard", guardId);
		}

		// Both request callbacks hide the progress before doing anything else.
		showProgress();

		ApiClient.getInstance()
				.sendCommand(this, "vote", values)
				.subscribeOn(Schedulers.io())
				.subscribe(new SingleObserver<JSONObject>() {
					@Override
					public void onError(Throwable e) {
						hideProgress();
						showMessage(R.string.msg019);
					}

					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onSuccess(JSONObject json) {
						hideProgress();
						try {
							int returnCode = json.getInt("returncode");
							if (returnCode == 200) {
								// The dialog is built on the UI thread because this callback runs
								// on the io thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										new AlertDialog.Builder(VoteActivity.this)
												.setMessage(R.string.msg148)
												.setPositiveButton("OK", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														showAdOrFinish();
													}
												})
												.show();
									}
								});
							} else {
								// Any non-200 code is shown as a failed vote and the screen stays
								// open for another try.
								showMessage(R.string.msg149);
							}
						} catch (org.json.JSONException jsone) {
							Log.d(TAG, jsone.getLocalizedMessage());
						}
					}
				});
	}

	/**
	 * Called from the io thread at the end of loadVoteData, so the spinners are filled on the UI
	 * thread; the vote spinner is always set up, plus only the one extra spinner for the player's
	 * role.
	 */
	private void updateSpinners() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setupSpinner(binding.voteSpinner, R.string.msg153, voteId, players);
				if (player.role == 2) {
					// 人狼の場合
					setupSpinner(binding.attackSpinner, R.string.msg155, attackId, werewolfTargets);
				} else if (player.role == 3) {
					// 占い師の場合
					setupSpinner(binding.divineSpinner, R.string.msg157, divineId, players);
				} else if (player.role == 5) {
					// 狩人の場合
					setupSpinner(binding.guardSpinner, R.string.msg159, guardId, players);
				}
			}
		});
	}

	/**
	 * Only onAdClose acts, finishing with RESULT_OK; the other callbacks just log.
	 */
	private AdfurikunInterListener adListener = new AdfurikunInterListener() {
		@Override
		public void onAdClose(InterData data) {
			Log.d(TAG, "インタースティシャル広告を閉じました。(" + data.getAdnetworkKey() + ":" + data.getAdnetworkName() + ")");
			finishWithResult();
		}

		@Override
		public void onClick(InterData data) {
			Log.d(TAG, "インタースティシャル広告クリックを閉じました。(" + data.getAdnetworkKey() + ":" + data.getAdnetworkName() + ")");
		}

		@Override
		public void onFailedPlaying(InterData data) {
			Log.d(TAG, "インタースティシャル広告の再生が中断しました。(" + data.getAdnetworkKey() + ":" + data.getAdnetworkName() + ")");
		}

		@Override
		public void onFinishedPlaying(InterData data) {
			Log.d(TAG, "インタースティシャル広告の再生が完了しました。(" + data.getAdnetworkKey() + ":" + data.getAdnetworkName() + ")");
		}

		@Override
		public void onStartPlaying(InterData data) {
			Log.d(TAG, "インタースティシャル広告の再生を開始しました。(" + data.getAdnetworkKey() + ":" + data.getAdnetworkName() + ")");
		}

		@Override
		public void onStartShowing(InterData data) {
			Log.d(TAG, "インタースティシャル広告の再生を開始しました。(" + data.getAdnetworkKey() + ":" + data.getAdnetworkName() + ")");
		}

		@Override
		public void onPrepareFailure(AdfurikunMovieError error) {
			Log.d(TAG, "動画広告の準備が失敗しました。");
		}

		@Override
		public void onPrepareSuccess(boolean isTestMode) {
			Log.d(TAG, "動画インタースティシャル広告の準備が完了しました。");
		}
	};
}
