/*
 * Binds one player row so that a tap on the row is passed to a PlayersListActivity, and carries
 * the row's Player for getPlayer. setActivity marks bit 0x1 and invalidateAll marks bit 0x4, and
 * executeBindings re-binds the row's click listener when either is set. The row has no included
 * layouts, so pending state and invalidation involve only this binding's own flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.timeline.PlayersListActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

public class PlayerItemBinding extends PlayerItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // No included layouts; the three slots hold the root row at 0 and, found by id, the avatar
        // at 1 and the name at 2.
        INCLUDES = null;
        (VIEW_IDS = new SparseIntArray()).put(R.id.avatar_image, 1);
        PlayerItemBinding.VIEW_IDS.put(R.id.name, 2);
    }

    private PlayerClickListener playerClickListener;
    private long dirtyFlags;

    public PlayerItemBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_IDS));
    }

    @Override
    public void setActivity(final PlayersListActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PlayersListActivity activity = this.activity;
        PlayerClickListener playerClickListener = null;
        // The 0x5 mask covers the activity bit 0x1 and the full-rebind bit 0x4; after setActivity
        // the flags are 1, and 1 & 5 = 1.
        final long activityChanged = dirtyFlags & 0x5L;
        if (activityChanged != 0L && activity != null) {
            if (this.playerClickListener == null) {
                this.playerClickListener = new PlayerClickListener();
            }
            playerClickListener = this.playerClickListener.bindTo(activity);
        }
        // With no activity the listener stays null, so the row stops responding to taps.
        if (activityChanged != 0L) {
            this.rootLayout.setOnClickListener(playerClickListener);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    private PlayerItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (IconImageView)array[1], (LinearLayout)array[0], (TextView)array[2]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void setPlayer(final Player mPlayer) {
        this.mPlayer = mPlayer;
    }
    
    public static class PlayerClickListener implements View.OnClickListener {
        private PlayersListActivity activity;

        /**
         * Returns null for a null activity so executeBindings can clear the row's listener with
         * the same value.
         */
        public PlayerClickListener bindTo(final PlayersListActivity playersListActivity) {
            this.activity = playersListActivity;
            return (playersListActivity == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            // The activity receives the clicked row view.
            activity.onClickPlayer(view);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
