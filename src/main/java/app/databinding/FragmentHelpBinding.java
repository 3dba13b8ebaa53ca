/*
 * Declares the help screen's views, an ad view and a list view. It also holds a help fragment
 * reference that subclasses store through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import friendlist.HelpFragment;
import jp.drasavan.werewolfonline.ad.AdView;

public abstract class FragmentHelpBinding extends ViewDataBinding {

  public final AdView adView;

  public final ListView listView;

  /**
   * Written only by setViewModel. The subclass's executeBindings never reads it.
   */
  protected HelpFragment mViewModel;

  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ListView listView) {
      super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.listView = listView;
  }

  public abstract void setViewModel(HelpFragment viewModel);

}
