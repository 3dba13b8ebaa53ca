/*
 * Binds a layout with a status label and a clock label that has no binding expressions.
 * executeBindings only clears the dirty flag, so the flag serves only to report pending work
 * between invalidateAll and the next pass. Any text has to be set through the public label fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.R;

public class StatusLabelsBinding extends StatusLabelsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    
    static {
        // Three slots: the root at 0, status_label at 1 and clock_label at 2.
        INCLUDES = null;
        (VIEW_IDS = new SparseIntArray()).put(R.id.status_label, 1);
        StatusLabelsBinding.VIEW_IDS.put(R.id.clock_label, 2);
    }
    
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    public StatusLabelsBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_IDS));
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public  boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public  void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works here, since executeBindings tests no bits.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    private StatusLabelsBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 2 comes first because the base constructor takes the clock label before the status
        // label.
        super(bindingComponent, view, 0, (TextView)array[2], (TextView)array[1]);
        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)array[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
