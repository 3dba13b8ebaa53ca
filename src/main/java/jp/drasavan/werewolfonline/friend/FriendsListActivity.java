package jp.drasavan.werewolfonline.friend;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import adapter.FriendsListAdapter;
import app.databinding.BaseFriendsListBinding;
import app.databinding.FriendListItemBinding;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.FriendManager;

/**
 * The current user's friends (getfriendlist through FriendManager); pull to reload, a row opens
 * the user.
 */
public class FriendsListActivity extends BaseActivity {

    private BaseFriendsListBinding binding;
    private ArrayList<UserDataMin> friends = new ArrayList<UserDataMin>();
    private FriendsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_friends_list);
        binding.setActivity(this);
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.friends);

        adapter = new FriendsListAdapter(this, friends);
        binding.listView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriends();
            }
        });
    }

    /** Reloads on every return, so a friend removed on their screen leaves the list. */
    @Override
    protected void onResume() {
        super.onResume();
        binding.refreshLayout.setRefreshing(true);
        loadFriends();
    }

    private void loadFriends() {
        FriendManager.getInstance().loadFriendList(this, ApiClient.getInstance().getCurrentUser().id, new FriendManager.BooleanCallback() {
            @Override
            public void onResult(final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.refreshLayout.setRefreshing(false);
                        if (success) {
                            // The manager's list is refilled on the reply's thread, so the
                            // adapter keeps its own copy, changed here on the UI thread.
                            friends.clear();
                            friends.addAll(FriendManager.getInstance().friends);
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
        FriendListItemBinding row = DataBindingUtil.getBinding(view);
        UserViewActivity.open(this, row.getUserData().user_id);
    }
}
