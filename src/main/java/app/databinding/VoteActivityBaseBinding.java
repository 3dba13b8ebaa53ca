package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.timeline.VoteActivity;

/**
 * Base for the vote screen binding: holds the views in fixed fields and the bindable activity;
 * subclasses supply setActivity and the rebind logic.
 */
public abstract class VoteActivityBaseBinding extends ViewDataBinding  {

    @Bindable
    protected VoteActivity mActivity;

    public final AdView adView;
    public final AppBarBinding appBar;
    public final Spinner firstSpinner;
    public final LinearLayout firstLayout;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final Spinner fourthSpinner;
    public final LinearLayout secondLayout;
    public final Button submitButton;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;

    /**
     * Argument order must match the slot order the subclass reads from the bindings array; the
     * local field count goes straight to ViewDataBinding.
     */
    protected VoteActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView, AppBarBinding appBar, Spinner firstSpinner, LinearLayout firstLayout
        , Spinner secondSpinner, Spinner thirdSpinner, Spinner fourthSpinner, LinearLayout secondLayout
        , Button submitButton, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.firstSpinner = firstSpinner;
        this.firstLayout = firstLayout;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.secondLayout = secondLayout;
        this.submitButton = submitButton;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
    }

    public abstract void setActivity(@Nullable VoteActivity Activity);
}
