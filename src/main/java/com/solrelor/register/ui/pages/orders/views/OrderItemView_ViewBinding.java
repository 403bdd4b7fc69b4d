/*
 * Connects the six text view fields of an OrderItemView to children of a source view by id, and
 * nulls them on unbind. Each lookup requires the child to exist as a CustomFontTextView, and the
 * error names the field when it does not. Unbinding drops the item view reference first, so a
 * second call throws IllegalStateException.
 */
package com.solrelor.register.ui.pages.orders.views;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class OrderItemView_ViewBinding implements Unbinder {
	private OrderItemView target;

	@UiThread
	public OrderItemView_ViewBinding(OrderItemView target) {
		// The item view serves as its own source because it inflates its layout into itself.
		this(target, target);
	}

	@UiThread
	public OrderItemView_ViewBinding(OrderItemView target, View source) {
		this.target = target;

		target.clientNameView = Utils.findRequiredViewAsType(source, R.id.client_name_view, "field 'clientNameView'", CustomFontTextView.class);
		target.clientAddressView = Utils.findRequiredViewAsType(source, R.id.client_address_view, "field 'clientAddressView'", CustomFontTextView.class);
		target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", CustomFontTextView.class);
		target.paymentStatusView = Utils.findRequiredViewAsType(source, R.id.payment_status_view, "field 'paymentStatusView'", CustomFontTextView.class);
		target.orderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number_view, "field 'orderNumberView'", CustomFontTextView.class);
		target.orderAmountView = Utils.findRequiredViewAsType(source, R.id.order_amount_view, "field 'orderAmountView'", CustomFontTextView.class);
	}

	@Override
	public void unbind() {
		OrderItemView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.clientNameView = null;
		target.clientAddressView = null;
		target.timeView = null;
		target.paymentStatusView = null;
		target.orderNumberView = null;
		target.orderAmountView = null;
	}
}
