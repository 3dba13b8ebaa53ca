/*
 * Shows a list of Ranking entries in a RecyclerView. Each row is bound through data binding, with
 * an avatar loaded by Glide, formatted rank and point text, and a medal icon for the top three.
 * The constructor keeps the caller's list reference, so the owner appends to that list and calls
 * the notify methods itself. Rows report back only through the default EventBus: a tap posts
 * RankingClickEvent with the row's Ranking, and every bind posts RankingShowEvent with its
 * position, which a listener can use to page in more data.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;

import app.databinding.RankinglistItemBinding;

import event.RankingClickEvent;
import event.RankingShowEvent;

import java.util.ArrayList;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Ranking;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {
    private ArrayList<Ranking> rankings;

    private Context context;

    public RankingAdapter(Context context,
                          ArrayList<Ranking> items) {
        this.rankings = items;
        this.context = context;
        // Must be set before an observer is attached. The IDs are positions, which stay valid only
        // while entries are appended and never reordered or removed.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, final int position) {
        final Ranking ranking = rankings.get(position);

        final RankinglistItemBinding binding = holder.getBinding();
        binding.setRanking(ranking);

        // Flushes the binding now so the view holds this row's data before the direct view changes
        // below.
        binding.executePendingBindings();

        // The user drawable shows while the image loads and stays if the URL fails to load.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.user).error(R.drawable.user);
        Glide.with(context).load(ranking.getImageUrl()).apply(options).into(binding.userImage);
        String rankText = String.format(context.getString(R.string.rank_score), ranking.index);

        binding.rankLabel.setText(rankText);
        String pointText = String.format(context.getString(R.string.point_score), ranking.point);
        binding.pointText.setText(pointText);


        //Ranking アイコンの表示
        int index = ranking.index;
        // Each branch sets both the style and the icon visibility because a recycled row keeps the
        // previous row's state. For example, index 2 gets RankTop and rank2, while index 7 gets
        // RankNormal and a hidden icon that still keeps its space.
        switch (index) {
            case 1:
                binding.rankLabel.setTextAppearance(context, R.style.RankTop);
                binding.rankIcon.setVisibility(View.VISIBLE);
                binding.rankIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rank1));
                break;
            case 2:
                binding.rankLabel.setTextAppearance(context, R.style.RankTop);
                binding.rankIcon.setVisibility(View.VISIBLE);
                binding.rankIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rank2));
                break;
            case 3:
                binding.rankLabel.setTextAppearance(context, R.style.RankTop);
                binding.rankIcon.setVisibility(View.VISIBLE);
                binding.rankIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.rank3));
                break;
            default:
                binding.rankLabel.setTextAppearance(context, R.style.RankNormal);
                binding.rankIcon.setVisibility(View.INVISIBLE);
                break;
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RankingClickEvent(ranking));
            }
        });

        // Posted on every bind, including rebinds of rows already seen.
        EventBus.getDefault().post(new RankingShowEvent(position));
    }


    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rankinglist_item, parent, false);

        return new RankingViewHolder(view);
    }

    @Override
    public void onViewRecycled(RankingViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the listener so a recycled holder no longer holds the old row's Ranking.
        holder.getBinding().getRoot().setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        RankinglistItemBinding binding;

        public RankingViewHolder(View v) {
            super(v);

            binding = DataBindingUtil.bind(v);
        }

        public RankinglistItemBinding getBinding() {
            return binding;
        }
    }
}
