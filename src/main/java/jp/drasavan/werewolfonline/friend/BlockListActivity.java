package jp.drasavan.werewolfonline.friend;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import adapter.BlockListAdapter;
import app.databinding.BlockListBinding;
import app.databinding.BlockListItemBinding;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.FriendManager;

/**
 * The users the current user blocked (getblocklist through FriendManager); pull to reload, a row
 * opens the user, where they can be unblocked.
 */
public class BlockListActivity extends BaseActivity {

    private BlockListBinding binding;
    private ArrayList<UserDataMin> users = new ArrayList<UserDataMin>();
    private BlockListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_block_list);
        binding.setActivity(this);
        setSupportActionBar(binding.appBarBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.blocked_players);

        adapter = new BlockListAdapter(this, users);
        binding.contentListView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBlockList();
            }
        });
    }

    /** Reloads on every return, so a user unblocked on their screen leaves the list. */
    @Override
    protected void onResume() {
        super.onResume();
        binding.swipeRefresh.setRefreshing(true);
        loadBlockList();
    }

    private void loadBlockList() {
        FriendManager.getInstance().loadBlockList(this, ApiClient.getInstance().getCurrentUser().id, new FriendManager.BooleanCallback() {
            @Override
            public void onResult(final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefresh.setRefreshing(false);
                        if (success) {
                            users.clear();
                            users.addAll(FriendManager.getInstance().blockedUsers);
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(R.string.msg018);
                        }
                    }
                });
            }
        });
    }

    public void onClickUser(View view) {
        BlockListItemBinding row = DataBindingUtil.getBinding(view);
        UserViewActivity.open(this, row.getUser().user_id);
    }
}
