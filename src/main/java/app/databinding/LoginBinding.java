/*
 * Holds the sign-in button, logo image and message text of the login layout, along with a
 * LoginActivity variable; the constructor stores each passed view in its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.shobhitpuri.custombuttons.GoogleSignInButton;

import jp.drasavan.werewolfonline.LoginActivity;

public abstract class LoginBinding extends ViewDataBinding {
    /**
     * Starts null, and nothing in this class assigns it.
     */
    protected LoginActivity activity;

    public final GoogleSignInButton signInButton;

    public final ImageView logoImage;

    public final TextView messageText;

    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           GoogleSignInButton signInButton,
                           ImageView logoImage,
                           TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.signInButton = signInButton;
        this.logoImage = logoImage;
        this.messageText = messageText;
    }

    public abstract void setActivity(LoginActivity Activity);
}
