/*
 * Holds the vote screen's views as public final fields, along with the bindable VoteActivity
 * variable. The views are a nested AppBarBinding, an ad view, a vote button, and spinners and
 * layouts for attack, divine, guard and hang choices. A concrete subclass passes in the views it
 * located and implements setActivity. This class only stores what it is given and forwards the
 * binding component, root and local field count to ViewDataBinding.
 */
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

public abstract class VoteActivityBaseBinding extends ViewDataBinding  {

    @Bindable
    protected VoteActivity activity;

    public final AdView adView;
    public final AppBarBinding appBar;
    public final Spinner attackSpinner;
    public final LinearLayout contentLayout;
    public final Spinner divineSpinner;
    public final Spinner guardSpinner;
    public final Spinner voteSpinner;
    public final LinearLayout attackLayout;
    public final Button voteButton;
    public final LinearLayout divineLayout;
    public final LinearLayout guardLayout;
    public final LinearLayout hangLayout;

    /**
     * Arguments are assigned by position, so a subclass that swaps two views of the same type
     * would bind the wrong field with no error.
     */
    protected VoteActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView, AppBarBinding appBar, Spinner attackSpinner, LinearLayout contentLayout
        , Spinner divineSpinner, Spinner guardSpinner, Spinner voteSpinner, LinearLayout attackLayout
        , Button voteButton, LinearLayout divineLayout, LinearLayout guardLayout, LinearLayout hangLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.attackSpinner = attackSpinner;
        this.contentLayout = contentLayout;
        this.divineSpinner = divineSpinner;
        this.guardSpinner = guardSpinner;
        this.voteSpinner = voteSpinner;
        this.attackLayout = attackLayout;
        this.voteButton = voteButton;
        this.divineLayout = divineLayout;
        this.guardLayout = guardLayout;
        this.hangLayout = hangLayout;
    }

    public abstract void setActivity(@Nullable VoteActivity Activity);
}
