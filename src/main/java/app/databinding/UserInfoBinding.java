/*
 * Declares sixteen view fields of the user profile layout and two variables, the user and the
 * profile fragment. The constructor stores every passed view in the final field of the same name.
 * A subclass must pass the views in the parameter order shown, because many arguments share a
 * type: swapping two TextView arguments compiles but binds the wrong views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.model.UserInfo;
import profile.ProfileFragment;

public abstract class UserInfoBinding extends ViewDataBinding {
    /**
     * Starts null and is written only by subclasses, never in this class.
     */
    protected UserInfo user;

    /**
     * Starts null like user; this class declares it but never assigns it.
     */
    protected ProfileFragment profileFragment;

    public final AdView adView;

    public final TextView blockedPlayersText;

    public final TextView commentText;

    /**
     * commentScroll and listScroll are separate fields of the same type, another place where
     * constructor argument order decides which scroll view ends up where.
     */
    public final ScrollView commentScroll;

    public final TextView findFriendsText;

    public final TextView friendsText;

    public final LinearLayout friendsLayout;

    public final ScrollView listScroll;

    public final TextView userNameText;

    public final TextView playCountText;

    public final LinearLayout profileLayout;

    public final RoundedImageView avatarImage;

    public final TextView valuationText;

    public final TextView playingVillagesText;

    public final TextView myVillagesText;

    public final TextView finishedVillagesText;

    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AdView adView,
                              TextView blockedPlayersText,
                              TextView commentText,
                              ScrollView commentScroll,
                              TextView findFriendsText,
                              TextView friendsText,
                              LinearLayout friendsLayout,
                              ScrollView listScroll,
                              TextView userNameText,
                              TextView playCountText,
                              LinearLayout profileLayout,
                              RoundedImageView avatarImage,
                              TextView valuationText,
                              TextView playingVillagesText,
                              TextView myVillagesText,
                              TextView finishedVillagesText) {
        // Every view field is final, so these assignments are the only ones, and the views cannot
        // be replaced after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.blockedPlayersText = blockedPlayersText;
        this.commentText = commentText;
        this.commentScroll = commentScroll;
        this.findFriendsText = findFriendsText;
        this.friendsText = friendsText;
        this.friendsLayout = friendsLayout;
        this.listScroll = listScroll;
        this.userNameText = userNameText;
        this.playCountText = playCountText;
        this.profileLayout = profileLayout;
        this.avatarImage = avatarImage;
        this.valuationText = valuationText;
        this.playingVillagesText = playingVillagesText;
        this.myVillagesText = myVillagesText;
        this.finishedVillagesText = finishedVillagesText;
    }

    /**
     * Abstract, so the subclass decides whether a new user marks anything dirty or triggers a
     * rebind.
     */
    public abstract void setUser(UserInfo User);

    /**
     * Abstract like setUser; the base class stores nothing itself.
     */
    public abstract void setProfileFragment(ProfileFragment ProfileFragment);
}
