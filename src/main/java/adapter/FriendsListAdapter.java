/*
 * Fills the friends list with one row per user, built from the friend_list_item layout through
 * data binding. Each call to getView either reuses the binding stored on a recycled row or
 * inflates a fresh one. It then binds the activity and the user data, and asks the avatar view to
 * load the user's icon URL.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.FriendsListActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;

import app.databinding.FriendListItemBinding;

public class FriendsListAdapter extends BaseAdapter {

    private FriendsListActivity activity;
    /**
     * The list is stored as given, not copied, so the caller's later changes to it show up once
     * the list is redrawn.
     */
    private List<UserDataMin> users;

    public FriendsListAdapter(FriendsListActivity activity, List<UserDataMin> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is derived from hashCode, so it matches for entries that hash alike.
        return users.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        FriendListItemBinding binding;

        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            binding = DataBindingUtil.inflate(inflater, R.layout.friend_list_item, viewGroup, false);
        } else {
            // Getting the binding back from the view saves inflating the layout again for every
            // row that scrolls in.
            binding = DataBindingUtil.getBinding(view);
        }

        UserDataMin userData = (UserDataMin) getItem(i);

        binding.setActivity(activity);
        binding.setUserData(userData);
        binding.avatarImage.loadIconUrl(userData.getImageUrl());

        return binding.getRoot();
    }
}
