/*
 * Binds the mail detail screen: it resolves the layout's views into slots and writes the current
 * mail's message into messageText whenever the mail changes or everything is invalidated, driving
 * the included app bar binding alongside its own. Changes are tracked in a bit set guarded by the
 * instance lock. Setters and invalidateAll set bits and request a rebind, and executeBindings
 * takes and clears those bits before it updates any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.timeline.MailDetailActivity;

public class MailDetailBinding extends MailDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public MailDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array: slot 0 is the root, 2 the included app bar, 3 to 5
        // the views listed in sViewsWithIds, and 1 the TextView passed on as the message text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MailDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AdView) bindings[5], (AppBarBinding) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[4], (TextView) bindings[1]);
        // Every bit is set first; invalidateAll below then replaces the value with 8.
        this.dirtyFlags = -1;
        setContainedBinding(this.appBar);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"app_bar"}, new int[]{2}, new int[]{R.layout.app_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.amoad.R.id.content, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.ad_view, 5);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String mailMessage = null;
        Mail mail = this.mail;
        // Mask 12 covers bit 4 from setMail and bit 8 from invalidateAll. For example, after only
        // setMail, 4 & 12 = 4, so the text is refreshed; a null mail leaves mailMessage null,
        // which clears the text.
        if ((dirtyFlags & 12) != 0 && mail != null) {
            mailMessage = mail.message;
        }
        if ((dirtyFlags & 12) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, mailMessage);
        }
        executeBindingsOn(this.appBar);
    }

    @Override
    public void setMail(Mail mail) {
        this.mail = mail;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included app bar also counts as pending.
        return this.appBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        this.appBar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public void setActivity(MailDetailActivity activity) {
        // Only stores the activity: no bit is set and no rebind is requested.
        this.mailDetailActivity = activity;
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
