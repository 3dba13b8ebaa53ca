/*
 * Holds typed references to a selected-user row's views and the data they show, for a subclass to
 * fill from an inflated layout. The subclass passes the views through the constructor and
 * refreshes the row when setUser is called.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.util.IconImageView;

/**
 * Base for a selected-user row of the friend picker: avatar, delete button and name, bound to a
 * user and the picker activity.
 */
public abstract class SelectedUserItemBinding extends ViewDataBinding {
    /**
     * The user whose name the row shows; it is set through setUser and may be null.
     */
    protected UserDataMin user;

    /**
     * Stored by setActivity; SelectedUserItemBindingImpl keeps this value without scheduling a
     * rebind.
     */
    protected SelectFriendsActivity activity;

    public final IconImageView avatarImage;

    public final RelativeLayout rootLayout;

    public final ImageView deleteButton;

    public final RelativeLayout imageHolder;

    public final TextView nameText;

    /**
     * Views must be passed in the order avatar, root, delete button, image holder, name, and each
     * final field is set once.
     */
    protected SelectedUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                IconImageView avatarImage,
                                RelativeLayout rootLayout,
                                ImageView deleteButton,
                                RelativeLayout imageHolder,
                                TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.rootLayout = rootLayout;
        this.deleteButton = deleteButton;
        this.imageHolder = imageHolder;
        this.nameText = nameText;
    }

    public abstract void setUser(UserDataMin User);

    public abstract void setActivity(SelectFriendsActivity Activity);
}
