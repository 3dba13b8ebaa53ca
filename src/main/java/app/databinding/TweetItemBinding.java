/*
 * Fills one timeline row from a TweetMessage and a BaseTimelineActivity presenter. The setters,
 * called directly or through setVariable, store a variable, OR in a dirty bit and request a
 * rebind. executeBindings then asks the presenter for the date, player name and message text of
 * the message's tweet and writes them to three text views. The avatar listener is attached only on
 * a full invalidation, because it looks up the current presenter and message when clicked instead
 * of capturing them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.OnClickListener;
import jp.drasavan.werewolfonline.model.TweetMessage;
import jp.drasavan.werewolfonline.timeline.BaseTimelineActivity;

/**
 * One timeline row; the avatar click is routed through OnClickListener with source id 1.
 */
public class TweetItemBinding extends TimelineItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The content layout and message content have ids only and take slots 5 and 6 of the
        // seven-slot bindings array; slots 1 to 4 are the bound avatar and text views.
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.content_layout, 5);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.message_content, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public TweetItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private TweetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.drasavan.werewolfonline.util.IconImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.dateText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.playerNameText.setTag(null);
        this.setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full rebind; bit 0x1 is the presenter and bit 0x2 the message.
                mDirtyFlags = 0x4L;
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

    // callback impls
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        jp.drasavan.werewolfonline.timeline.BaseTimelineActivity presenter = this.presenter;
        // message
        jp.drasavan.werewolfonline.model.TweetMessage message = this.message;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // Both variables are read at click time, so a presenter set after binding still gets
        // clicks; with no presenter the click does nothing, and a null message is passed on as
        // null.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {






            presenter.bindMessage(message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects the presenter and id 6 the message; any other id returns false to signal it
        // is not handled, and a value of the wrong type throws ClassCastException.
        if (3 == variableId) {
            setPresenter((BaseTimelineActivity) variable);
        }
        else if (6 == variableId) {
            setMessage((TweetMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable BaseTimelineActivity Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setMessage(@Nullable TweetMessage Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetMessageText = null;
        jp.drasavan.werewolfonline.timeline.BaseTimelineActivity presenter = this.presenter;
        java.lang.String presenterGetDateText = null;
        java.lang.String presenterGetPlayerName = null;
        jp.drasavan.werewolfonline.model.Tweet messageTweet = null;
        jp.drasavan.werewolfonline.model.TweetMessage message = this.message;


        // Any of presenter (0x1), message (0x2) or full rebind (0x4) recomputes the texts, since
        // each text depends on both variables; setMessage alone gives flags 0x2, and 0x2 & 0x7 is
        // nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



            // A null message leaves messageTweet null, and the presenter's getters are still
            // called with that null.
            if (message != null) {
                // read message.tweet
                messageTweet = message.tweet;
            }
            // With no presenter all three strings stay null and are passed to setText as null
            // below.
            if (presenter != null) {
                // read presenter.getDateText(message.tweet)
                presenterGetDateText = presenter.getDateText(messageTweet);
                // read presenter.getPlayerName(message.tweet)
                presenterGetPlayerName = presenter.getPlayerName(messageTweet);
                // read presenter.getMessageText(message.tweet)
                presenterGetMessageText = presenter.getMessageText(messageTweet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is final and resolves its targets on click, so it only needs attaching
            // on a full rebind (0x4).
            this.avatarImage.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, presenterGetDateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, presenterGetMessageText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerNameText, presenterGetPlayerName);
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
