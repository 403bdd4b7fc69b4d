/*
 * Finds the six views of the order payment result screen in the inflated layout, stores them in
 * the fragment's fields, and clears them again on unbind.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.CustomButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OrdersPaymentResultFragment_ViewBinding implements Unbinder {

	private OrdersPaymentResultFragment target;

	/**
	 * Each lookup throws if its id is missing from the layout or the view has another type, so a
	 * layout change surfaces here at bind time.
	 */
	public OrdersPaymentResultFragment_ViewBinding(OrdersPaymentResultFragment target, View source) {
		this.target = target;

		target.statusImage = Utils.findRequiredViewAsType(source, R.id.iv_fr_order_payment_result_image, "field 'statusImage'", ImageView.class);
		target.statusText = Utils.findRequiredViewAsType(source, R.id.cftv_fr_order_payment_result_status, "field 'statusText'", CustomFontTextView.class);
		target.primaryText = Utils.findRequiredViewAsType(source, R.id.cftv_fr_order_payment_result_amount, "field 'primaryText'", CustomFontTextView.class);
		target.currencyText = Utils.findRequiredViewAsType(source, R.id.cftv_fr_order_payment_result_currency, "field 'currencyText'", CustomFontTextView.class);
		target.secondaryText = Utils.findRequiredViewAsType(source, R.id.cftv_fr_order_payment_result_secondary_info, "field 'secondaryText'", CustomFontTextView.class);
		target.okButton = Utils.findRequiredViewAsType(source, R.id.cb_fr_order_payment_result_ok, "field 'okButton'", CustomButton.class);
	}

	@Override
	public void unbind() {
		OrdersPaymentResultFragment target = this.target;
		// unbind may run once per binding; a second call throws because target was already set to
		// null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields drops the fragment's references to the destroyed views.
		target.statusImage = null;
		target.statusText = null;
		target.primaryText = null;
		target.currencyText = null;
		target.secondaryText = null;
		target.okButton = null;
	}
}
