/*
 * A client row that adds a discount figure to the name, phone and first-letter heading of
 * ClientItemView. The parent constructor inflates the layout returned by getLayoutId and binds it.
 * Because this class overrides getLayoutId, item_client_second is the layout inflated and bound,
 * including the discount view.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.LoyalClient;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ClientItemViewSecond extends ClientItemView {

	/**
	 * Filled during the parent constructor's bind call, before this class's constructor body runs.
	 */
	@BindView(R.id.discount_text_view)
	CustomFontTextView discountTextView;

	public ClientItemViewSecond(Context context) {
		this(context, null);
	}

	public ClientItemViewSecond(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClientItemViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Unlike the parent, this leaves the horizontal description and the icon untouched and fills
	 * the discount instead.
	 */
	@Override
	public void setData(LoyalClient client, @Nullable LoyalClient previousClient) {
		String clientName = client.getCompany_name();
		String previousClientName = previousClient == null ? null : previousClient.getCompany_name();

		if (twoLineDescriptionView != null) {
			twoLineDescriptionView.setHint(clientName);
			twoLineDescriptionView.setText(client.getFormattedPhone());
		}

		// Formats the client's discount as a percentage, using a formatter created for the current
		// currency on each call.
		String discount = CurrencyFormatter.createWithCurrent().amountWithPercentage(client.getDiscount());
		discountTextView.setText(discount);

		// Uses the same grouping rule as the base row, so both list types show letter headings at
		// the same clients.
		bindFirstLetter(clientName, previousClientName);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_client_second;
	}
}
