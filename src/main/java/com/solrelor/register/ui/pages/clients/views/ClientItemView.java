package com.solrelor.register.ui.pages.clients.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

/**
 * Client row with name, formatted phone, coloured icon and a letter heading. Subclasses swap the
 * layout through getLayoutId.
 */
public class ClientItemView extends FrameLayout {

	/**
	 * These three views may be absent from a layout, so every use is null-checked.
	 */
	@Nullable
	@BindView(R.id.two_line_client_view)
	protected TwoLineVerticalTextView twoLineDescriptionView;

	@Nullable
	@BindView(R.id.two_line_client_view_horizontal)
	TwoLineHorizontalTextView twoLineDescriptionHorizontalView;

	@Nullable
	@BindView(R.id.client_icon_view)
	ImageView iconView;

	@BindView(R.id.letter_text_view)
	protected CustomFontTextView letterTextView;

	public ClientItemView(Context context) {
		this(context, null);
	}

	public ClientItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClientItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// getLayoutId runs inside the constructor before subclass fields are set. Overrides must
		// return a constant that needs no instance state.
		inflate(context, getLayoutId(), this);
		ButterKnife.bind(this, this);
	}

	public void setData(LoyalClient client, @Nullable LoyalClient previousClient) {
		String clientName = client.getCompany_name();
		String previousClientName = previousClient == null ? null : previousClient.getCompany_name();

		if (twoLineDescriptionView != null) {
			twoLineDescriptionView.setHint(clientName);
			twoLineDescriptionView.setText(client.getFormattedPhone());
		}

		if (twoLineDescriptionHorizontalView != null) {
			twoLineDescriptionHorizontalView.setHint(clientName);
			twoLineDescriptionHorizontalView.setText(client.getFormattedPhone());
		}

		if (iconView != null)
			iconView.setImageDrawable(getClientDrawable(client.getColor()));

		bindFirstLetter(clientName, previousClientName);
	}

	/**
	 * Also used by ClientItemViewSecond, so both list rows group clients by the same rule.
	 */
	protected void bindFirstLetter(String clientName, @Nullable String previousClientName) {
		try {
			// The letter is shown only on the first client of each letter group
			Character currentFirstLetter = clientName.charAt(0);
			Character previousFirstLetter = previousClientName == null ? null : previousClientName.charAt(0);
			// Assumes clients come sorted by name. The letter shows when the first character is
			// greater than the previous one, e.g. "Bob" after "Anna". The comparison ignores
			// case, so "anna" and "Anna" share one heading.
			boolean showFirstLetter = previousFirstLetter == null || Character.compare(Character.toUpperCase(currentFirstLetter), Character.toUpperCase(previousFirstLetter)) > 0;

			if (showFirstLetter)
				letterTextView.setText(currentFirstLetter.toString().toUpperCase());
			else
				letterTextView.setText("");
		} catch (Exception ex) {
			// An empty or null name throws here. The error is logged and letterTextView is
			// cleared.
			letterTextView.setText("");
			AppLogger.error("ex = " + ex);
		}
	}

	private Drawable getClientDrawable(@ColorInt int color) {
		// Recolouring happens only if bg_client is a LayerDrawable with a bg_client_background
		// layer. Otherwise the drawable is returned uncoloured.
		Drawable iconDrawable = Util.getDrawable(R.drawable.bg_client);

		if (iconDrawable instanceof LayerDrawable) {
			Drawable drawableBackground = ((LayerDrawable) iconDrawable).findDrawableByLayerId(R.id.bg_client_background);
			Util.changeDrawableColor(drawableBackground, color);
		}

		return iconDrawable;
	}

	protected int getLayoutId() {
		return R.layout.item_client;
	}
}
