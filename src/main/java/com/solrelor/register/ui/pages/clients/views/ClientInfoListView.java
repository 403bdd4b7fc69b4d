/*
 * Displays a vertical list of client information entries. The constructor builds everything
 * through init: a linear layout manager, a divider decoration and a ClientInfoListAdapter. setData
 * then passes new entries to that adapter.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.ui.adapters.clients.ClientInfoListAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.presenters.clients.ClientInfoKt;
import com.privevex.common.util.Util;

import java.util.List;

public class ClientInfoListView extends RecyclerView {

	protected ClientInfoListAdapter adapter;

	public ClientInfoListView(Context context) {
		this(context, null);
	}

	public ClientInfoListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClientInfoListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		setLayoutManager(layoutManager);

		// The divider is inset from the left by the padding_72dp dimension. It is drawn under the
		// last row but not above the first, so the list ends with a line while its top edge has
		// none.
		int padding = Util.getDimensionPixelSize(R.dimen.padding_72dp);
		CustomDividerItemDecoration dividerItemDecoration = new CustomDividerItemDecoration(getContext(), R.drawable.shape_divider_black_op12);
		dividerItemDecoration.setPaddingLeft(padding);
		dividerItemDecoration.setDrawAboveFirst(false);
		dividerItemDecoration.setDrawUnderLast(true);
		addItemDecoration(dividerItemDecoration);

		// The adapter is given this list view at creation, and setData depends on the adapter
		// field set here.
		adapter = new ClientInfoListAdapter(this);
		setAdapter(adapter);
	}

	public void setData(List<ClientInfoKt> data) {
		// Forwards the entries to the adapter, and does nothing while no adapter has been created.
		if (adapter != null)
			adapter.setData(data);
	}
}
