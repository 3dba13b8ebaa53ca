/*
 * Shows a paged list of villages in one of three modes: 10 for played and unfinished, 11 for
 * administered, and 12 for played and finished. Each list generation is its own ArrayList.
 * resetList replaces it, and every request captures the list it started for and drops its reply
 * once that list has been replaced. Pages of 20 are fetched with the cursor from the previous
 * page. A loading flag keeps one request at a time, and reachedEnd stops paging. The adapter posts
 * EventBus events: showing a row near the end loads the next page, and a click finishes the host
 * activity with that village. onResume refreshes the current user before loading the first page.
 */
package profile;

import callback.ApiCallback;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.databinding.FragmentUservillagelistBinding;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.Disposable;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.profile.UserVillageListActivity;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import io.reactivex.schedulers.Schedulers;
import base.BaseFragment;
import event.VillageClickEvent;
import event.VillageShowEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserVillageListFragment extends BaseFragment {
    /**
     * Used as the log tag.
     */
    public static final String TAG = UserVillageListFragment.class.getSimpleName();

    private FragmentUservillagelistBinding binding;

    /**
     * Set by the cast in onAttach, so the host must be UserVillageListActivity. Cleared in
     * onDestroy.
     */
    private UserVillageListActivity activity;

    /**
     * Read by resetList, which hands it to the adapter, and by reload. Nothing in this class
     * assigns it.
     */
    public int mode;
    /**
     * The current list generation. Reply handlers compare it by identity with the list they
     * captured.
     */
    private ArrayList<VillageInfo> villages;
    /**
     * Null means the next request asks for the first page.
     */
    private String cursor;
    /**
     * Set by an empty page or a 304 code. Only resetList clears it.
     */
    private boolean reachedEnd;
    /**
     * True while a request for the current generation is in flight.
     */
    private boolean loading;

    private VillageListAdapter adapter;


    private void resetList() {
        Log.d(TAG, "clearVillageList:mode =" + mode);
        // A new list and adapter replace the old ones, so a reply arriving after the reset finds
        // another list and is dropped.
        villages = new ArrayList<VillageInfo>();
        reachedEnd = false;
        // Clearing loading lets a load start at once, even when an older request is still running.
        loading = false;
        cursor = null;
        adapter = new VillageListAdapter(villages, mode);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Posted to the UI thread because the reply handlers that call it run on the callback thread.
     * It is skipped when the fragment is detached.
     */
    private void hideRefresh() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    private void loadAdminVillages() {
        // Show events fire for several rows in a row. This guard turns the extra ones into no-ops
        // while a page is loading or after the last page.
        if (reachedEnd || loading) {
            return;
        }
        loading = true;

        HashMap<String, String> params = new HashMap<String, String>();
        if (cursor != null) {
            params.put("cursor", cursor);
        }
        // Page size 20 here and in loadPlayedVillages.
        params.put("max", String.valueOf(20));
        // The list this request belongs to. A pull-to-refresh or resume replaces villages, which
        // makes the request stale.
        final ArrayList<VillageInfo> requested = villages;

        ApiClient.getInstance()
                .sendCommand(getActivity(), "getadminvillages", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        // Returns before touching the spinner or the flags, so a stale reply
                        // cannot change the state of the newer generation.
                        if (requested != villages) {
                            return;
                        }
                        hideRefresh();

                        // The adapter is null after onDestroy. The reply is then not parsed and
                        // only loading is cleared.
                        if (adapter != null) {
                            try {
                                int returnCode = json.getInt("returncode");
                                switch (returnCode) {
                                    case 200 :		// ok
                                        JSONArray array = json.getJSONArray("villages");
                                        Gson gson = Util.createGson();
                                        List<VillageInfo> villageList = Arrays.asList(gson.fromJson(array.toString(), VillageInfo[].class));
                                        // An empty page marks the end of paging, and the cursor is
                                        // left as it was.
                                        if (villageList == null || villageList.size() == 0) {
                                            reachedEnd = true;
                                        } else {
                                            // Stored on the callback thread before the rows are
                                            // added, so a request started right after asks for the
                                            // following page.
                                            cursor = json.getString("cursor");

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Checked again on the UI thread because a reset can
                                                    // happen between posting this runnable and running
                                                    // it.
                                                    if (adapter != null && requested == villages) {
                                                        // Example: with 20 rows loaded and a page of 20,
                                                        // insertion is 20 and count is 20, so rows 20 to 39
                                                        // are announced.
                                                        int insertion = villages.size();
                                                        int count = villageList.size();
                                                        villages.addAll(villageList);
                                                        adapter.notifyItemRangeInserted(insertion, count);
                                                    }
                                                }
                                            });
                                        }
                                        break ;

                                    // A 304 code also ends paging. Other codes leave reachedEnd
                                    // false, so a later show event tries again.
                                    case 304 :
                                        reachedEnd = true;
                                        break;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Cleared even after a swallowed parse exception, so the next show event
                        // can retry.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requested != villages) {
                            return;
                        }
                        hideRefresh();
                        // On error reachedEnd stays false, so scrolling near the end requests the
                        // same cursor again.
                        loading = false;
                    }
                });
    }

    private void loadPlayedVillages(boolean finished) {
        UserInfo currentUser = ApiClient.getInstance().getCurrentUser();
        // Without a current user it returns before setting loading, so nothing is marked as in
        // flight.
        if (reachedEnd || loading || currentUser == null) {
            return;
        }
        loading = true;

        HashMap<String, String> params = new HashMap<String, String>();
        if (cursor != null) {
            params.put("cursor", cursor);
        }
        params.put("user_id", currentUser.id);
        // Finished villages are sent as status 1 and others as 0.
        params.put("status", String.valueOf(finished ? 1 : 0));
        params.put("max", String.valueOf(20));
        // Same stale-reply scheme as in loadAdminVillages.
        final ArrayList<VillageInfo> requested = villages;

        ApiClient.getInstance()
                .sendCommand(getActivity(), "getuserplayedvillages", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        // A stale reply returns before it can clear loading or stop the spinner.
                        if (requested != villages) {
                            return;
                        }
                        hideRefresh();

                        if (adapter != null) {
                            try {
                                int returnCode = json.getInt("returncode");
                                switch (returnCode) {
                                    case 200:        // ok
                                        JSONArray array = json.getJSONArray("villages");
                                        Gson gson = Util.createGson();
                                        List<VillageInfo> villageList = Arrays.asList(gson.fromJson(array.toString(), VillageInfo[].class));
                                        if (villageList == null || villageList.size() == 0) {
                                            reachedEnd = true;
                                        } else {
                                            // The cursor is set before the UI runnable appends
                                            // rows, as on the admin path.
                                            cursor = json.getString("cursor");

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (adapter != null && requested == villages) {
                                                        int insertion = villages.size();
                                                        int count = villageList.size();
                                                        villages.addAll(villageList);
                                                        adapter.notifyItemRangeInserted(insertion, count);
                                                    }
                                                }
                                            });
                                        }
                                        break;

                                    case 304:
                                        reachedEnd = true;
                                        break;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Cleared after both the success and the swallowed-exception paths.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requested != villages) {
                            return;
                        }
                        hideRefresh();
                        // The spinner stops and paging can resume on the next show event.
                        loading = false;
                    }
                });
    }

    private void reload() {
        Log.d(TAG, "updateVillageList:mode =" + mode);
        // Mode 12 loads finished played villages, 10 unfinished played villages and 11
        // administered villages. Any other mode loads nothing and leaves the spinner as it is.
        switch (mode) {
            case 12: {
                loadPlayedVillages(true);
            }
            break;
            case 10: {
                loadPlayedVillages(false);
            }
            break;
            case 11: {
                loadAdminVillages();
            }
            break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (UserVillageListActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_uservillagelist, container, false);
        // Exposes this fragment to the layout as its view model.
        binding.setViewModel(this);

        View rootView = binding.getRoot();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size lets the RecyclerView skip relayout of itself when only items change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);

        // アニメーションを無効にする
        SimpleItemAnimator animator = (SimpleItemAnimator)binding.recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        binding.recyclerView.setItemAnimator(null);

        // Pull-to-refresh starts a new generation, so any reply still in flight for the old list
        // is dropped.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
                reload();
            }
        });

        // The first page is loaded by onResume, after the current user is refreshed.
        resetList();

        // onCreateView can run again for the same instance, while registration lasts until
        // onDestroy. The check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no click or show event reaches the fields cleared below.
        EventBus.getDefault().unregister(this);

        this.activity = null;

        // Detaching the adapter and clearing it makes reply handlers that arrive later skip
        // parsing.
        binding.recyclerView.setAdapter(null);
        this.adapter = null;

        super.onDestroy();
    }

    @Subscribe
    public void onItemClickEvent(VillageClickEvent event) {
        VillageInfo villageInfo = event.getVillage();
        // Hands the clicked village's id to the host activity.
        activity.finishWithVillage(villageInfo.id);
    }

    @Subscribe
    public void onItemShowEvent(VillageShowEvent event) {
        int position = event.getPosition();
        // Example: with 20 rows, showing positions 17, 18 or 19 triggers reload. The guards in the
        // load methods ignore repeats while loading or after the end.
        if (position >= villages.size() - 3) {
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume restarts from the first page with a new generation.
        resetList();

        // 現在のユーザー情報で再度ロード
        ApiClient.getInstance()
                .sendCommand(getActivity(), "getcurrentuserinfo", null)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            int returnCode = json.getInt("returncode");
                            switch (returnCode) {
                                case 200 :		// ok
                                    Gson gson = new Gson();
                                    // The current user is refreshed first so loadPlayedVillages
                                    // sends an up-to-date user id.
                                    UserInfo currentUser = gson.fromJson(json.toString(), UserInfo.class);
                                    if (currentUser != null) {
                                        ApiClient.getInstance().setCurrentUser(currentUser);

                                        // Loading starts only after a 200 code with a parsed user.
                                        // Other codes or a JSONException leave the new list empty.
                                        reload();
                                    }
                                    break;

                                case 310 :
                                    showMessage(R.string.msg187);
                                    break;

                                case 312:
                                    showMessage(R.string.msg188);
                                    break;
                            }
                        } catch (JSONException e) {
                            // 何もしない
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
