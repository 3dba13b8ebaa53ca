/*
 * Base binding type for the app bar layout: it holds the AppBarLayout root and its Toolbar as
 * final fields set once by the constructor, and it declares no variables to bind.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
}
