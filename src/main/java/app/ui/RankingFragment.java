/*
 * Shows a paged ranking list that loads more entries as the user scrolls and starts again from the
 * first page on pull-to-refresh. onCreateView resets the list, requests the first page and
 * registers on the default EventBus. Each row bind in RankingAdapter posts RankingShowEvent, and
 * when the shown row is near the end, onRankingShowEvent asks loadNextPage for more. loadNextPage
 * sends the getranking command with the index, point and cursor saved from the previous reply,
 * then stores the new values and appends the rows on the UI thread. The loading and reachedEnd
 * flags keep one request in flight per list and stop paging once the server returns an empty page
 * or 304.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import app.databinding.FragmentRankingBinding;

import event.RankingClickEvent;
import event.RankingShowEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.drasavan.werewolfonline.MainActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Ranking;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ランキング画面
 */
public class RankingFragment extends BaseFragment {
    public static final String TAG = RankingFragment.class.getSimpleName();
    private FragmentRankingBinding binding;

    private MainActivity mainActivity;

    private ArrayList<Ranking> rankings;
    private RankingAdapter adapter;
    /**
     * Set by an empty page or a 304 reply; cleared only by resetList.
     */
    private boolean reachedEnd;
    private boolean loading;

    /**
     * Paging state sent back to the server. It starts at null and zero, so the first request omits
     * cursor and sends index 0 and point 0.
     */
    private String cursor;
    private int index;
    private int point;

    private void hideRefreshing() {
        if (getActivity() == null) {
            return;
        }
        // May be called from the request callback, which this code does not move to the main
        // thread, so the view change is posted there. It is skipped once the fragment has no
        // activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the list and adapter rather than clearing them; a response still in flight from
     * before a refresh finds another list and is dropped.
     */
    private void resetList() {
        rankings = new ArrayList<>();
        reachedEnd = false;
        loading = false;
        cursor = null;
        index = 0;
        point = 0;

        // A new adapter is needed because the old one holds the old list.
        adapter = new RankingAdapter(getActivity(), rankings);
        binding.recyclerView.setAdapter(adapter);
    }

    public static RankingFragment newInstance() {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void loadNextPage() {
        if (reachedEnd) {
            return;
        }

        if (loading) {
            return;
        }
        // Set before the request starts so a second bind event arriving in the meantime returns at
        // the check above.
        loading = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("index", String.valueOf(index));
        params.put("point", String.valueOf(point));

        if (cursor != null) {
            params.put("cursor", cursor);
        }
        // Captured so the callbacks can tell, by identity, whether the list they were fetched for
        // is still current.
        final ArrayList<Ranking> requested = rankings;
        // No observeOn is applied here, so UI work in the callbacks is posted with runOnUiThread.
        ApiClient.getInstance()
                .sendCommand(getActivity(), "getranking", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.SingleObserver<JSONObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (requested != rankings) {
                            return;
                        }
                        hideRefreshing();

                        if (adapter != null) {
                            try {
                                int returnCode = response.getInt("returncode");
                                if (returnCode == 200) {
                                    JSONArray array = response.getJSONArray("ranking");
                                    final Ranking[] newRankings = Util.createGson().fromJson(array.toString(), Ranking[].class);
                                    final List<Ranking> rankList = Arrays.asList(newRankings);

                                    // An empty page ends paging, and no further request is made
                                    // until resetList clears reachedEnd.
                                    if (rankList == null || rankList.size() == 0) {
                                        reachedEnd = true;
                                    } else {
                                        // Saved before the rows are appended, so the next request
                                        // continues after this page.
                                        cursor = response.getString("cursor");
                                        index = response.getInt("index");
                                        point = response.getInt("point");

                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checked again because a refresh can replace the
                                                // list between posting this runnable and running it.
                                                if (requested != rankings) {
                                                    return;
                                                }
                                                int oldCount = rankings.size();
                                                int addedCount = rankList.size();

                                                rankings.addAll(rankList);
                                                // The adapter shares this list, so only the inserted
                                                // range is announced. For example, 20 rows plus 10
                                                // new ones notifies positions 20 to 29.
                                                adapter.notifyItemRangeInserted(oldCount, addedCount);
                                            }
                                        });
                                    }
                                } else if (returnCode == 304) {
                                    // 304 の場合も終端とする
                                    reachedEnd = true;
                                }
                            } catch (Exception ex) {
                            }
                        }
                        // Also reached after parse failures, so a bad response for the current
                        // list never leaves loading stuck at true.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requested != rankings) {
                            return;
                        }
                        hideRefreshing();
                        // Cleared so the next bind event retries; reachedEnd is left unchanged.
                        loading = false;
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must be MainActivity, or this cast throws ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking,
                container, false);
        binding.setPresenter(this);

        View view = binding.getRoot();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator)binding.recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        // With no item animator, the rows appended by loadNextPage appear without animation.
        binding.recyclerView.setItemAnimator(null);

        // Pull-to-refresh discards the current list and fetches the first page again.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetList();
                loadNextPage();
            }
        });

        resetList();
        loadNextPage();

        // onCreateView can run again for the same fragment while it is still registered, and
        // EventBus rejects a second registration of the same subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (rankings != null) {
            rankings.clear();
            rankings = null;
        }

        mainActivity = null;

        // Detaches the adapter from the view so the view no longer refers to it.
        binding.recyclerView.setAdapter(null);
        adapter = null;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onRankingClickEvent(RankingClickEvent event) {
        Ranking item = event.getRanking();
        // Opens the tapped row's user through the host activity.
        mainActivity.openUserById(item.user_id);
    }

    @org.greenrobot.eventbus.Subscribe
    public  void onRankingShowEvent(RankingShowEvent event) {
        // Loads when the bound row is one of the last three. With 20 rows, position 17 triggers a
        // request and position 16 does not.
        if (event.getPosition() >= rankings.size() - 3) {
            loadNextPage();
        }
    }

}
