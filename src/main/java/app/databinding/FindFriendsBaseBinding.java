/*
 * Holds the find-friends screen's view references and its FindFriendsActivity variable for a
 * concrete binding to fill in. The subclass passes every view into the constructor once, after
 * which the fields are final. setActivity is left to the subclass, which stores the activity in
 * the protected field and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.friend.FindFriendsActivity;

public abstract class FindFriendsBaseBinding extends ViewDataBinding {
    protected FindFriendsActivity activity;
    public final AdView adView;
    public final AppBarBinding appBar;
    public final LinearLayout contentLayout;
    public final Button idCopyButton;
    public final TextView disconnectFacebookLabel;
    public final TextView findFacebookLabel;
    public final TextView findIdLabel;
    public final TextView sendInvitationLabel;
    public final EditText yourId;
    
    protected FindFriendsBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final AdView adView, final AppBarBinding appBar, final LinearLayout contentLayout, final Button idCopyButton, final TextView disconnectFacebookLabel, final TextView findFacebookLabel, final TextView findIdLabel, final TextView sendInvitationLabel, final EditText yourId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.idCopyButton = idCopyButton;
        this.disconnectFacebookLabel = disconnectFacebookLabel;
        this.findFacebookLabel = findFacebookLabel;
        this.findIdLabel = findIdLabel;
        this.sendInvitationLabel = sendInvitationLabel;
        this.yourId = yourId;
    }
    
    /**
     * Implementations store the activity in the protected field, where the click wiring reads it
     * on the next rebind.
     */
    public abstract void setActivity(final FindFriendsActivity activity);
}
