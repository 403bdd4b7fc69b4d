/*
 * Binds the close button of the dialog form of the receipt settings screen, on top of the shared
 * views bound first by the super constructor. unbind clears its own field before passing on to the
 * parent's unbind, and fails if called twice.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings;

import android.view.View;

import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class ReceiptSettingDialog_ViewBinding extends ReceiptSettingsFragment_ViewBinding {
  private ReceiptSettingDialog target;

  public ReceiptSettingDialog_ViewBinding(ReceiptSettingDialog target, View source) {
    super(target, source);

    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.cb_fr_receipt_settings_exit, "field 'closeButton'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    ReceiptSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;

    super.unbind();
  }
}
