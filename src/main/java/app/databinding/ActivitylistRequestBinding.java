package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.drasavan.werewolfonline.model.UserActivity;

/**
 * Base for the user detail binding: share and action buttons, title and subtitle, button layout
 * and user image.
 */
public abstract class ActivitylistRequestBinding extends ViewDataBinding {

    public final Button shareButton;
    public final LinearLayout buttonLayout;
    public final TextView titleView;
    public final Button actionButton;
    public final TextView subtitleView;
    public final RoundedImageView userImage;
    /**
     * Set through setUserActivity; subclasses read it when rebinding.
     */
    protected UserActivity userActivity;

    /**
     * The order of the view arguments must match the subclass's bindings array casts.
     */
    protected ActivitylistRequestBinding(Object bindingComponent, View root, int localFieldCount,
                                        Button shareButton, LinearLayout buttonLayout, TextView titleView, Button actionButton,
                                        TextView subtitleView, RoundedImageView userImage) {
        super(bindingComponent, root, localFieldCount);
        this.shareButton = shareButton;
        this.buttonLayout = buttonLayout;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.userImage = userImage;
    }

    /**
     * Implementations store the value and schedule a rebind.
     */
    public abstract void setUserActivity(UserActivity userActivity);
}
