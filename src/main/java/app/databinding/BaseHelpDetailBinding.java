/*
 * Declares the views of the help detail screen binding (an ad view, the included app bar binding
 * and a web view), which the constructor assigns once; a subclass implements setActivity and keeps
 * the activity in the protected field.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import jp.drasavan.werewolfonline.ad.AdView;
import jp.drasavan.werewolfonline.help.HelpDetailActivity;

public abstract class BaseHelpDetailBinding extends ViewDataBinding {

  public final AdView adView;

  public final AppBarBinding appBar;

  public final WebView webView;

  protected HelpDetailActivity activity;

  protected BaseHelpDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarBinding appBar, WebView webView) {
      super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.webView = webView;
  }

  public abstract void setActivity(HelpDetailActivity activity);

}
