/*
 * Binds a CommonSettingsFragment to its layout: the constructor fills four fields (an inventory
 * settings view, a store sync view, the toolbar and its title text) from the root view passed in,
 * and unbind sets them back to null. Each lookup is required, so a layout lacking one of these
 * ids, or holding a view of another class under it, makes binding throw.
 */
package com.solrelor.register.ui.pages.settings.app;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.settings.store.StoreSyncView;

public class CommonSettingsFragment_ViewBinding implements Unbinder {
  private CommonSettingsFragment target;

  public CommonSettingsFragment_ViewBinding(final CommonSettingsFragment target, View source) {
    this.target = target;

    target.inventorySettingView = Utils.findRequiredViewAsType(source, R.id.inventoryView, "field 'inventorySettingView'", InventorySettingView.class);
    target.storeSyncView = Utils.findRequiredViewAsType(source, R.id.sync_view, "field 'storeSyncView'", StoreSyncView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    CommonSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.inventorySettingView = null;
    target.storeSyncView = null;
    target.toolbar = null;
    target.toolbarTitleText = null;
  }
}
