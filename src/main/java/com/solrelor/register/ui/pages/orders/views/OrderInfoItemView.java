/*
 * One row of order details: an icon, a primary labelled value, an optional secondary labelled
 * value and an expand arrow, inflated from a layout and bound to fields through ButterKnife.
 * setData reads the row type and fills each part in turn. The type decides the label, the icon and
 * whether the secondary line shows.
 */
package com.solrelor.register.ui.pages.orders.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.presenters.orders.OrderInfo;
import com.solrelor.register.ui.presenters.orders.OrderInfoType;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.util.Util;

public class OrderInfoItemView extends FrameLayout {
	@BindView(R.id.info_icon)
	ImageView infoIconView;
	@BindView(R.id.order_info_view)
	TwoLineVerticalTextView orderInfoView;
	@BindView(R.id.order_secondary_info_view)
	TwoLineVerticalTextView orderSecondaryInfoView;
	@BindView(R.id.expand_image_view)
	ImageView expandImageView;

	public OrderInfoItemView(Context context) {
		this(context, null);
	}

	public OrderInfoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderInfoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.item_order_info, this);
		// Binding must follow inflate, since the views are looked up inside the inflated layout.
		ButterKnife.bind(this, this);
	}

	public void setData(OrderInfo orderInfo) {
		// A null info leaves the row showing whatever it held before.
		if (orderInfo == null) {
			return;
		}

		OrderInfoType infoType = orderInfo.getType();
		bindPrimary(orderInfo, infoType);
		bindDrawable(infoType);
		bindSecondary(orderInfo, infoType);

		expandImageView.setVisibility(orderInfo.getExpandable() ? View.VISIBLE : View.GONE);
	}

	private void bindPrimary(OrderInfo orderInfo, OrderInfoType infoType) {
		// A label resource id of 0 gives an empty hint.
		orderInfoView.setHint(infoType.getItemNameRes() != 0 ? Util.getString(infoType.getItemNameRes()) : "");
		orderInfoView.setText(Util.notEmptyString(orderInfo.getValue()));
	}

	private void bindDrawable(OrderInfoType infoType) {
		// Resource id 0 clears the icon rather than leaving the previous one in place.
		if (infoType.getItemDrawableRes() == 0) {
			infoIconView.setImageDrawable(null);
		} else {
			infoIconView.setImageResource(infoType.getItemDrawableRes());
		}
	}

	private void bindSecondary(OrderInfo orderInfo, OrderInfoType infoType) {
		// The secondary line shows only when the type has a secondary label; its text comes from
		// the info's secondary value.
		if (infoType.getSecondaryItemNameRes() != null) {
			orderSecondaryInfoView.setVisibility(View.VISIBLE);
			orderSecondaryInfoView.setHint(infoType.getSecondaryItemNameRes());
			orderSecondaryInfoView.setText(orderInfo.getSecondaryValue());
		} else {
			orderSecondaryInfoView.setVisibility(View.GONE);
		}
	}
}
