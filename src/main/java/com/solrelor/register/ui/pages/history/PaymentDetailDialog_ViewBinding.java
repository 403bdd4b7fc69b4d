/*
 * Assigns PaymentDetailDialog's commonView field the view with id payment_detail_view found in the
 * given root, and clears it again on unbind.
 */
package com.solrelor.register.ui.pages.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.payment_detail.PaymentDetailCommonView;

public class PaymentDetailDialog_ViewBinding implements Unbinder {
	private PaymentDetailDialog target;

	@UiThread public PaymentDetailDialog_ViewBinding(PaymentDetailDialog target, View source) {
		this.target = target;

		target.commonView = Utils.findRequiredViewAsType(source, R.id.payment_detail_view, "field 'commonView'", PaymentDetailCommonView.class);
	}

	@Override @CallSuper public void unbind() {
		PaymentDetailDialog target = this.target;
		// A second unbind throws, because the first one has already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.commonView = null;
	}
}
