/*
 * Shows one client information entry as a row. The type's name is the hint, the entry's value is
 * the text, and the type may also supply an icon. The constructor inflates item_client_info into
 * this view and binds its children, so setData can be called right after construction.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.presenters.clients.ClientInfoKt;
import com.solrelor.register.ui.presenters.clients.ClientInfoTypeKt;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;

public class ClientInfoItemView extends FrameLayout {

	@BindView(R.id.info_icon)
	ImageView iInfoIcon;

	@BindView(R.id.two_line_client_info_view)
	TwoLineVerticalTextView twoLineClientInfoView;

	public ClientInfoItemView(Context context) {
		this(context, null);
	}

	public ClientInfoItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClientInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Inflation must come before binding, because bind looks up the children that inflate
		// adds.
		inflate(context, R.layout.item_client_info, this);
		ButterKnife.bind(this, this);
	}

	public void setData(ClientInfoKt clientInfo) {
		ClientInfoTypeKt type = clientInfo.getType();

		twoLineClientInfoView.setHint(type.getName());
		twoLineClientInfoView.setText(clientInfo.getValue());

		// A drawable id of 0 means the type has no icon. Clearing the image keeps an icon from an
		// earlier setData call from staying on screen.
		if(type.getTypeDrawable() == 0)
			iInfoIcon.setImageDrawable(null);
		else
			iInfoIcon.setImageResource(type.getTypeDrawable());
	}
}
