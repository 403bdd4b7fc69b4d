/*
 * Connects the view fields of an OrderInfoItemView to children of a source view by id, and clears
 * them again on unbind. Each lookup requires the child to exist with the stated type; otherwise
 * the quoted field name appears in the error.
 */
package com.solrelor.register.ui.pages.orders.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class OrderInfoItemView_ViewBinding implements Unbinder {
	private OrderInfoItemView target;

	@UiThread
	public OrderInfoItemView_ViewBinding(OrderInfoItemView target) {
		// The item view is its own source, since it inflates its layout into itself.
		this(target, target);
	}

	@UiThread
	public OrderInfoItemView_ViewBinding(OrderInfoItemView target, View source) {
		this.target = target;

		target.infoIconView = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'infoIconView'", ImageView.class);
		target.orderInfoView = Utils.findRequiredViewAsType(source, R.id.order_info_view, "field 'orderInfoView'", TwoLineVerticalTextView.class);
		target.orderSecondaryInfoView = Utils.findRequiredViewAsType(source, R.id.order_secondary_info_view, "field 'orderSecondaryInfoView'", TwoLineVerticalTextView.class);
		target.expandImageView = Utils.findRequiredViewAsType(source, R.id.expand_image_view, "field 'expandImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		OrderInfoItemView target = this.target;
		// A second unbind throws instead of silently repeating.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.infoIconView = null;
		target.orderInfoView = null;
		target.orderSecondaryInfoView = null;
		target.expandImageView = null;
	}
}
