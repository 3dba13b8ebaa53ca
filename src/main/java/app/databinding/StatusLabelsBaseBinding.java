/*
 * Holds the status and clock labels of a two-label layout for the concrete binding to fill in; it
 * declares no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StatusLabelsBaseBinding extends ViewDataBinding {
    public final TextView clockLabel;
    public final TextView statusLabel;
    
    protected StatusLabelsBaseBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final TextView clockLabel, final TextView statusLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clockLabel = clockLabel;
        this.statusLabel = statusLabel;
    }
}
