/*
 * Binds one mail row: a root LinearLayout with a title and a date text view, filled from a Mail
 * and wired to a MailListActivity. setActivity and setMail each set their own bit in mDirtyFlags
 * and request a rebind. executeBindings reads those bits to choose what to refresh: the row click
 * listener when the activity changed, the two texts when the mail changed, and both after
 * invalidateAll. Clicking the row calls the activity's onClickMail with the clicked view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.Date;

import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.timeline.MailListActivity;
import jp.drasavan.werewolfonline.util.Util;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MailItemBinding extends MailItemBindingBase  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIds;
    static {
        // With no includes and no id map, mapBindings finds all three views by tag.
        includedLayouts = null;
        viewIds = null;
    }
    // listeners
    private MailClickListener mActivityOnClickMailAndroidViewViewOnClickListener;

    public MailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private MailItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the row layout, slot 2 becomes the date view and slot 1 the title view.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.itemLayout.setTag(null);
        this.dateView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // After this call mDirtyFlags holds only 0x4, so the first bind passes both the 0x5 and
        // 0x6 masks and sets the listener and both texts.
        invalidateAll();
    }

    @Override
    public void setActivity(MailListActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is used for the activity; it must match the one in BlockListItemBindingImpl and
        // CharaVoteBinding for the same variable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setMail(Mail Mail) {
        this.mail = Mail;
        synchronized(this) {
            // Bit 0x2 marks the mail; only the 0x6 branch of executeBindings reacts to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MailListActivity activity = this.activity;
        Mail mail = this.mail;

        Date mailDate = null;
        MailClickListener activityOnClickMailAndroidViewViewOnClickListener = null;
        String mailTitle = null;
        String utilFormatLocalTimeMailDate = null;

        // Mask 0x5 covers the activity bit and the invalidate-all bit. For example, setMail alone
        // leaves 0x2, and 0x2 & 0x5 is 0, so the existing click listener is kept.
        if ((dirtyFlags & 0x5L) != 0) {
                if (activity != null) {
                    // read activity::onClickMail
                    activityOnClickMailAndroidViewViewOnClickListener = (((mActivityOnClickMailAndroidViewViewOnClickListener == null) ? (mActivityOnClickMailAndroidViewViewOnClickListener = new MailClickListener()) : mActivityOnClickMailAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // Mask 0x6 covers the mail bit and the invalidate-all bit. With a null mail both strings
        // stay null, and the null date is still passed to Util.formatLocalTime.
        if ((dirtyFlags & 0x6L) != 0) {


                if (mail != null) {
                    // read mail.title
                    mailTitle = mail.title;
                    // read mail.date
                    mailDate = mail.date;
                }


            // read Util.formatLocalTime(mail.date)
            utilFormatLocalTimeMailDate = Util.formatLocalTime(mailDate);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.itemLayout.setOnClickListener(activityOnClickMailAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Title and date are written in the same pass, so a mail change always refreshes both
            // together.
            TextViewBindingAdapter.setText(this.dateView, utilFormatLocalTimeMailDate);
            TextViewBindingAdapter.setText(this.titleView, mailTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding has no included bindings, so the flags alone decide whether work is
        // pending.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class MailClickListener implements android.view.View.OnClickListener{
        private MailListActivity value;
        /**
         * Returning null for a null activity removes the row's click listener; one instance is
         * created lazily and reused for every rebind.
         */
        public MailClickListener setValue(MailListActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View callbackArg_0) { this.value.onClickMail(callbackArg_0); }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): mail
        flag 2 (0x4L): null
    flag mapping end*/
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Always returns false, so the activity and the mail must be set through their typed setters.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
