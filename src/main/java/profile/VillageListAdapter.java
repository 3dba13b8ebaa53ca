/*
 * Binds a village list to rows. The list object is shared with the fragment rather than copied, so
 * the fragment appends to it and announces the inserted range. Instead of holding callbacks, each
 * bind posts EventBus events: a click event carrying the row's village and a show event carrying
 * its position.
 */
package profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.databinding.UserVillagelistItemBinding;
import org.greenrobot.eventbus.EventBus;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.VillageInfo;
import event.VillageClickEvent;
import event.VillageShowEvent;

public class VillageListAdapter extends RecyclerView.Adapter<VillageListAdapter.VillageViewHolder> {

    public static class VillageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Taken from the inflated row view, so it matches the user_villagelist_item layout.
         */
        UserVillagelistItemBinding binding;

        public VillageViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public UserVillagelistItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * The same list object the fragment appends to, so getItemCount follows its growth.
     */
    private final ArrayList<VillageInfo> villages;
    /**
     * Passed to every row's binding, so all rows of one list share it.
     */
    private int mode;

    public VillageListAdapter(ArrayList<VillageInfo> villages, int mode) {
        this.villages = villages;
        this.mode = mode;
        // Stable ids come from getItemId, which returns the position. They stay correct because
        // the list is only appended to, which never shifts existing positions.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(VillageViewHolder holder, final int position) {
        final VillageInfo village = villages.get(position);

        UserVillagelistItemBinding binding = holder.getBinding();
        binding.setVillageInfo(village);
        // The layout variable named position receives the list mode, so every row gets the same
        // value.
        binding.setPosition(mode);
        // Applies the bindings at once, so a recycled row does not briefly show the village it
        // held before.
        binding.executePendingBindings();
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the village captured at bind time. The fragment subscriber finishes the
                // activity with its id.
                EventBus.getDefault().post(new VillageClickEvent(village));
            }
        });

        // Lets the fragment load the next page when items near the end are shown
        EventBus.getDefault().post(new VillageShowEvent(position));
    }

    @Override
    public VillageViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflates with the parent's context and attachToRoot false, so the RecyclerView adds the
        // row itself.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.user_villagelist_item, parent, false);

        return new VillageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return villages.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

}
