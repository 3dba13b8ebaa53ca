/*
 * Shows the signed-in user's profile screen. On each resume it binds the cached current user, then
 * fetches fresh user info from the server, stores it in ApiClient, and rebinds the view and avatar
 * on the UI thread. The layout calls this fragment's text helpers and open methods through data
 * binding. The three village-list modes map to request codes launched for a result, and a chosen
 * village id is handed to the host MainActivity.
 */
package profile;

import callback.ApiCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import app.databinding.UserInfoBinding;
import io.reactivex.disposables.Disposable;
import jp.drasavan.werewolfonline.MainActivity;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.BlockListActivity;
import jp.drasavan.werewolfonline.friend.FindFriendsActivity;
import jp.drasavan.werewolfonline.friend.FriendsListActivity;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.profile.UserAdminActivity;
import jp.drasavan.werewolfonline.profile.UserVillageListActivity;
import jp.drasavan.werewolfonline.util.ApiClient;

import io.reactivex.schedulers.Schedulers;
import base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends BaseFragment {

    private UserInfoBinding binding;
    /**
     * Set in onAttach. The cast there throws ClassCastException if the host is not MainActivity.
     */
    private MainActivity activity;

    /**
     * Used for every village-list launch. onActivityResult acts only on this code.
     */
    private static int REQUEST_CODE = 1;

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        // The argument bundle is empty. onCreate reads it back without using any value.
        fragment.setArguments(args);
        return fragment;
    }

    private void openVillageList(String title, int mode) {
        Intent intent = new Intent(getActivity(), UserVillageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        // Launched for a result so the picked village comes back through onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Joins the played and won texts with a space. For a null user it returns an empty string so
     * the bound view shows nothing.
     */
    public String getPlayCountText(UserInfo userInfo) {
        if (userInfo != null) {
            return String.format(getActivity().getString(R.string.msg095a), userInfo.playcount) + " " + String.format(getActivity().getString(R.string.msg095b), userInfo.wincount);
        } else {
            return "";
        }
    }

    public String getValuationText(UserInfo userInfo) {
        if (userInfo != null) {
            if (userInfo.valuation == null) {
                // Writes 0 into the passed object itself, so the change stays on that instance,
                // which may be the user cached in ApiClient.
                userInfo.valuation = 0;
            }
            return String.format(getActivity().getString(R.string.msg096), userInfo.valuation);
        } else {
            return "";
        }
    }

    public void openVillageListByMode(int mode) {
        String title = "";
        int modeCode = 0;
        // Menu index to list mode: 0 gives 10, 1 gives 11 and 2 gives 12, the values
        // UserVillageListFragment.reload switches on. Any other index still launches, with an
        // empty title and mode 0.
        switch (mode) {
            case 0:
                title = getString(R.string.msg097);
                modeCode = 10;
                break;
            case 1:
                title = getString(R.string.msg098);
                modeCode = 11;
                break;
            case 2:
                title = getString(R.string.msg099);
                modeCode = 12;
                break;
        }
        openVillageList(title, modeCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // The village_id extra from the list screen goes straight to MainActivity to open
                // that village.
                String villageId = data.getStringExtra("village_id");
                activity.openVillageById(villageId);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
        // Exposes this fragment to the layout so its click and text methods can be bound.
        binding.setProfileFragment(this);
        binding.friendsLayout.setVisibility(View.VISIBLE);
        // The profile header (avatar, name, stats) opens the profile editor.
        binding.profileLayout.setOnClickListener(v -> startActivity(new Intent(getActivity(), UserAdminActivity.class)));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo user = ApiClient.getInstance().getCurrentUser();

        // A blank UserInfo gives the bindings an object until loadUserInfo delivers real data.
        if (user == null) {
            user = new UserInfo();
        }
        binding.setUser(user);

        loadUserInfo();
    }

    public void openBlockList(View view) {
        Intent intent = new Intent(getActivity(), BlockListActivity.class);
        startActivity(intent);
    }
    public void openFindFriends(View view) {
        Intent intent = new Intent(getActivity(), FindFriendsActivity.class);
        startActivity(intent);
    }
    public void openFriendsList(View view) {
        Intent intent = new Intent(getActivity(), FriendsListActivity.class);
        startActivity(intent);
    }

    public void loadUserInfo() {
        // Subscribed on the io scheduler. The binding and Glide work in onSuccess is posted with
        // runOnUiThread rather than done on the callback thread.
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
                            // 200 parses and shows the user, and 310 and 312 show their messages.
                            // Other codes are ignored, and so is a JSONException, such as a
                            // missing returncode.
                            int returnCode = json.getInt("returncode");
                            switch (returnCode) {
                                case 200:		// ok
                                    Gson gson = new Gson();
                                    // The whole response object is mapped, so the user fields sit
                                    // at the top level of the JSON.
                                    UserInfo user = gson.fromJson(json.toString(), UserInfo.class);
                                    if (user != null) {
                                        // Stored before the activity check, so a detached fragment
                                        // still refreshes the shared current user.
                                        ApiClient.getInstance().setCurrentUser(user);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    binding.setUser(user);

                                                    // The same user drawable is shown while the image
                                                    // loads and when it fails.
                                                    RequestOptions options = new RequestOptions()
                                                            .centerCrop().placeholder(R.drawable.user).error(R.drawable.user);
                                                    Glide.with(getContext())
                                                            .load(user.getImageUrl())
                                                            .apply(options)
                                                            .into(binding.avatarImage);
                                                }
                                            });
                                        }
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
    public void onDestroy() {
        super.onDestroy();
    }
}
