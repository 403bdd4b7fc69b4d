/*
 * Dialog that presents a document's payment options (link, SBP, Sberbank or crypto QR) along with
 * progress and error states. SuccessQrPresenter, built from the document in onViewCreated, drives
 * it through OtherPaymentStatusView, and the display calls are forwarded to a
 * PaymentStatusViewController given the six bound views. The link actions copy to the clipboard,
 * open a share chooser, or post an email-input dialog on the EventBus. The presenter is detached
 * in onDestroyView.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.EmailInputDialogFragment;
import com.solrelor.register.ui.pages.bill.impl.PaymentStatusViewController;
import com.solrelor.register.ui.pages.bill.views.PaymentErrorView;
import com.solrelor.register.ui.pages.bill.views.PaymentProgressView;
import com.solrelor.register.ui.pages.bill.views.QrCryptoView;
import com.solrelor.register.ui.pages.bill.views.QrLinkView;
import com.solrelor.register.ui.pages.bill.views.QrSberbankView;
import com.solrelor.register.ui.pages.bill.views.QrSbpView;
import com.solrelor.register.ui.presenters.payment.SuccessQrPresenter;
import com.solrelor.register.ui.viewimpl.OtherPaymentStatusView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class QrDialogFragment extends BaseDialogFragment implements OtherPaymentStatusView {

	private static final String ARG_RECEIPT = "ARG_RECEIPT";
	/**
	 * Used both as the clip's label and to confirm afterwards that the clipboard holds this clip.
	 */
	private static final String LABEL_PAYMENT_LINK = "Payment link";

	@BindView(R.id.view_link)
	QrLinkView viewLink;

	@BindView(R.id.view_sbp)
	QrSbpView viewSbp;

	@BindView(R.id.view_sberbank)
	QrSberbankView viewSberbank;

	@BindView(R.id.view_crypto)
	QrCryptoView viewCrypto;

	@BindView(R.id.view_progress)
	PaymentProgressView viewProgress;

	@BindView(R.id.view_error)
	PaymentErrorView viewError;

	private SuccessQrPresenter presenter;

	private Document document;

	/**
	 * Built in onViewCreated; every forwarding method and setPaymentControllerListener dereference
	 * it, so they rely on the view having been created.
	 */
	private PaymentStatusViewController paymentViewController;

	public static QrDialogFragment newInstance(Document document) {
		QrDialogFragment fragment = new QrDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARG_RECEIPT, document);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getWidth() {
		// Tablets get a fixed dialog size, other devices fill the parent; getHeight follows the
		// same rule.
		return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getHeight() {
		return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.fragment_payment_success_qr;
	}

	@Override
	protected void onArguments(Bundle arguments) {
		document = arguments.getParcelable(ARG_RECEIPT);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The controller is built before the presenter attaches, because presenter callbacks to
		// this view go straight to it.
		paymentViewController = new PaymentStatusViewController.Builder()
				.viewError(viewError)
				.viewProgress(viewProgress)
				.viewLink(viewLink)
				.viewSbp(viewSbp)
				.viewSberbank(viewSberbank)
				.viewCrypto(viewCrypto)
				.build();

		presenter = new SuccessQrPresenter(document);
		presenter.onFirstViewAttach(this);
	}

	@Override
	public void onDestroyView() {
		// Detaching before the view is torn down stops the presenter from calling into released
		// views.
		presenter.detachView();
		super.onDestroyView();
	}

	@Override
	public void showError(Presenter presenter, MessageItem item) {
		// The presenter parameter shadows the field; it is this dialog's own presenter that is
		// cancelled before the controller shows the error.
		this.presenter.cancel();
		paymentViewController.showError(item);
	}

	@Override
	public void copyLinkToClipBoard(String link) {
		Context context = viewLink.getContext();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(LABEL_PAYMENT_LINK, link);
		clipboard.setPrimaryClip(clip);

		// getPrimaryClip can return null, so the toast appears only when the clip is readable and
		// carries this dialog's label.
		if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getDescription().getLabel().equals(LABEL_PAYMENT_LINK)) {
			Toast.makeText(context, R.string.payment_link_copied, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void shareLink(String link) {
		// Without a host activity nothing is shared.
		if (getActivity() == null) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, link);
		Intent chooser = Intent.createChooser(intent, getString(R.string.share));

		// When no app can handle the chooser, the failure is logged and the user sees a toast
		// instead of a crash.
		try {
			getActivity().startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			AppLogger.error("ActivityNotFoundException = " + e);
			Util.showToast(R.string.payment_error_link_cant_open_or_send);
		}
	}

	@Override
	public void showEmailSendDialog(EmailInputDialogFragment.OnEmailInputDialogClickListener listener, String email) {
		EmailInputDialogFragment dialog = EmailInputDialogFragment.createInstance(R.string.dialog_email_title_send_link, email);
		dialog.setListener(listener);
		// The dialog is not shown directly; posting it on the default EventBus leaves display to
		// whichever subscriber handles DialogMessageEvent.
		EventBus.getDefault().post(new DialogMessageEvent(dialog));
	}

	@Override
	public void setPaymentControllerListener(PaymentStatusViewController.OnViewControllerListener listener) {
		paymentViewController.setControllerListener(listener);
	}

	@Override
	public void showQrSberbank(String qrId, String qrUrl) {
		paymentViewController.showQrSberbank(qrId, qrUrl);
	}

	@Override
	public void showQrLink(String linkUrl, String linkId) {
		paymentViewController.showQrLink(linkUrl, linkId);
	}

	@Override
	public void showQrSbp(String sbpUrl, String orderUUID) {
		paymentViewController.showQrSbp(sbpUrl, orderUUID);
	}

	@Override
	public void showQrCrypto(Document document) {
		paymentViewController.showQrCrypto(document);
	}
}
