/*
 * Binds a ranking row so that its name text follows the Ranking set on it. setRanking stores the
 * value, marks bit 0x1 and schedules a rebind, while invalidateAll marks bit 0x2. executeBindings
 * takes and clears the flags under a lock, then reads ranking.name when either bit is set and
 * writes it to nameText. Every other view is only looked up and handed to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.model.Ranking;

/**
 * Binds one ranking row; the only bound value is ranking.name, shown in nameText.
 */
public class RankinglistItemBindingImpl extends RankinglistItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Views without a binding tag map to slots 2 through 7 by id; slots 0 and 1 are the tagged
    // root and name text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mark_view, 2);
    sViewsWithIds.put(R.id.rank_label, 3);
    sViewsWithIds.put(R.id.rank_icon, 4);
    sViewsWithIds.put(R.id.user_image, 5);
    sViewsWithIds.put(com.amoad.R.id.content, 6);
    sViewsWithIds.put(R.id.point, 7);
  }
  // views
  private final RelativeLayout mboundView0;
  // pending-change bits: 0x1 ranking, 0x2 full rebind
  private long mDirtyFlags = -1L;

    public RankinglistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array size 8 covers indexes 0 through 7; nameText at index 1 is the only view with a
        // binding expression.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RankinglistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor. For example, bindings[3] is the
        // rank_label id view and is passed as rankLabel, while bindings[1] becomes nameText.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (RoundedImageView) bindings[5]
            );
        // The root RelativeLayout is kept here rather than in the base class, so that its tag can
        // be cleared.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the flags instead of OR-ing them drops any pending 0x1 bit. That is
                // harmless, because 0x2 alone passes the 0x3 mask and the name is still rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRanking(Ranking Ranking) {
        this.mRanking = Ranking;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses. It is either taken by
            // a rebind that is already reading the flags or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step ensures that each setter call is seen
        // by exactly one rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.drasavan.werewolfonline.model.Ranking ranking = mRanking;
        java.lang.String rankingName = null;

        // Mask 0x3 covers both the ranking bit and the full-rebind bit. For example, after
        // setRanking(null) the flags are 0x1, rankingName stays null, and nameText is given null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (ranking != null) {
                    // read ranking.name
                    rankingName = ranking.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged.
            TextViewBindingAdapter.setText(this.nameText, rankingName);
        }
    }
    /**
     * setVariable returns false for every id, so the ranking can only be set through setRanking.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
