/*
 * Base binding for an invitation row that holds its content layout, date and information texts,
 * and user image. It also holds a UserActivity variable, which subclasses bind through
 * setUserActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.model.UserActivity;

public abstract class ActivitylistInvitationBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;

    public final TextView dateText;

    public final TextView informationText;

    public final RoundedImageView userImage;

    /**
     * Written by the subclass's setUserActivity and read when its bindings execute.
     */
    protected UserActivity userActivity;

    protected ActivitylistInvitationBinding(Object bindingComponent, View root, int localFieldCount,
                                      LinearLayout contentLayout, TextView dateText, TextView informationText, RoundedImageView userImage) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.informationText = informationText;
        this.userImage = userImage;
    }

    public abstract void setUserActivity(UserActivity userActivity);
}
