/*
 * Shows one user's profile and lets the viewer add or remove that user as a friend and block or
 * unblock them. open fetches the UserInfo and passes it as the "userInfo" parcel extra, which
 * onCreate reads into user before binding it and loading the picture. Each button handler asks
 * FriendManager for the current state and performs the opposite action. After a removal, block or
 * unblock succeeds, it reloads the matching list and then calls refreshButtons, which relabels
 * both buttons from FriendManager. These results arrive in callbacks, so refreshButtons and the
 * request notice post their work to the UI thread.
 */
package jp.drasavan.werewolfonline.friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.databinding.BaseUserViewBinding;
import jp.drasavan.werewolfonline.BaseActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.util.ApiClient;
import jp.drasavan.werewolfonline.util.FriendManager;
import jp.drasavan.werewolfonline.util.GameDataLoader;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class UserViewActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent extra and read by every handler for its id; the extra
     * is required, because onCreate uses it at once with no null check.
     */
    private UserInfo user;
    /**
     * Created in onCreate; refreshButtons writes both button labels through it.
     */
    private BaseUserViewBinding binding;

    /**
     * Loads the user with getuserinfo and opens this screen with it; the lists and the id search
     * start it this way.
     */
    public static void open(final BaseActivity from, String userId) {
        GameDataLoader.getUserInfo(from, userId).subscribe(new SingleObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onSuccess(final UserInfo user) {
                // The start is posted to the UI thread, so it does not depend on which thread
                // getUserInfo uses to deliver its result.
                from.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(from, UserViewActivity.class);
                        // The key must match the one onCreate reads; UserInfo travels as a
                        // Parcelable.
                        intent.putExtra("userInfo", user);
                        from.startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the lookup, not only an unknown id, shows the same not-found
                // message, and no screen opens.
                from.showMessage(R.string.user_not_found);
            }
        });
    }


    /**
     * Returns the play and win counts as two formatted phrases joined by one space, or an empty
     * string for a null user; for example, playcount 12 and wincount 5 fill msg095a and msg095b,
     * and the results are joined as "<plays> <wins>".
     */
    public String formatStats(UserInfo user) {
        String strStats = "";

        if ( user != null ) {
            String strPlayCount = String.format(getString(R.string.msg095a), user.playcount);
            String strWinCount = String.format(getString(R.string.msg095b), user.wincount);
            strStats = strPlayCount + " " + strWinCount;
        }

        return strStats;
    }

    public String formatValuation(UserInfo user) {
        String strValuation = "";

        if ( user != null ) {
            // A null valuation is written back as 0 on the passed user itself, so the format call
            // never receives null and the bound object changes as well.
            if ( user.valuation == null ) user.valuation = 0;

            // A positive point shows both valuation and point, while zero or a negative point
            // shows the valuation alone; for example, valuation 4 with point 0 formats msg096 with
            // 4.
            if ( user.point > 0 ) {
                strValuation = String.format(getString(R.string.valuation_and_point), user.valuation, user.point);
            } else {
                strValuation = String.format(getString(R.string.msg096), user.valuation);
            }
        }

        return strValuation;
    }

    /**
     * Unblocking runs at once, while blocking first asks for confirmation. Both reload the block
     * list on success, so refreshButtons labels the button from the new state. A failed action or
     * reload leaves the labels as they were.
     */
    public void onBlockButton(View view) {
        if ( FriendManager.getInstance().isBlocked(user.id) ) {
            FriendManager.getInstance().unblockUser(this, user.id, new FriendManager.BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    if ( result ) {
                        // The list reloaded is the block list of the signed-in user, not the one
                        // of the viewed user.
                        UserInfo currentUser = ApiClient.getInstance().getCurrentUser();
                        FriendManager.getInstance().loadBlockList(UserViewActivity.this, currentUser.id, new FriendManager.BooleanCallback(){
                            @Override
                            public void onResult(boolean result) {
                                if ( result ) {
                                    refreshButtons();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.are_you_sure_to_block_this_user)
                    .setPositiveButton(R.string.msg076, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            FriendManager.getInstance().blockUser(UserViewActivity.this, user.id, new FriendManager.BooleanCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        UserInfo currentUser = ApiClient.getInstance().getCurrentUser();
                                        FriendManager.getInstance().loadBlockList(UserViewActivity.this, currentUser.id, new FriendManager.BooleanCallback(){
                                            @Override
                                            public void onResult(boolean result) {
                                                if (result) {
                                                    refreshButtons();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(true)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hands this activity to the binding so that layout expressions can call its public
        // methods.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user);
        binding.setActivity(this);

        setSupportActionBar(binding.appBar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Must be present, because the lines below use user without a null check.
        user = intent.getParcelableExtra("userInfo");

        binding.setUserInfo(user);
        setTitle(R.string.msg094);

        // The default user picture is shown both while the image loads and when the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.user)
                .error(R.drawable.user);

        Glide.with(this).load(user.getImageUrl()).apply(options).into(binding.userImage);

        // Sets the first labels from FriendManager's current state.
        this.refreshButtons();
    }

    /**
     * Removing a friend asks first and reloads the friend list on success. Sending a request needs
     * no confirmation: it goes out as a one-element id list and, on success, shows a notice whose
     * OK button relabels the buttons.
     */
    public void onRequestButton(View view)
    {
        if ( FriendManager.getInstance().isFriend(user.id) ) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.are_you_sure_to_remove_this_friend)
                    .setPositiveButton(R.string.msg076, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            FriendManager.getInstance().removeFriend(UserViewActivity.this, user.id, new FriendManager.BooleanCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if ( result ) {
                                        UserInfo currentUser = ApiClient.getInstance().getCurrentUser();
                                        FriendManager.getInstance().loadFriendList(UserViewActivity.this, currentUser.id, new FriendManager.BooleanCallback(){
                                            @Override
                                            public void onResult(boolean result) {
                                                if ( result ) {
                                                    refreshButtons();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCancelable(true)
                    .show();
        } else {

            // sendFriendRequest takes a list of ids; here the list holds only the viewed user.
            ArrayList<String> playerList = new ArrayList<String>();
            playerList.add(user.id);

            FriendManager.getInstance().sendFriendRequest(this, playerList, new FriendManager.BooleanCallback()
            {
                @Override
                public void onResult(boolean result) {
                    if ( result ) {
                        // Posted to the UI thread because the dialog is built and shown from
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(UserViewActivity.this);
                                dialog.setMessage(R.string.sent_friend_request);
                                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Relabels from FriendManager's current lists, since no
                                        // list is reloaded after a request.
                                        refreshButtons();
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                }
            });
        }
    }

    private void refreshButtons()
    {
        // The work is posted to the UI thread so that callbacks running on other threads can call
        // this method. Each label shows FriendManager's state at the moment the posted code runs.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isFriend = FriendManager.getInstance().isFriend(user.id);
                if ( isFriend ) {
                    binding.requestButton.setText(R.string.friend_remove);
                } else {
                    binding.requestButton.setText(R.string.friend_request);
                }

                boolean isBlocked = FriendManager.getInstance().isBlocked(user.id);
                if ( isBlocked ) {
                    binding.blockButton.setText(R.string.unblock_user);
                } else {
                    binding.blockButton.setText(R.string.block_user);
                }
            }
        });
    }
}
