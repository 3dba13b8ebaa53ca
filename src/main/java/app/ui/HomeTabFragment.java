package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.databinding.FragmentVillagelistBinding;
import app.databinding.AbstractVillageInfoBinding;
import base.BaseFragment;
import callback.ApiCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import jp.drasavan.werewolfonline.MainActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab of the home screen: the villages of one kind (type 0 recruiting, 1 running, 3
 * finished), 20 at a time from "getvillagelist". A row opens its village.
 */
public class HomeTabFragment extends BaseFragment {

    private static final String ARG_TYPE = "type";

    private FragmentVillagelistBinding binding;
    /**
     * Kept across view recreation; refresh clears it.
     */
    private final ArrayList<VillageInfo> villages = new ArrayList<>();
    private VillageAdapter adapter;
    /**
     * Paging token from the last reply; null asks for the first page.
     */
    private String cursor;
    /**
     * At most one request at a time; cleared on the UI thread when its reply is handled.
     */
    private boolean loading;
    /**
     * Set when the server has no more rows; load does nothing until refresh resets it.
     */
    private boolean reachedEnd;
    /**
     * Remembers a tab selection that came before the view existed.
     */
    private boolean selected;

    public static HomeTabFragment newInstance(int type) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_villagelist, container, false);
        binding.setViewModel(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VillageAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // A tab selected before its view existed loads now.
        if (selected) {
            refresh();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // A reply that arrives after this only clears the loading flag; no view is touched.
        binding = null;
        super.onDestroyView();
    }

    /** Called by HomeFragment when this tab is shown: the list is loaded again from the top. */
    public void onTabSelected() {
        selected = true;
        if (binding != null) {
            refresh();
        }
    }

    public void onTabUnselected() {
        selected = false;
        if (binding != null) {
            // Stops the spinner only; a request in flight still completes and its rows are added.
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void refresh() {
        villages.clear();
        adapter.notifyDataSetChanged();
        cursor = null;
        reachedEnd = false;
        load();
    }

    private void load() {
        if (loading || reachedEnd) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        // Relies on the arguments set in newInstance.
        params.put("type", String.valueOf(getArguments().getInt(ARG_TYPE)));
        params.put("max", String.valueOf(20));
        if (cursor != null) {
            params.put("cursor", cursor);
        }
        ApiClient.getInstance().sendCommand(getActivity(), "getvillagelist", params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        int returnCode = json.optInt("returncode");
                        JSONArray array = json.optJSONArray("villages");
                        // A 200 with rows is one more page; a 200 with no rows or a 304 ends
                        // paging; any other code is an error.
                        if (returnCode == 200 && array != null && array.length() > 0) {
                            Gson gson = Util.createGson();
                            final List<VillageInfo> page = Arrays.asList(gson.fromJson(array.toString(), VillageInfo[].class));
                            cursor = json.optString("cursor");
                            show(page);
                        } else if (returnCode == 200 || returnCode == 304) {
                            reachedEnd = true;
                            // An empty page still goes through show, so the spinner stops and
                            // loading is cleared.
                            show(new ArrayList<VillageInfo>());
                        } else {
                            show(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        show(null);
                    }
                });
    }

    /** Adds a page on the UI thread; null tells the user that the list could not be loaded. */
    private void show(final List<VillageInfo> page) {
        if (getActivity() == null) {
            return;
        }
        // Replies may arrive off the main thread, so the list and the views change only on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (binding == null) {
                    return;
                }
                binding.swipeRefreshLayout.setRefreshing(false);
                if (page == null) {
                    showMessage(R.string.msg019);
                    return;
                }
                // For example, 20 rows and a page of 20 insert positions 20 to 39.
                int insertion = villages.size();
                villages.addAll(page);
                adapter.notifyItemRangeInserted(insertion, page.size());
            }
        });
    }

    private class VillageAdapter extends RecyclerView.Adapter<VillageAdapter.VillageViewHolder> {

        class VillageViewHolder extends RecyclerView.ViewHolder {
            final AbstractVillageInfoBinding binding;

            VillageViewHolder(AbstractVillageInfoBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @Override
        public VillageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VillageViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), R.layout.villagelist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(VillageViewHolder holder, int position) {
            final VillageInfo village = villages.get(position);
            holder.binding.setVillageInfo(village);
            holder.binding.setMarkType(getArguments().getInt(ARG_TYPE));
            holder.binding.executePendingBindings();
            // The host must be MainActivity; the click opens the village bound to this row.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) getActivity()).openVillageById(village.id);
                }
            });
            // The next page is asked for when one of the last three rows is shown.
            if (position >= villages.size() - 3) {
                // With 20 rows, binding row 17, 18 or 19 asks for the next page; repeated binds
                // during one request send nothing more, since load checks loading first.
                load();
            }
        }

        @Override
        public int getItemCount() {
            return villages.size();
        }
    }
}
