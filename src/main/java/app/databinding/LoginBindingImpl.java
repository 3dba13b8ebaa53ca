/*
 * Binds the login layout to a LoginActivity. The one-argument constructor finds the layout's views
 * with ViewDataBinding.mapBindings. setActivity stores the activity, sets a dirty bit and
 * schedules a rebind. executeBindings later reads and clears the dirty bits under the object lock.
 * When the activity changed or a full invalidation is pending, it points the message text's click
 * handler at the activity's onPolicyClicked through one reused PolicyClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.LoginActivity;

public class LoginBindingImpl extends LoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Maps the logo and the login button to slots 2 and 3 of the four-slot array that
        // mapBindings fills; these views have ids but no bound values, while slot 0 is the root
        // and slot 1 the bound text view.
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.logo, 2);
        viewsWithIds.put(jp.drasavan.werewolfonline.R.id.login_btn, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private PolicyClickListener policyListener;

    public LoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.shobhitpuri.custombuttons.GoogleSignInButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find the bound views, then setRootTag attaches
        // this binding to the root, and invalidateAll schedules the first full bind.
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: bit 0x2 alone marks a full rebind, and because
                // executeBindings tests mask 0x3 it also covers bit 0x1, the activity change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setActivity(@Nullable LoginActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x1 records the activity change; after construction the flags are 0x2, this
            // makes them 0x3, and the next executeBindings sees 0x3 & 0x3 != 0 and rebinds the
            // click handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside one lock means a setter running during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PolicyClickListener activityPolicyAndroidViewViewOnClickListener = null;
        jp.drasavan.werewolfonline.LoginActivity activity = this.activity;


        if ((dirtyFlags & 0x3L) != 0) {



                if (activity != null) {
                    // read (activity::onPolicyClicked)
                    activityPolicyAndroidViewViewOnClickListener = (((policyListener == null) ? (policyListener = new PolicyClickListener()) : policyListener).bindActivity(activity));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.messageText.setOnClickListener(activityPolicyAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PolicyClickListener implements android.view.View.OnClickListener{
        private LoginActivity value;
        /**
         * Retargets the shared listener and returns it, or returns null for a null activity so
         * setOnClickListener removes the handler.
         */
        public PolicyClickListener bindActivity(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPolicyClicked(arg0); 
        }
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
