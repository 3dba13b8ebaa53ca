/*
 * Feeds a RecyclerView with the users already picked. onCreateViewHolder inflates
 * selected_user_item, and the holder attaches a data binding to it. onBindViewHolder fills that
 * binding, loads the avatar with Glide, and sets a click handler that posts a SelectedUserEvent
 * for that user on the default EventBus. onViewRecycled clears the handler again, so a reused
 * holder has one only after it is bound anew.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;

import app.databinding.SelectedUserItemBinding;

import events.SelectedUserEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView adapter for selected friends.
 */
public class SelectedFriendsAdapter extends RecyclerView.Adapter<SelectedFriendsAdapter.UserViewHolder> {

    private SelectFriendsActivity activity;
    private List<UserDataMin> users;

    public SelectedFriendsAdapter(SelectFriendsActivity activity, List<UserDataMin> users){
        this.activity = activity;
        this.users = users;
    }

    /**
     * Holds the data binding of a selected user item.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        SelectedUserItemBinding binding;

        public UserViewHolder(View itemView){
            super(itemView);
            // The binding is attached once per item view here, so binding later positions only
            // sets new variables on it.
            binding = androidx.databinding.DataBindingUtil.bind(itemView);
        }

        public SelectedUserItemBinding getBinding(){
            return binding;
        }
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position){
        // The user is final because the anonymous click listener below captures it.
        final UserDataMin user = users.get(position);
        SelectedUserItemBinding binding = holder.getBinding();

        binding.setUser(user);
        binding.setActivity(activity);
        // Applies the new variables at once rather than on the next frame, so the row already
        // shows this user when RecyclerView measures it.
        binding.executePendingBindings();
        // Glide builds an image request, loads image for avatar
        RequestOptions avatarOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.user)
                .error(R.drawable.user);
        // The request is scoped to the activity. The user drawable is shown while the image loads,
        // and it stays if the load fails.
        Glide.with(activity)
                .load(user.getImageUrl())
                .apply(avatarOptions)
                .into(binding.avatarImage);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers get the exact user object of this row, not its position.
                EventBus.getDefault().post(new SelectedUserEvent(user));
            }
        });
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // The view is not attached to the parent here (false), because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_user_item, parent,
                false);

        return new UserViewHolder(view);
    }

    @Override
    public void onViewRecycled(UserViewHolder holder){
        super.onViewRecycled(holder);
        // Dropping the listener releases the captured user while the holder waits in the pool.
        holder.getBinding().getRoot().setOnClickListener(null);
    }

    @Override
    public int getItemCount() { return users.size(); }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it moves with the item when the list changes.
        return i;
    }
}
