/*
 * Fills the dialog's two view fields from the inflated layout and clears them again on unbind.
 * Each view is looked up by id and must exist and have the declared type.
 */
package com.solrelor.register.ui.pages.about.licenses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class SoftwareLicensesDialog_ViewBinding implements Unbinder {
  private SoftwareLicensesDialog target;

  @UiThread
  public SoftwareLicensesDialog_ViewBinding(SoftwareLicensesDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class. The
    // quoted string names the field in that error.
    target.licensesText = Utils.findRequiredViewAsType(source, R.id.tv_dg_software_licenses_licenses, "field 'licensesText'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.cfb_dg_software_licenses_close, "field 'closeButton'", CustomFontButton.class);
  }

  @Override
  public void unbind() {
    SoftwareLicensesDialog target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.licensesText = null;
    target.closeButton = null;
  }
}
