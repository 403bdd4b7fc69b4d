/*
 * Fills a SupportBrowserFragment's web view and preloader fields from its layout and clears them
 * on unbind, which can be called only once per binding.
 */
package com.solrelor.register.ui.pages.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solrelor.register.R;

public class SupportBrowserFragment_ViewBinding implements Unbinder {
  private SupportBrowserFragment target;

  public SupportBrowserFragment_ViewBinding(final SupportBrowserFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // This binding looks up the preloader by the id preLoader, while the fragment of the same name
    // in the support package uses preloader.
    target.mPreLoader = Utils.findRequiredViewAsType(source, R.id.preLoader, "field 'mPreLoader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SupportBrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mPreLoader = null;
  }
}
