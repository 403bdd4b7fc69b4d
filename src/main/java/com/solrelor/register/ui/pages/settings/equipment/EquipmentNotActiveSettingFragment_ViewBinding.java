/*
 * Binds an EquipmentNotActiveSettingFragment to its layout: the toolbar, the toolbar title text
 * and the connect button are looked up in the root view and assigned to its fields, and unbind
 * clears them. The button is bound only as a field; this binding attaches no click listener to it,
 * so unbind has no listener to remove.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.solrelor.register.R;

public class EquipmentNotActiveSettingFragment_ViewBinding implements Unbinder {
  private EquipmentNotActiveSettingFragment target;

  public EquipmentNotActiveSettingFragment_ViewBinding(final EquipmentNotActiveSettingFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
    target.connectButton = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'connectButton'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    EquipmentNotActiveSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.connectButton = null;
  }
}
