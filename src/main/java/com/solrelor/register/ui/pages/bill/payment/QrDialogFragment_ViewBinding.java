/*
 * Fills the dialog's six payment-status view fields from the inflated layout and clears them on
 * unbind.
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

public class QrDialogFragment_ViewBinding implements Unbinder {

	private QrDialogFragment target;

	/**
	 * Lookups run in the constructor and each throws when its id is absent or the view is of a
	 * different class, so binding fails at once on a layout mismatch.
	 */
	public QrDialogFragment_ViewBinding(QrDialogFragment target, View view) {
		this.target = target;

		target.viewLink = Utils.findRequiredViewAsType(view, R.id.view_link, "field 'viewLink'", QrLinkView.class);
		target.viewSbp = Utils.findRequiredViewAsType(view, R.id.view_sbp, "field 'viewSbp'", QrSbpView.class);
		target.viewSberbank = Utils.findRequiredViewAsType(view, R.id.view_sberbank, "field 'viewSberbank'", QrSberbankView.class);
		target.viewCrypto = Utils.findRequiredViewAsType(view, R.id.view_crypto, "field 'viewCrypto'", QrCryptoView.class);
		target.viewProgress = Utils.findRequiredViewAsType(view, R.id.view_progress, "field 'viewProgress'", PaymentProgressView.class);
		target.viewError = Utils.findRequiredViewAsType(view, R.id.view_error, "field 'viewError'", PaymentErrorView.class);
	}

	@Override
	public void unbind() {
		QrDialogFragment target = this.target;
		// A binding unbinds only once; after target is set to null, a repeated call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Clearing the fields drops the dialog's references to views of the destroyed layout.
		target.viewLink = null;
		target.viewSbp = null;
		target.viewSberbank = null;
		target.viewCrypto = null;
		target.viewProgress = null;
		target.viewError = null;
	}
}
