/*
 * Shows one list row per blocked user, built from the block_list_item layout through data binding.
 * getView reuses the binding already attached to a recycled row, or inflates a new one if there is
 * none. It then gives the row the activity and the user, and starts loading the user's avatar from
 * its image URL.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.List;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.BlockListActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;

import app.databinding.BlockListItemBinding;

public class BlockListAdapter extends BaseAdapter {
    private BlockListActivity activity;
    private List<UserDataMin> users;

    public BlockListAdapter(BlockListActivity activity, List<UserDataMin> users) {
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
        // The id is the entry's hashCode, so two entries with equal hash codes get the same id.
        return users.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BlockListItemBinding binding;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            binding = DataBindingUtil.inflate(inflater, R.layout.block_list_item, viewGroup, false);
        } else {
            // Any recycled row was inflated by this method, so a binding is already attached to it
            // and can be read back.
            binding = DataBindingUtil.getBinding(view);
        }

        UserDataMin user = (UserDataMin) getItem(i);
        binding.setActivity(activity);
        binding.setUser(user);
        binding.avatarView.loadIconUrl(user.getImageUrl());
        return binding.getRoot();
    }
}
