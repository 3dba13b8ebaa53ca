/*
 * Declares the view fields and the activity variable for the join-village form. A concrete
 * subclass maps the layout and passes the views to the constructor, which stores each one in the
 * final field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.village.JoinVillageActivity;

public abstract class JoinVillageBinding extends ViewDataBinding {
    /**
     * Starts null; JoinVillageViewBinding reads it when it binds and writes edited text into it.
     */
    protected JoinVillageActivity activity;

    public final EditText codeEdit;

    public final TextView accessCodeLabel;

    public final AppBarBinding appBar;

    public final EditText commentEdit;

    public final LinearLayout content;

    public final EditText nameEdit;

    protected JoinVillageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 EditText codeEdit,
                                 TextView accessCodeLabel,
                                 AppBarBinding appBar,
                                 EditText commentEdit,
                                 LinearLayout content,
                                 EditText nameEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEdit = codeEdit;
        this.accessCodeLabel = accessCodeLabel;
        this.appBar = appBar;
        this.commentEdit = commentEdit;
        this.content = content;
        this.nameEdit = nameEdit;
    }

    /**
     * Supplies the object whose accessCode, comment and playerName strings JoinVillageViewBinding
     * copies into the edits and back.
     */
    public abstract void setActivity(JoinVillageActivity Activity);
}
