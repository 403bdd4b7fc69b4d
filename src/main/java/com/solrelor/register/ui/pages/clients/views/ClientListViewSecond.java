/*
 * A client list that swaps in ClientListAdapterSecond and a different divider inset. It does this
 * only through the two hooks that ClientListView's constructor calls.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.R;
import com.solrelor.register.ui.adapters.clients.ClientListAdapter;
import com.solrelor.register.ui.adapters.clients.ClientListAdapterSecond;
import com.privevex.common.util.Util;

public class ClientListViewSecond extends ClientListView {

	public ClientListViewSecond(Context context) {
		this(context, null);
	}

	public ClientListViewSecond(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClientListViewSecond(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getDecoratorPadding() {
		// Insets the divider by the width of the letter column.
		return Util.getDimensionPixelSize(R.dimen.width_client_list_letter);
	}

	@Override
	protected ClientListAdapter createAdapter() {
		// Runs during the parent constructor, so it must not depend on fields of this class.
		return new ClientListAdapterSecond(this);
	}
}
