/*
 * Connects each bound field of a FiscalDataView to its child view, found by id in a source view,
 * and clears those fields again on unbind.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithCheckbox;

public class FiscalDataView_ViewBinding implements Unbinder {
  private FiscalDataView target;

  /**
   * The view itself serves as the source searched for the child ids.
   */
  public FiscalDataView_ViewBinding(FiscalDataView target) {
    this(target, target);
  }

  public FiscalDataView_ViewBinding(FiscalDataView target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and of that type. The quoted field name identifies
    // the field in the error thrown when the lookup fails.
    target.mFiscalView = Utils.findRequiredViewAsType(source, R.id.fiscalView, "field 'mFiscalView'", TwoLineVerticalWithCheckbox.class);
    target.mFiscalDateView = Utils.findRequiredViewAsType(source, R.id.fiscalDateView, "field 'mFiscalDateView'", TwoLineVerticalTextView.class);
    target.mFiscalDocument = Utils.findRequiredViewAsType(source, R.id.fiscalDocument, "field 'mFiscalDocument'", TwoLineVerticalTextView.class);
    target.taxationText = Utils.findRequiredViewAsType(source, R.id.tlvtx_payment_fiscal_view_taxation, "field 'taxationText'", TwoLineVerticalTextView.class);
    target.mFiscalAttribute = Utils.findRequiredViewAsType(source, R.id.fiscalAttribute, "field 'mFiscalAttribute'", TwoLineVerticalTextView.class);
    target.mLayoutExp = Utils.findRequiredViewAsType(source, R.id.layout_exp, "field 'mLayoutExp'", LinearLayout.class);
    target.mImageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'mImageQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    FiscalDataView target = this.target;
    // Unbinding is allowed only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so this binding no longer holds the view even though
    // the fields are nulled afterwards.
    this.target = null;

    target.mFiscalView = null;
    target.mFiscalDateView = null;
    target.mFiscalDocument = null;
    target.taxationText = null;
    target.mFiscalAttribute = null;
    target.mLayoutExp = null;
    target.mImageQrCode = null;
  }
}
