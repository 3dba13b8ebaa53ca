/*
 * Shows a list of user activities with one of two row layouts, chosen by each item's kind: kind 0
 * gets the invitation row and any other kind gets the request row. getItemViewType returns the
 * kind, onCreateViewHolder picks the layout from it, and onBindViewHolder casts the holder using
 * the same kind test, so the two stay in step. Binding fills in the row's data, avatar and
 * message, and wires its clicks to EventBus events; onViewRecycled detaches those listeners again.
 * Every bind also posts the bound position, which the list's owner uses for paging.
 */
package app.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.UserActivity;

import app.databinding.ActivitylistRequestBinding;
import app.databinding.ActivitylistInvitationBinding;

import uievents.ActivityClickEvent;
import uievents.ActivityShowEvent;
import uievents.RequestClickEvent;

public class ActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The list is held by reference, not copied, so rows the owner adds or removes appear once it
	 * calls a notify method.
	 */
	private ArrayList<UserActivity> activities;
	private Context context;

	public ActivityListAdapter(Context context, ArrayList<UserActivity> activities) {
		this.activities = activities;
		this.context = context;
		setHasStableIds(true);
	}

	@Override
	public int getItemViewType(int position) {
		UserActivity userActivity = activities.get(position);
		// The item's kind is the view type; onCreateViewHolder gives 0 the invitation layout and
		// every other kind the request layout.
		return userActivity.kind;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		/*
		 *  Here we fill the list element with one entry of the activity list
		 */
		final UserActivity userActivity = this.activities.get(position);

		if (userActivity.kind == 0) {
			InvitationViewHolder invitationViewHolder = (InvitationViewHolder) holder;
			ActivitylistInvitationBinding binding = invitationViewHolder.getBinding();
			binding.setUserActivity(userActivity);
			binding.executePendingBindings();

			// centerCrop scales the photo to fill the image view and crops the overflow; the same
			// user drawable is shown while loading and on a failed load.
			com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.user).error(R.drawable.user);
			com.bumptech.glide.Glide.with(context).load(userActivity.getImageUrl()).apply(requestOptions).into(binding.userImage);

			// The format string takes the sender's name first and then the village title.
			String infoText = String.format(context.getString(R.string.you_recieved_a_village_invitation), userActivity.name, userActivity.village_title);
			binding.informationText.setText(infoText);

			binding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ActivityListFragment opens the village for kind 0 items.
					EventBus.getDefault().post(new ActivityClickEvent(userActivity));
				}
			});
		} else {
			RequestViewHolder requestViewHolder = (RequestViewHolder) holder;
			ActivitylistRequestBinding binding = requestViewHolder.getBinding();
			binding.setUserActivity(userActivity);
			binding.executePendingBindings();

			com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.user).error(R.drawable.user);
			com.bumptech.glide.Glide.with(context).load(userActivity.getImageUrl()).apply(requestOptions).into(binding.userImage);

			// Request rows take only the sender's name.
			String infoText = String.format(context.getString(R.string.you_recieved_a_friend_request), userActivity.name);
			binding. informationText.setText(infoText);
			binding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The whole row opens the sender's profile; a kind other than 0 or 1 still
					// posts the event, but the fragment ignores it.
					EventBus.getDefault().post(new ActivityClickEvent(userActivity));
				}
			});

			// acceptButton accepts the request and denyButton denies it; ActivityListFragment picks
			// the action from the flag.
			binding.acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new RequestClickEvent(userActivity, true));
				}
			});
			binding.denyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new RequestClickEvent(userActivity, false));
				}
			});
		}

		// Posted on every bind; ActivityListFragment uses the position to decide when to load the next
		// page.
		EventBus.getDefault().post(new ActivityShowEvent(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		/*
		 *   Create and return a ViewHolder from the list element layout of the view type
		 */
		RecyclerView.ViewHolder holder = null;

		// Example: kind 1 and kind 2 both fall to default and get the request layout, so the else
		// branch in onBindViewHolder can cast to RequestViewHolder.
		switch(viewType) {
			case 0:
				View vInvitation = LayoutInflater.from(parent.getContext()).inflate(R.layout.activitylist_invitation, parent, false);
				InvitationViewHolder invitationViewHolder = new InvitationViewHolder(vInvitation);
				holder = invitationViewHolder;
				break;
			default:
				View vRequest = LayoutInflater.from(parent.getContext()).inflate(R.layout.activitylist_request, parent, false);
				RequestViewHolder requestViewHolder = new RequestViewHolder(vRequest);
				holder = requestViewHolder;
				break;
		}
		return holder;
	}



	/**
	 * Remove <code>setOnClickListener()</code> listeners from <code>ViewHolder</code>s when they are
	 * recycled.
	 *
	 * @param holder The recycled item.
	 */
	@Override
	public void onViewRecycled (RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);

		// A holder is bound again when it is reused, which sets fresh listeners, so clearing here
		// only drops the references to the old item in the meantime.
		if(holder instanceof InvitationViewHolder) {
			// Remove all listeners
			ActivitylistInvitationBinding binding = ((InvitationViewHolder) holder).getBinding();
			binding.getRoot().setOnClickListener(null);
		} else if( holder instanceof RequestViewHolder ) {
			// Remove all listeners
			ActivitylistRequestBinding binding = ((RequestViewHolder) holder).getBinding();
			binding.getRoot().setOnClickListener (null);
			binding.acceptButton.setOnClickListener (null);
			binding.denyButton.setOnClickListener (null);
		}
	}

	@Override
	public int getItemCount() {
		// Tell the adapter how many activities we have
		return activities.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class InvitationViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Data binding for the inflated invitation row, made once per holder and reused at every
		 * bind.
		 */
		ActivitylistInvitationBinding binding;

		public InvitationViewHolder(View itemView) {
			super(itemView);
			// DataBindingUtil.bind needs a view inflated from a data-binding layout; here that
			// layout is activitylist_invitation.
			binding = DataBindingUtil.bind(itemView);
		}

		public ActivitylistInvitationBinding getBinding() {
			return binding;
		}

	}

	public static class RequestViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Same as the invitation holder's binding, but for the request row with its accept and
		 * deny buttons.
		 */
		ActivitylistRequestBinding binding;

		public RequestViewHolder(View itemView) {
			super(itemView);
			binding = DataBindingUtil.bind(itemView);
		}

		public ActivitylistRequestBinding getBinding() {
			return binding;
		}
	}
}
