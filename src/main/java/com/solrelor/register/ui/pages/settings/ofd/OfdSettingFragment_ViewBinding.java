/*
 * Binds an OfdSettingFragment to its layout: besides the toolbar and its title, it stores the
 * OfdSettingsView and OfdStatusView found in the root view, and unbind sets all four fields back
 * to null. The constructor attaches no listeners, so unbind only clears fields; calling it a
 * second time throws.
 */
package com.solrelor.register.ui.pages.settings.ofd;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.settings.ofd.views.OfdSettingsView;
import com.solrelor.register.ui.pages.settings.ofd.views.OfdStatusView;

public class OfdSettingFragment_ViewBinding implements Unbinder {
  private OfdSettingFragment target;

  public OfdSettingFragment_ViewBinding(final OfdSettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
    // Both custom views are cast to their own classes, so the layout must declare them as
    // OfdSettingsView and OfdStatusView or binding throws.
    target.ofdSettingsView = Utils.findRequiredViewAsType(source, R.id.view_ofd_settings, "field 'ofdSettingsView'", OfdSettingsView.class);
    target.ofdStatusView = Utils.findRequiredViewAsType(source, R.id.view_ofd_status, "field 'ofdStatusView'", OfdStatusView.class);
  }

  @Override
  public void unbind() {
    OfdSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.ofdSettingsView = null;
    target.ofdStatusView = null;
  }
}
