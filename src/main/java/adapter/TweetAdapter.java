/*
 * Feeds a RecyclerView from a list of TweetMessage items, choosing one of two view types for each
 * position. Ad messages inflate the ad cell layout and get no variables. Other messages inflate
 * the layout passed to the constructor, which must produce a TweetItemBinding because
 * onBindViewHolder casts to it. The presenter is the row view's context cast to
 * BaseTimelineActivity, so the list must sit directly in such an activity.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.databinding.TweetItemBinding;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.TweetMessage;
import jp.drasavan.werewolfonline.timeline.BaseTimelineActivity;

/**
 * Rows of a timeline: posts in the given item layout, whose texts come from the timeline screen
 * that hosts the list, and ad cells for ad messages.
 */
public class TweetAdapter extends RecyclerView.Adapter<TweetAdapter.ViewHolder> {
    private static final int TYPE_TWEET = 0;
    private static final int TYPE_AD = 1;

    private final ArrayList<TweetMessage> tweets;
    private final int itemLayout;

    public TweetAdapter(ArrayList<TweetMessage> tweets, int itemLayout) {
        this.tweets = tweets;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // The isAdview flag decides the view type, and onCreateViewHolder and onBindViewHolder
        // both rely on it staying the same for a position between the two calls.
        return tweets.get(position).isAdview ? TYPE_AD : TYPE_TWEET;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = (viewType == TYPE_AD) ? R.layout.ad_cell : itemLayout;
        return new ViewHolder(DataBindingUtil.inflate(inflater, layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TweetMessage message = tweets.get(position);
        if (!message.isAdview) {
            TweetItemBinding binding = (TweetItemBinding) holder.binding;
            // This cast throws ClassCastException when the view's context is not a
            // BaseTimelineActivity.
            binding.setPresenter((BaseTimelineActivity) holder.itemView.getContext());
            binding.setMessage(message);
            binding.avatarImage.setIconFromPlayer(message);
        }
        // This runs for ad rows too, so their binding is flushed even though nothing was set on
        // it.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is held as the common supertype, so one holder class serves both the ad cell
         * and the post layouts.
         */
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
