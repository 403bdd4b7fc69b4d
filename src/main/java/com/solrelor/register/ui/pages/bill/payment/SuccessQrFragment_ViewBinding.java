/*
 * Connects SuccessQrFragment's six payment views, which are the link, QR, crypto, progress and
 * error views, to views in the given source, and clears them on unbind. Each lookup needs the id
 * to exist with the stated type. A layout missing any of them fails when binding, not at first
 * use.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.pages.bill.views.PaymentErrorView;
import com.solrelor.register.ui.pages.bill.views.PaymentProgressView;
import com.solrelor.register.ui.pages.bill.views.QrCryptoView;
import com.solrelor.register.ui.pages.bill.views.QrLinkView;
import com.solrelor.register.ui.pages.bill.views.QrSberbankView;
import com.solrelor.register.ui.pages.bill.views.QrSbpView;

public class SuccessQrFragment_ViewBinding implements Unbinder {
  private SuccessQrFragment target;

  public SuccessQrFragment_ViewBinding(SuccessQrFragment target, View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.viewLink = Utils.findRequiredViewAsType(source, R.id.view_link, "field 'viewLink'", QrLinkView.class);
    target.viewSbp = Utils.findRequiredViewAsType(source, R.id.view_sbp, "field 'viewSbp'", QrSbpView.class);
    target.viewSberbank = Utils.findRequiredViewAsType(source, R.id.view_sberbank, "field 'viewSberbank'", QrSberbankView.class);
    target.viewCrypto = Utils.findRequiredViewAsType(source, R.id.view_crypto, "field 'viewCrypto'", QrCryptoView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", PaymentProgressView.class);
    target.viewError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'viewError'", PaymentErrorView.class);
  }

  @Override
  public void unbind() {
    SuccessQrFragment target = this.target;
    // unbind works once: the target is nulled here, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the old layout.
    target.viewLink = null;
    target.viewSbp = null;
    target.viewSberbank = null;
    target.viewCrypto = null;
    target.viewProgress = null;
    target.viewError = null;
  }
}
