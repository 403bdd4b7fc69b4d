/*
 * Shows the pending state of an alternative payment for one document through link, QR, crypto,
 * progress and error views, driven by a SuccessQrPresenter. onViewCreated wraps the six bound
 * views in a PaymentStatusViewController before it creates the presenter, because showQrLink,
 * showError, setPaymentControllerListener and similar calls forward to that controller. The
 * fragment also carries out link actions for the presenter: copying to the clipboard, sharing
 * through a chooser, and an email dialog posted on the event bus. From onStart to onStop it
 * listens on the event bus for a crypto status message. Back presses are always consumed.
 */
package com.solrelor.register.ui.pages.bill.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.dialogs.EmailInputDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for showing alternative data for payment with displaying(
 * {@link QrSberbankView},
 * {@link QrLinkView},
 * {@link  QrSbpView} )
 * crypto-payment (
 * {@link QrCryptoView})
 * and progress (
 * {@link PaymentProgressView}  )
 * Control of views is produced with help of {@link PaymentStatusViewController}
 * Also this screen can be used for resending link on email
 * */

public class SuccessQrFragment extends BaseFragment implements OtherPaymentStatusView {

    private static final String ARG_RECEIPT = "ARG_RECEIPT";
    /**
     * Used as the clip label and, after copying, to check that the clipboard really holds this
     * clip before the toast is shown.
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

    private PaymentStatusViewController paymentViewController;

    private SuccessQrPresenter presenter;
    //completed document taken from arguments
    private Document document;

    /**
     * @param receipt completed document
     * @return new fragment for the given document
     */
    public static SuccessQrFragment newInstance(final Document receipt) {
        final SuccessQrFragment fragment = new SuccessQrFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_RECEIPT, receipt);
        fragment.setArguments(args);
        return fragment;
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

        // Built before the presenter below, because every show or listener call the presenter
        // makes lands on this controller.
        paymentViewController = new PaymentStatusViewController.Builder()
                .viewError(viewError)
                .viewProgress(viewProgress)
                .viewLink(viewLink)
                .viewSbp(viewSbp)
                .viewSberbank(viewSberbank)
                .viewCrypto(viewCrypto).build();

        presenter = new SuccessQrPresenter(document);
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter from this view before the views are destroyed.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showError(Presenter fromPresenter, MessageItem errorMessage) {
        // Stops the presenter first, then hands the message to the controller's error view.
        presenter.cancel();
        paymentViewController.showError(errorMessage);
    }


    @Override
    public void copyLinkToClipBoard(String paymentLink) {
        final Context context = viewLink.getContext();
        final ClipboardManager clipboard =
                (ClipboardManager ) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(LABEL_PAYMENT_LINK, paymentLink));
        // The toast appears only if the primary clip read back carries this label. The link text
        // itself is not compared.
        if (clipboard.getPrimaryClip() != null &&
                clipboard.getPrimaryClip().getDescription().getLabel().equals(LABEL_PAYMENT_LINK)) {
            Toast.makeText(context, R.string.payment_link_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareLink(String paymentLink) {
        final Activity activity = getActivity();
        // Returns without doing anything when the fragment has no activity to start the chooser
        // from.
        if (activity == null) {
            return;
        }
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, paymentLink);
        final Intent chooser = Intent.createChooser(shareIntent, getString(R.string.share));
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException exception) {
            AppLogger.error("ActivityNotFoundException = " + exception);
            Util.showToast(R.string.payment_error_link_cant_open_or_send);
        }
    }

    @Override
    public void showEmailSendDialog(EmailInputDialogFragment.OnEmailInputDialogClickListener listener, String email) {
        final EmailInputDialogFragment dialog = EmailInputDialogFragment.createInstance(R.string.dialog_email_title_send_link, email);
        dialog.setListener(listener);
        // The dialog is not shown here. It is posted as a DialogMessageEvent for a subscriber to
        // display.
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    @Override
    public void setPaymentControllerListener(PaymentStatusViewController.OnViewControllerListener listener) {
        // The presenter gets controller events through this listener.
        paymentViewController.setControllerListener(listener);
    }

    @Override
    public void showQrSberbank(String paymentLink, String orderNumber) {
        // This method and the three after it pass straight through to the controller.
        paymentViewController.showQrSberbank(paymentLink, orderNumber);
    }

    @Override
    public void showQrLink(String paymentLink, String orderNumber) {
        paymentViewController.showQrLink(paymentLink, orderNumber);
    }

    @Override
    public void showQrSbp(String paymentLink, String orderNumber) {
        paymentViewController.showQrSbp(paymentLink, orderNumber);
    }

    @Override
    public void showQrCrypto(Document document) {
        paymentViewController.showQrCrypto(document);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so messages posted while the
        // fragment is stopped do not reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled by this fragment.
        return true;
    }

    /**
     * Delivered on the main thread, so the crypto view can be changed directly. Only
     * FOUND_BUT_UNCONFIRMED changes anything, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent messageEvent) {
        switch (messageEvent.getMessageCode()) {
            case FOUND_BUT_UNCONFIRMED:
                viewCrypto.showFoundButUnconfirmedState();
                break;
            default:
                break;
        }
    }


}
