/*
 * Shows the outcome of paying for an order: a QR code, a completed payment with change, a canceled
 * order, or a pending, declined or temporary document state. newInstance packs the Document and
 * Order into the arguments, and onViewCreated builds an OrdersPaymentResultPresenter from them,
 * injects it and attaches this view. The presenter then calls one of the show methods. Most of
 * them schedule an auto-dismiss on a main-thread handler, and the OK click and onDestroyView both
 * clear that handler.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.Constants;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.bill.OrdersPaymentResultPresenter;
import com.solrelor.register.ui.viewimpl.bill.OrdersPaymentResultView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.utils.QrImage;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class OrdersPaymentResultFragment extends BaseFragment implements OrdersPaymentResultView {

	/**
	 * Argument keys for the parcelable Document and Order.
	 */
	private static final String ARG_DOCUMENT = "ARG_DOCUMENT";
	private static final String ARG_ORDER = "ARG_ORDER";

	@BindView(R.id.iv_fr_order_payment_result_image)
	ImageView statusImage;

	@BindView(R.id.cftv_fr_order_payment_result_status)
	CustomFontTextView statusText;

	@BindView(R.id.cftv_fr_order_payment_result_amount)
	CustomFontTextView primaryText;

	@BindView(R.id.cftv_fr_order_payment_result_currency)
	CustomFontTextView currencyText;

	@BindView(R.id.cftv_fr_order_payment_result_secondary_info)
	CustomFontTextView secondaryText;

	@BindView(R.id.cb_fr_order_payment_result_ok)
	CustomButton okButton;

	private OrdersPaymentResultPresenter presenter;
	private OnSuccessClickListener onSuccessClickListener;
	/**
	 * Holds only the auto-dismiss callbacks, so removeCallbacksAndMessages(null) clears exactly
	 * those.
	 */
	private final Handler autoDismissHandler = new Handler(Looper.getMainLooper());

	/**
	 * The document and order travel in the arguments bundle, while the listener is kept only in a
	 * field and handed to the presenter in onViewCreated.
	 */
	public static OrdersPaymentResultFragment newInstance(Document document, Order order,
														  OnSuccessClickListener listener) {
		OrdersPaymentResultFragment fragment = new OrdersPaymentResultFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_DOCUMENT, document);
		args.putParcelable(ARG_ORDER, order);
		fragment.setArguments(args);

		fragment.onSuccessClickListener = listener;
		return fragment;
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.fragment_order_payment_result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without a context the method returns before the presenter is created or the OK button is
		// wired.
		if (getContext() == null) {
			return;
		}

		okButton.setOnClickListener(v -> {
			// Dropping the pending auto-dismiss first means the presenter's success call runs
			// once, from the button, and not again when the timer fires.
			autoDismissHandler.removeCallbacksAndMessages(null);
			presenter.onSuccessButtonClick();
		});

		// A missing document fails here with a NullPointerException; the order is not checked and
		// may reach the presenter as null.
		Document document = requireArguments().getParcelable(ARG_DOCUMENT);
		Objects.requireNonNull(document);
		Order order = getArguments().getParcelable(ARG_ORDER);
		presenter = new OrdersPaymentResultPresenter(document, order, onSuccessClickListener);
		((AppBase) getContext().getApplicationContext()).getAppComponent().inject(presenter);

		// onFirstViewAttach comes after injection, so the presenter's injected dependencies are in
		// place when it starts calling back into this view.
		presenter.onFirstViewAttach(this);
	}

	@Override
	public void showQrData(String qrData, String amount, String currency) {
		// The QR code replaces the status image; unlike the other result methods, this one
		// schedules no auto-dismiss.
		new QrImage.Builder().qrData(qrData).build().showQrForImageView(statusImage);

		statusText.setText(R.string.order_payment_success_qr_message);
		primaryText.setText(amount);
		currencyText.setVisibility(View.VISIBLE);
		currencyText.setText(currency);
		secondaryText.setText(Util.getString(R.string.order_payment_success_amount_recived));
	}

	@Override
	public void showPaymentDone(boolean isQrOrder, String orderNumber, String amount, String changeAmount, String currency) {
		statusImage.setImageResource(R.drawable.order_issued_image);
		statusText.setText("Готово!");
		primaryText.setText(amount);
		currencyText.setVisibility(View.VISIBLE);
		currencyText.setText(currency);
		// changeAmount must not be null; an empty string means no change is due and shows the cart
		// label, while a value such as "50" is inserted into the change line.
		if (! changeAmount.isEmpty()) {
			secondaryText.setText(String.format("СДАЧА %s", changeAmount));
		} else {
			secondaryText.setText(R.string.order_info_item_name_shopping_cart);
		}

		// QR orders take their dismiss delay from the QR timeout constant, other orders from the
		// plain success timeout.
		show(isQrOrder);
	}

	@Override
	public void showRefundAbortDone(boolean isQrOrder, String orderNumber, String amount, String currency) {
		statusImage.setImageResource(R.drawable.order_rejected_image);
		statusText.setText(String.format("Заказ %s отменен", orderNumber));
		primaryText.setText(amount);
		currencyText.setVisibility(View.VISIBLE);
		currencyText.setText(currency);
		secondaryText.setText(R.string.order_info_item_name_shopping_cart);

		show(isQrOrder);
	}

	@Override
	public void pendingDocument() {
		statusImage.setImageResource(R.drawable.order_issued_image);
		statusText.setText(R.string.payment_success_other_title);
		// The three document-state methods hide the amount, leave the currency view as it is, and
		// always use the non-QR timeout.
		primaryText.setVisibility(View.GONE);
		secondaryText.setText(R.string.order_wait_payment_status_message);
		show(false);
	}

	@Override
	public void declinedDocument() {
		statusImage.setImageResource(R.drawable.order_rejected_image);
		statusText.setText(R.string.payment_success_declened_title);
		primaryText.setVisibility(View.GONE);
		secondaryText.setText(R.string.payment_success_declened_message);
		show(false);
	}

	@Override
	public void temporaryDocument() {
		statusImage.setImageResource(R.drawable.order_rejected_image);
		statusText.setText(R.string.common_temporary_status);
		primaryText.setVisibility(View.GONE);
		secondaryText.setText(R.string.common_not_must_be_here);
		show(false);
	}

	/**
	 * Auto-dismiss through the same presenter call as the OK button. The delay depends on whether
	 * this is a QR order. The callback runs on the main thread.
	 */
	private void show(boolean isQrOrder) {
		autoDismissHandler.postDelayed(() -> presenter.onSuccessButtonClick(),
				TimeUnit.SECONDS.toMillis(isQrOrder ? Constants.TIMEOUT_FOR_SUCCESS_SCREEN_WITH_QR_IN_SECONDS : Constants.TIMEOUT_FOR_SUCCESS_SCREEN_IN_SECONDS));
	}

	@Override
	public void onDestroyView() {
		// Removing callbacks before the view goes away keeps a delayed presenter call from running
		// after the view is destroyed.
		autoDismissHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressed() {
		// Always returns true, reporting the back press as handled by this fragment.
		return true;
	}
}
