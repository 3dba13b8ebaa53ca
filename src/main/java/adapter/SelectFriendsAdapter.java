/*
 * Backs the friend picker list: each user becomes a row from the select_list_item layout. getView
 * reuses the data binding kept on a recycled row, or inflates one when no row is offered. It then
 * binds the activity and the user, and starts loading the avatar from the user's image URL.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;

import app.databinding.SelectListItemBinding;

/**
 * Adapter class for the SelectFriendsActivity.
 */
public class SelectFriendsAdapter extends BaseAdapter {

    private SelectFriendsActivity activity;
    private List<UserDataMin> users;

    public SelectFriendsAdapter(SelectFriendsActivity activity, List<UserDataMin> users) {
        this.activity = activity;
        // The list is held by reference, so entries the activity adds or removes appear after the
        // list is told its data changed.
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
        // The id follows the user's hashCode, not its position.
        return users.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SelectListItemBinding binding;

        if(view == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            binding = DataBindingUtil.inflate(inflater, R.layout.select_list_item, viewGroup, false);
        } else {
            // Reusing the binding of a recycled row keeps a scroll from inflating the layout
            // again.
            binding = DataBindingUtil.getBinding(view);
        }

        UserDataMin userData = (UserDataMin) getItem(i);

        binding.setActivity(activity);
        binding.setUserData(userData);
        binding.avatarImage.loadIconUrl(userData.getImageUrl());

        return binding.getRoot();
    }
}
