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

/**
 * Base for the profile screen: user fields, scroll areas and avatar, bound to user info and the
 * profile fragment.
 */
public abstract class UserInfoBinding extends ViewDataBinding {
    protected UserInfo user;

    protected ProfileFragment profileFragment;

    public final AdView adView;

    public final TextView nameText;

    public final TextView bioText;

    public final ScrollView statsScroll;

    public final TextView locationText;

    public final TextView websiteText;

    public final LinearLayout friendsLayout;

    public final ScrollView tweetsScroll;

    public final TextView followersText;

    public final TextView followingText;

    public final LinearLayout statsLayout;

    public final RoundedImageView avatarImage;

    public final TextView tweetCountText;

    public final TextView listedText;

    public final TextView joinedText;

    public final TextView verifiedText;

    /**
     * Sixteen views in fixed order; many are TextViews, so a misordered argument compiles yet
     * binds the wrong view.
     */
    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AdView adView,
                              TextView nameText,
                              TextView bioText,
                              ScrollView statsScroll,
                              TextView locationText,
                              TextView websiteText,
                              LinearLayout friendsLayout,
                              ScrollView tweetsScroll,
                              TextView followersText,
                              TextView followingText,
                              LinearLayout statsLayout,
                              RoundedImageView avatarImage,
                              TextView tweetCountText,
                              TextView listedText,
                              TextView joinedText,
                              TextView verifiedText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.nameText = nameText;
        this.bioText = bioText;
        this.statsScroll = statsScroll;
        this.locationText = locationText;
        this.websiteText = websiteText;
        this.friendsLayout = friendsLayout;
        this.tweetsScroll = tweetsScroll;
        this.followersText = followersText;
        this.followingText = followingText;
        this.statsLayout = statsLayout;
        this.avatarImage = avatarImage;
        this.tweetCountText = tweetCountText;
        this.listedText = listedText;
        this.joinedText = joinedText;
        this.verifiedText = verifiedText;
    }

    /**
     * Rebinding behaviour on set is decided by the subclass.
     */
    public abstract void setUser(UserInfo User);

    /**
     * The fragment is a binding variable, presumably for handlers in layout expressions.
     */
    public abstract void setProfileFragment(ProfileFragment ProfileFragment);
}
