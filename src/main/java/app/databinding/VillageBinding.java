/*
 * Declares the village screen's views and two variables, the village and the activity. The views
 * are an ad view, the included app bar, header and footer layouts, comment and title texts, a
 * scroll view, action buttons, three separators and a member list. The constructor stores all
 * eighteen arguments in final fields of the same name. Several arguments share a type, so a
 * subclass must match the parameter order, since a swap would still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.village.VillageActivity;

public abstract class VillageBinding extends ViewDataBinding {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    protected VillageInfo village;

    protected VillageActivity activity;

    public final AdView adView;

    /**
     * This is an included layout's binding, not a view; the bindings in this package that embed an
     * app bar rebind it from their own executeBindings.
     */
    public final AppBarBinding appBar;

    public final LinearLayout headerLayout;

    public final TextView commentText;

    public final ScrollView scrollView;

    public final RelativeLayout actionsLayout;

    public final Button inviteButton;

    public final Button joinButton;

    public final Button leaveButton;

    /**
     * The three separators are typed as plain View, so any view type is accepted in their place.
     */
    public final View separatorTop;

    public final View separatorMiddle;

    public final View separatorBottom;

    public final Button chatButton;

    public final ListView memberList;

    public final LinearLayout footerLayout;

    public final TextView villageNameText;

    public final TextView dateText;

    public final TextView titleText;

    protected VillageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             AdView adView,
                             AppBarBinding appBar,
                             LinearLayout headerLayout,
                             TextView commentText,
                             ScrollView scrollView,
                             RelativeLayout actionsLayout,
                             Button inviteButton,
                             Button joinButton,
                             Button leaveButton,
                             View separatorTop,
                             View separatorMiddle,
                             View separatorBottom,
                             Button chatButton,
                             ListView memberList,
                             LinearLayout footerLayout,
                             TextView villageNameText,
                             TextView dateText,
                             TextView titleText) {
        // The local field count goes straight to ViewDataBinding; this class keeps no copy of it.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.commentText = commentText;
        this.scrollView = scrollView;
        this.actionsLayout = actionsLayout;
        this.inviteButton = inviteButton;
        this.joinButton = joinButton;
        this.leaveButton = leaveButton;
        this.separatorTop = separatorTop;
        this.separatorMiddle = separatorMiddle;
        this.separatorBottom = separatorBottom;
        this.chatButton = chatButton;
        this.memberList = memberList;
        this.footerLayout = footerLayout;
        this.villageNameText = villageNameText;
        this.dateText = dateText;
        this.titleText = titleText;
    }

    /**
     * Abstract; the base class neither records the village nor requests a rebind.
     */
    public abstract void setVillage(VillageInfo Village);

    public abstract void setActivity(VillageActivity Activity);
}
