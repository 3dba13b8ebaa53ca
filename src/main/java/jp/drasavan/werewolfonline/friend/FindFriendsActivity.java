package jp.drasavan.werewolfonline.friend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.facebook.AccessToken;

import java.util.List;

import app.databinding.FindFriendsBaseBinding;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.FriendManager;
import jp.drasavan.werewolfonline.util.Util;

/**
 * Shows the player's own id to give to others, finds a player by id or among the Facebook
 * friends, and invites others to the game.
 */
public class FindFriendsActivity extends BaseActivity {

    private FindFriendsBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_friends);
        binding.setActivity(this);
        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.find_friends);

        binding.yourId.setText(Util.formatPlayerId());
    }

    public void onClickIdCopy(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("id", binding.yourId.getText().toString()));
        showMessage(R.string.id_copied);
    }

    /** Asks for an id (as shown, digit grouping allowed) and opens that player. */
    public void onTouchFindID(View view) {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(R.string.find_by_id)
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserViewActivity.open(FindFriendsActivity.this, input.getText().toString().replaceAll("[^0-9]", ""));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Lists the Facebook friends who play; a name opens that player. */
    public void onTouchFindFacebook(View view) {
        FriendManager.getInstance().loadFacebookFriends(this, new FriendManager.FriendListCallback() {
            @Override
            public void onResult(final List<UserDataMin> friends) {
                if (friends == null) {
                    showMessage(R.string.facebook_not_connected);
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] names = new String[friends.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = friends.get(i).name;
                        }
                        new AlertDialog.Builder(FindFriendsActivity.this)
                                .setTitle(R.string.find_facebook_friends)
                                .setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserViewActivity.open(FindFriendsActivity.this, friends.get(which).user_id);
                                    }
                                })
                                .show();
                    }
                });
            }
        });
    }

    public void onTouchDisconnectFacebook(View view) {
        AccessToken.setCurrentAccessToken(null);
        showMessage(R.string.facebook_disconnected);
    }

    /** Shares an invitation to the game with the player's id. */
    public void onTouchSendInvitation(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_text, Util.formatPlayerId(), Util.getSiteUrl()));
        startActivity(Intent.createChooser(intent, getString(R.string.invite_friends)));
    }
}
