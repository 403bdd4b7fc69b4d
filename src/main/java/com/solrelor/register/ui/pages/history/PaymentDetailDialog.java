/*
 * Shows the details of one payment document, identified by a long hash, inside a toolbar dialog,
 * and leaves the content to a PaymentDetailCommonView. The hash goes into the arguments bundle in
 * newInstance, is read back in onArguments and is bound to the view in onCreateView. The view
 * calls back through the listener methods to set the toolbar title and the print item's state.
 * While started, the dialog is registered on the default EventBus, so on phones an update for the
 * same hash refreshes the view and a SHOW_RECEIPT event rebinds it to another document. The print
 * menu item posts PRINT_RECEIPT with the current hash.
 */
package com.solrelor.register.ui.pages.history;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.views.payment_detail.PaymentDetailCommonView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentDetailDialog extends BaseDialogFragmentWithToolbar implements PaymentDetailCommonView.PaymentDetailListener {

	/**
	 * Bundle key that newInstance writes and onArguments reads; if the key were absent, getLong
	 * would return 0 as the hash.
	 */
	public static final String EXTRA_DOCUMENT_HASH = "EXTRA_DOCUMENT_HASH";

	/**
	 * Hash of the shown document; it starts from the arguments and is replaced when a SHOW_RECEIPT
	 * event names another document, so later print and refresh calls use the new one.
	 */
	private long documentHash;

	@BindView(R.id.payment_detail_view) PaymentDetailCommonView commonView;

	/**
	 * The hash is kept in the arguments bundle, which the framework restores when the fragment is
	 * recreated.
	 */
	public static PaymentDetailDialog newInstance(long documentHash) {
		PaymentDetailDialog fragment = new PaymentDetailDialog();
		Bundle args = new Bundle();
		args.putLong(EXTRA_DOCUMENT_HASH, documentHash);
		fragment.setArguments(args);
		return fragment;
	}

	@Override protected int getViewLayoutID() {
		return R.layout.mobile_fragment_payment_detail;
	}


	@Override protected void onArguments(@NonNull Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
		documentHash = savedInstanceState.getLong(EXTRA_DOCUMENT_HASH);
	}

	@Override public int getToolbarResId() {
		return R.id.toolbar;
	}

	@Override public int getTitleToolbarResId() {
		return R.id.toolbar_title;
	}

	@Override protected void onCreateView(View fragmentView) {
		super.onCreateView(fragmentView);
		// The listener is attached before bindData, so any callback that binding raises already
		// reaches this dialog.
		commonView.setPaymentDetailListener(this);
		commonView.bindData(documentHash);
	}

	@Override public int getMenuResId() {
		return R.menu.mobile_payment_detail_menu;
	}

	@Override public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_print:
				// The event carries documentHash as it is at click time, which may be a rebound
				// hash rather than the one the dialog opened with.
				EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.PRINT_RECEIPT, documentHash));
				break;
			default:
				break;
		}
		// The superclass still handles every item, including the print item.
		return super.onMenuItemClick(item);

	}

	@Override public int getHomeUpIconId() {
		return HomeIcon.CLOSE_BLACK.getIconRes();
	}

	/*********************************************************************************/
	/************************************* EVENTS ************************************/
	/*********************************************************************************/
	@Override public void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop limits event handling to the time the
		// dialog is visible.
		EventBus.getDefault().register(this);
	}

	@Override public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override public void onResume() {
		super.onResume();
		// Refreshes on every resume, which picks up changes made while the dialog was stopped and
		// received no events.
		commonView.refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MessageEvent messageEvent) {
		// On tablets this handler ignores every event.
		if (!Util.isTablet()) {
			switch (messageEvent.getMessageCode()) {
				case PAYMENT_TRANSACTION_UPDATED:
					if (messageEvent instanceof DocumentMessageEvent) {
						long hash = ((DocumentMessageEvent) messageEvent).getDocumentHash();
						// Refreshes only for the shown document; for example, an update for hash
						// 42 is ignored while hash 17 is shown.
						if (documentHash == hash) {
							commonView.refresh();
						}
					}
					return;
				case SHOW_RECEIPT:
					break;
				default:
					return;
			}
			// Only SHOW_RECEIPT reaches this point. A DocumentMessageEvent then rebinds the view to
			// the event's document hash.
			if (messageEvent instanceof DocumentMessageEvent) {
				documentHash = ((DocumentMessageEvent) messageEvent).getDocumentHash();
				commonView.bindData(documentHash);
			}

		}
	}

	@Override public void updateTitle(String title) {
		toolbarPresenter.setTitle(title);
	}

	@Override public void printAvailable(boolean show) {
		// Changes visibility only and leaves the enabled state as it was.
		toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_print).setVisible(show);
	}

	@Override public void printEnable(boolean enable) {
		// Sets enabled and visible together, so a disabled print item is also hidden.
		toolbarPresenter.getToolbar().getMenu().findItem(R.id.menu_print).setEnabled(enable).setVisible(enable);
	}
}
