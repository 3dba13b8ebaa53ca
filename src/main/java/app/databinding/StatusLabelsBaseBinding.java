package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the status and clock labels layout; it has no variables.
 */
public abstract class StatusLabelsBaseBinding extends ViewDataBinding {
    public final TextView clockLabel;
    public final TextView statusLabel;
    
    protected StatusLabelsBaseBinding(final Object o, final View view, final int n, final TextView clockLabel, final TextView statusLabel) {
        super(o, view, n);
        this.clockLabel = clockLabel;
        this.statusLabel = statusLabel;
    }
}
