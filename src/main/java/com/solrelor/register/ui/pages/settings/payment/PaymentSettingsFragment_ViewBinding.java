/*
 * Binds the payment settings fragment's views from its layout to the fragment's fields, and clears
 * them again. The constructor looks up each view by id in the source view, so the layout must be
 * inflated before the binding is built. unbind runs once, later; a second call throws
 * IllegalStateException. The reader list and the reader spinner are the only optional lookups, so
 * a layout may hold either, both or neither, and the fragment must null-check those two fields.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.esafirm.rximagepicker.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PaymentSettingsFragment_ViewBinding implements Unbinder {
  private PaymentSettingsFragment target;

  /**
   * A required lookup throws if the id is missing or the view has the wrong type, and puts the
   * quoted field name in that error message.
   */
  public PaymentSettingsFragment_ViewBinding(PaymentSettingsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleText = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.toolbar_title, "field 'toolbarTitleText'", CustomFontTextView.class);
    target.mAccountInfoView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.account_info, "field 'mAccountInfoView'", AccountInfoView.class);
    target.mLinkAccountInfoView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.link_account_info, "field 'mLinkAccountInfoView'", AccountInfoView.class);
    target.mCryptoAccountInfoView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.crypto_account_info, "field 'mCryptoAccountInfoView'", AccountInfoView.class);
    // An optional lookup leaves the field null when the id is absent instead of failing, so one
    // fragment can work with layouts that have a reader list, a reader spinner, or neither.
    target.mReaderListView = Utils.findOptionalViewAsType(source, com.solrelor.register.R.id.reader_list_view, "field 'mReaderListView'", ReaderListView.class);
    target.mReaderSpinnerView = Utils.findOptionalViewAsType(source, com.solrelor.register.R.id.reader_spinner_view, "field 'mReaderSpinnerView'", ReaderSpinnerView.class);
    target.mPaymentMethodsList = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.payment_methods_list, "field 'mPaymentMethodsList'", PaymentMethodsListView.class);
    target.mPaymentNotActiveView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.payment_not_active_view, "field 'mPaymentNotActiveView'", PaymentNotActiveView.class);
    target.mLinkPaymentNotActiveView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.link_payment_not_active_view, "field 'mLinkPaymentNotActiveView'", PaymentNotActiveView.class);
    target.mCryptoPaymentNotActiveView = Utils.findRequiredViewAsType(source, com.solrelor.register.R.id.crypto_payment_not_active_view, "field 'mCryptoPaymentNotActiveView'", PaymentNotActiveView.class);
  }

  @Override
  public void unbind() {
    // The stored target is cleared before the fields are nulled, which marks this binding as used,
    // so any later unbind fails at once rather than touching a released fragment.
    PaymentSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleText = null;
    target.mAccountInfoView = null;
    target.mLinkAccountInfoView = null;
    target.mCryptoAccountInfoView = null;
    target.mReaderListView = null;
    target.mReaderSpinnerView = null;
    target.mPaymentMethodsList = null;
    target.mPaymentNotActiveView = null;
    target.mLinkPaymentNotActiveView = null;
    target.mCryptoPaymentNotActiveView = null;
  }
}
