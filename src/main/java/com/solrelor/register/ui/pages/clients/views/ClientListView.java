/*
 * Displays a vertical list of loyalty clients with a divider between rows. The constructor calls
 * init, and init calls createAdapter and getDecoratorPadding, which subclasses override to change
 * the adapter and the divider inset. These hooks run inside the superclass constructor, before any
 * subclass field initializers. An override must therefore not rely on the subclass's own instance
 * fields. The remaining methods pass data and the click listener on to the adapter.
 */
package com.solrelor.register.ui.pages.clients.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.adapters.clients.ClientListAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.privevex.common.util.Util;

import java.util.List;

public class ClientListView extends RecyclerView {

	/**
	 * Set once in init. Each public method checks it for null before use.
	 */
	protected ClientListAdapter adapter;

	public ClientListView(Context context) {
		this(context, null);
	}

	public ClientListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClientListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Override point for a different row adapter. It is called once, from init.
	 */
	protected ClientListAdapter createAdapter() {
		return new ClientListAdapter(this);
	}

	/**
	 * Left inset of the divider, in pixels. The default is the padding_72dp dimension.
	 */
	protected int getDecoratorPadding() {
		return Util.getDimensionPixelSize(R.dimen.padding_72dp);
	}

	public void init() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		setLayoutManager(layoutManager);

		CustomDividerItemDecoration dividerItemDecoration = new CustomDividerItemDecoration(getContext(), R.drawable.shape_divider_black_op12);
		// The divider is drawn under the last row but not above the first.
		dividerItemDecoration.setPaddingLeft(getDecoratorPadding());
		dividerItemDecoration.setDrawAboveFirst(false);
		dividerItemDecoration.setDrawUnderLast(true);
		addItemDecoration(dividerItemDecoration);

		adapter = createAdapter();
		setAdapter(adapter);
	}

	/**
	 * Passes null rather than an empty list. What the list then shows depends on how
	 * ClientListAdapter.setData treats null.
	 */
	public void clear() {
		if (adapter != null)
			adapter.setData(null);
	}

	public void setData(List<LoyalClient> data) {
		if (adapter != null)
			adapter.setData(data);
	}

	/**
	 * Appends to the current rows rather than replacing them.
	 */
	public void addData(List<LoyalClient> data) {
		if (adapter != null)
			adapter.addData(data);
	}

	/**
	 * Returns true when there is no adapter or the adapter has zero items.
	 */
	public boolean isEmpty() {
		return adapter == null || adapter.getItemCount() == 0;
	}

	public void setOnClientClickListener(ClientListAdapter.OnClientClickListener listener) {
		if (adapter != null)
			adapter.setOnClientClickListener(listener);
	}
}
