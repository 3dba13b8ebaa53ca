/*
 * Shows the user's activity feed and pages it from the server with a cursor as the user scrolls.
 * resetList starts a fresh list and adapter, and loadMore asks the API for the next page. The
 * adapter posts a show event for each bound row, and a row among the last three triggers loadMore;
 * pull to refresh calls the same pair. Row clicks open a village or a user. The accept and deny
 * buttons go through FriendManager, drop the row and mark the data as changed, so that detaching
 * refreshes the social data.
 */
package app.activities;

import io.reactivex.SingleObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.MainActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserActivity;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.FriendManager;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import app.databinding.FragmentActivityBinding;

import uievents.ActivityClickEvent;
import uievents.ActivityShowEvent;
import uievents.RequestClickEvent;

public class ActivityListFragment extends base.BaseFragment {

	public final static String TAG = ActivityListFragment.class.getSimpleName();

	private FragmentActivityBinding binding;
	private MainActivity activity;
	private ArrayList<UserActivity> activities;
	/**
	 * True while a page request is in flight; loadMore sends nothing while it is set.
	 */
	private boolean loading;
	/**
	 * Set when the server reports no further pages; only resetList clears it.
	 */
	private boolean endReached;
	/**
	 * Paging token from the last reply; when it is null no cursor param is sent, as for the first
	 * page.
	 */
	private String cursor;
	private ActivityListAdapter adapter;
	/**
	 * Set after a friend request is accepted or denied, and read in onDetach.
	 */
	private boolean changed;

	/**
	 * API callbacks may not be on the main thread, so the spinner is stopped through
	 * runOnUiThread; when no activity is attached, nothing is done.
	 */
	private void hideRefresh() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					binding.refreshLayout.setRefreshing(false);
				}
			});
		}
	}

	private void resetList() {
		// A new list object rather than a cleared one, so replies to requests made for the old
		// list see requested != activities and are dropped.
		activities = new ArrayList<UserActivity>();
		endReached = false;
		loading = false;
		cursor = null;
		adapter = new ActivityListAdapter(getActivity(), activities);
		binding.recyclerView.setAdapter(adapter);
	}

	public static ActivityListFragment newInstance() {
		ActivityListFragment fragment = new ActivityListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private void loadMore() {
		if (!endReached && !loading) {
			loading = true;

			final HashMap<String, String> params = new HashMap<>();
			if (cursor != null) {
				params.put("cursor", cursor);
			}
			// A reply for a list that resetList has since replaced is dropped.
			final ArrayList<UserActivity> requested = activities;

			// No observeOn is applied here, so the callbacks are not moved to the main thread;
			// list changes and the spinner go through runOnUiThread.
			ApiClient.getInstance().sendCommand(getActivity(), "getactivitylist", params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<JSONObject>() {
				@Override
				public void onSubscribe(Disposable d) {
				}

				@Override
				public void onSuccess(JSONObject res) {
					if (requested != activities) {
						return;
					}
					hideRefresh();
					if (adapter != null) {
						try {
							int returncode = res.getInt("returncode");
							if (returncode == 200) {
								JSONArray activityArray = res.getJSONArray("activities");
								final List<UserActivity> newActivities = Arrays.asList(Util.createGson().fromJson(activityArray.toString(), UserActivity[].class));
								// Example: an empty activities array sets endReached, so later
								// show events no longer load.
								if (newActivities == null || newActivities.size() == 0){
									endReached = true;
								} else {
									// A page that comes without a cursor is taken as the last one.
									if (res.has("cursor")) {
										cursor = res.getString("cursor");
									} else {
										cursor = null;
										endReached = true;
									}
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (requested != activities) {
												return;
											}
											// start is the old size, so with 20 rows and 10 new
											// ones the adapter is told that rows 20 to 29 were
											// inserted.
											int start = activities.size();
											int count = newActivities.size();
											activities.addAll(newActivities);
											adapter.notifyItemRangeInserted(start, count);
										}
									});
								}
							} else {
								// Any return code other than 200 also stops further paging until a
								// refresh.
								endReached = true;
							}

						}catch (Exception e) {}
					}
					// Cleared on every success path of the current list, including parse failures
					// caught above, so later show events can request another page.
					loading = false;
				}

				@Override
				public void onError(Throwable e) {
					// After a failure endReached stays false, so the next show event near the end
					// retries.
					if (requested != activities) {
						return;
					}
					hideRefresh();
					loading = false;
				}
			});
		}
	}

	@Subscribe
	public void onActivityClickEvent(ActivityClickEvent evt) {
		UserActivity u = evt.getUserActivity();
		if (u.kind == 0){
			activity.openVillageById(u.village_id);
		}else if (u.kind == 1){
			activity.openUserById(u.user_id);
		}
	}


	@Subscribe
	public void onActivityShowEvent(ActivityShowEvent evt) {
		// Example: with 20 rows, positions 17 to 19 trigger a load; with fewer than 3 rows every
		// bind does, and the loading flag keeps it to one request at a time.
		if (evt.getPosition() >= activities.size()-3) {
			loadMore();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a MainActivity, or this cast throws.
		activity = (MainActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activity, container, false);
		binding.setViewModel(this);
		View view = binding.getRoot();
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setNestedScrollingEnabled(false);
		// Increase the item view cache
		binding.recyclerView.setItemViewCacheSize(20);
		binding.recyclerView.setDrawingCacheEnabled(true);
		binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		((androidx.recyclerview.widget.SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		binding.recyclerView.setItemAnimator(null);

		binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh () {
				resetList();
				loadMore();
			}
		});
		resetList();
		loadMore();

		// Events are received from view creation until onDetach unregisters; a view created again
		// before that keeps the one registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	@Override
	public void onDetach () {
		super.onDetach();
		EventBus.getDefault().unregister(this);
		if (changed) {
			FriendManager.getInstance().refreshSocialData(getActivity());
		}
		// With activities cleared and set to null, any pending page reply sees requested !=
		// activities and returns, and the request callbacks skip their removal.
		if (activities != null) {
			activities.clear();
			activities = null;
		}
		activity = null;
		binding.recyclerView.setAdapter(null);
		adapter = null;
	}

	@Subscribe
	public void onRequestClickEvent(RequestClickEvent evt) {
		final UserActivity u = evt.getUserActivity();
		boolean accepted = evt.isAccepted();
		showLoading();

		if (accepted) {
			FriendManager.getInstance().acceptFriendRequest(getActivity(), u.user_id, new FriendManager.BooleanCallback() {
				@Override
				public void onResult(boolean result) {
					hideLoading();
					// activities is null once the fragment has detached.
					if (result && activities != null) {
						// Removal relies on UserActivity's equals; the row's position is not known
						// here, so the whole list is refreshed on the UI thread.
						activities.remove(u);
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
						changed=true;
					}
				}
			});
		} else {
			FriendManager.getInstance().denyFriendRequest(getActivity(), u.user_id, new FriendManager.BooleanCallback() {
				@Override
				public void onResult(boolean result) {
					hideLoading();
					if (result && activities != null) {
						activities.remove(u);
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
						changed=true;
					}
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
