/*
 * Binds a detail screen's comment text to a Player and its user-message row's click to a
 * PlayerDetailActivity. Each variable has its own dirty bit, and invalidateAll sets a third bit
 * that both masks in executeBindings include, so a full pass refreshes everything while one setter
 * refreshes only its own part. The included app bar binding is invalidated and executed alongside
 * this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.model.Player;
import jp.drasavan.werewolfonline.timeline.PlayerDetailActivity;
import jp.drasavan.werewolfonline.util.IconImageView;

public class PlayerDetailBindingImpl extends PlayerDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots: the root includes app_bar in slot 3, and the id table below fills slots 4 to
        // 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"app_bar"},
            new int[] {3},
            new int[] {R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.amoad.R.id.content, 4);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.avatar_image, 5);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.name, 6);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.user_info, 7);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.user_image, 8);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.user_name, 9);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.comment_scroll, 10);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.alert_mes, 11);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.timeline_recycler_view, 12);
        sViewsWithIds.put(jp.drasavan.werewolfonline.R.id.ad_view, 13);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private PlayerInfoClickListener playerInfoListenerCache;

    public PlayerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PlayerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 2 come from the layout's binding tags (the root, the userMessage row and the
        // comment text); the rest come from the tables above.
        super(bindingComponent, root, 1
            , (AdView) bindings[13]
            , (TextView) bindings[11]
            , (AppBarBinding) bindings[3]
            , (IconImageView) bindings[5]
            , (TextView) bindings[2]
            , (ScrollView) bindings[10]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[12]
            , (IconImageView) bindings[8]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[9]
            );
        setContainedBinding(this.appBarBinding);
        this.comment.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone suffices: it falls inside both 0xa and 0xc, so the next pass rebuilds
                // the click listener and the comment.
                mDirtyFlags = 0x8L;
        }
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(PlayerDetailActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // 0x2 selects only the 0xa branch, so an activity change leaves the comment text
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPlayer(Player Player) {
        this.player = Player;
        synchronized(this) {
            // Only the comment depends on the player, so this bit selects just the 0xc work.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter arriving during the pass sets new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerDetailActivity activity = this.activity;
        Player player = this.player;

        // Both stay null without a player or activity, so the comment is cleared and the row loses
        // its click handler.
        java.lang.String playerComment = null;
        PlayerInfoClickListener playerInfoJavaLangObjectNullActivityAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xaL) != 0) {
            if (activity != null) {
            // One listener instance is kept and rebound to the current activity on each pass.
            if (playerInfoListenerCache == null) {
                playerInfoListenerCache = new PlayerInfoClickListener();
            }
            playerInfoJavaLangObjectNullActivityAndroidViewViewOnClickListener = playerInfoListenerCache;
            playerInfoJavaLangObjectNullActivityAndroidViewViewOnClickListener = playerInfoJavaLangObjectNullActivityAndroidViewViewOnClickListener.setActivity(activity);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            if (player != null) {
                playerComment = player.comment;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, playerComment);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null listener, when no activity is bound, removes any earlier click handler from
            // the row.
            this.userMessage.setOnClickListener(playerInfoJavaLangObjectNullActivityAndroidViewViewOnClickListener);
        }

        // Runs the included app bar's pending bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(appBarBinding);
    }

    // Listener Stub Implementations
    public static class PlayerInfoClickListener implements android.view.View.OnClickListener{
        private PlayerDetailActivity value;
        /**
         * Returns null for a null activity so no handler is attached; otherwise returns itself.
         */
        public PlayerInfoClickListener setActivity(PlayerDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only after binding a non-null activity, so value is set whenever a click
            // arrives.
            this.value.onClickPlayerInfo(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): activity
        flag 2 (0x4L): player
        flag 3 (0x8L): null
    flag mapping end*/
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always false: player and activity must be set through their typed setters.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
