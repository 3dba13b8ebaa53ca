/*
 * Declares the views of a friend request row and its UserActivity variable; the concrete binding
 * supplies the views in its constructor and implements setUserActivity.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.model.UserActivity;

/**
 * Base for the friend request row binding: accept and deny buttons, date and information text,
 * content layout and user image.
 */
public abstract class ActivitylistRequestBinding extends ViewDataBinding {

    /**
     * Every view field is final and set once in the constructor, so the row's view references
     * never change for the life of the binding.
     */
    public final Button acceptButton;
    public final LinearLayout contentLayout;
    public final TextView dateText;
    public final Button denyButton;
    public final TextView informationText;
    public final RoundedImageView userImage;
    /**
     * Written by the subclass's setUserActivity and read there when its bindings run.
     */
    protected UserActivity userActivity;

    protected ActivitylistRequestBinding(Object bindingComponent, View root, int localFieldCount,
                                        Button acceptButton, LinearLayout contentLayout, TextView dateText, Button denyButton,
                                        TextView informationText, RoundedImageView userImage) {
        super(bindingComponent, root, localFieldCount);
        this.acceptButton = acceptButton;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.denyButton = denyButton;
        this.informationText = informationText;
        this.userImage = userImage;
    }

    public abstract void setUserActivity(UserActivity userActivity);
}
