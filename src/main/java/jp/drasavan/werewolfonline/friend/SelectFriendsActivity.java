package jp.drasavan.werewolfonline.friend;


import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.SelectFriendsAdapter;
import adapter.SelectedFriendsAdapter;

import app.databinding.SelectFriendsBindingBase;

import events.SelectedUserEvent;


import java.util.ArrayList;

import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.FriendManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Picks friends of the current user and invites them to the village of the "village_id" extra.
 * Checked friends show in the strip on top; tapping one there drops it again.
 */
public class SelectFriendsActivity extends BaseActivity {

  private SelectFriendsBindingBase binding;
  private String villageId;
  private final ArrayList<UserDataMin> friends = new ArrayList<>();
  private final ArrayList<UserDataMin> selected = new ArrayList<>();
  private SelectFriendsAdapter friendsAdapter;
  private SelectedFriendsAdapter selectedAdapter;

  public boolean isSelected(UserDataMin user) {
    return selected.contains(user);
  }

  public void onUserCheckChanged(View view, UserDataMin user) {
    if (((CheckBox) view).isChecked()) {
      selected.add(user);
    } else {
      selected.remove(user);
    }
    selectedAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void onSelectedUserEvent(SelectedUserEvent event) {
    selected.remove(event.getUser());
    selectedAdapter.notifyDataSetChanged();
    friendsAdapter.notifyDataSetChanged();
  }

  public void openUserProfile(UserDataMin user) {
    UserViewActivity.open(this, user.user_id);
  }


  private void sendInvitation() {
    ArrayList<String> ids = new ArrayList<>();
    for (UserDataMin user : selected) {
      ids.add(user.user_id);
    }
    showProgress();
    FriendManager.getInstance().sendInvitation(this, villageId, ids, new FriendManager.BooleanCallback() {
      @Override
      public void onResult(boolean success) {
        hideProgress();
        if (!success) {
          showMessage(R.string.msg018);
          return;
        }
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            new AlertDialog.Builder(SelectFriendsActivity.this)
                .setTitle(R.string.msg017)
                .setMessage(R.string.invitations_sent)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    finish();
                  }
                })
                .show();
          }
        });
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_select_friends);
    binding.setActivity(this);
    setSupportActionBar(binding.appBar.toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.invite_friends);
    villageId = getIntent().getStringExtra("village_id");

    selectedAdapter = new SelectedFriendsAdapter(this, selected);
    binding.friendsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    binding.friendsList.setAdapter(selectedAdapter);
    friendsAdapter = new SelectFriendsAdapter(this, friends);
    binding.listView.setAdapter(friendsAdapter);

    FriendManager.getInstance().loadFriendList(this, ApiClient.getInstance().getCurrentUser().id, new FriendManager.BooleanCallback() {
      @Override
      public void onResult(final boolean success) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (!success) {
              showMessage(R.string.msg019);
              return;
            }
            friends.clear();
            friends.addAll(FriendManager.getInstance().friends);
            friendsAdapter.notifyDataSetChanged();
          }
        });
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.friends_invite, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_send) {
      sendInvitation();
    }
    return super.onOptionsItemSelected(item);
  }
}
