/*
 * Hosts card payments. It checks the iBox permissions, picks the first screen from the reader
 * setup, and then reacts to the sticky EventBus messages that the payment fragments post. init
 * chooses between IboxPaymentFragment, reader selection, a disconnected-reader screen, or waiting
 * for Tap2Go to be installed. Reader connect and disconnect events rerun init on an empty back
 * stack. Sign, QR, success, cancel and interrupt events replace the fragment shown or finish the
 * activity. The caller gets RESULT_OK with EXTRA_DOCUMENT_HASH, or RESULT_CANCELED, under request
 * code 204.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentCanceledMessageEvent;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.config.ReaderDisconnectedFragment;
import com.solrelor.register.ui.pages.bill.payment.OrdersPaymentResultFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentCanceledFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentInterruptedFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessQrFragment;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentByCardActivity extends BaseAppActivity implements NfcAdapter.ReaderCallback {

    /**
     * Injected in onCreate before init reads the payment type from it; it is also checked for
     * order mode when a payment succeeds.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    @BindView(R.id.content)
    FrameLayout mContent;

    /**
     * Starts the activity with request code 204, which the caller matches in onActivityResult.
     */
    public static void showForResult(Activity activity) {
        Intent i = new Intent(activity, PaymentByCardActivity.class);
        activity.startActivityForResult(i, 204);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isTablet = Util.isTablet();
        // The theme is chosen before super.onCreate so that the window is created with the dialog
        // style on tablets.
        setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);

        AppBase app = (AppBase) getApplicationContext();
        app.getAppComponent().inject(this);
        if (isTablet)
            setTabletMode();
        // init runs only once the iBox permissions are granted, either right here or later through
        // onPermissionsGranted. A denial finishes the activity with RESULT_CANCELED.
        if (isPermissionGranted(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX)) {
            init();
        } else
            showPermissionDescriptionDialog(AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private boolean isCryptoPayment() {
        return paymentDocumentProvider.getPaymentType() == PaymentType.CRYPTO;
    }

    /**
     * A touch outside the dialog does not finish the activity, and the container is given fixed
     * dialog width and height from Util.
     */
    private void setTabletMode() {
        setFinishOnTouchOutside(false);
        mContent.setMinimumWidth(Util.getDialogWidth());
        mContent.setMinimumHeight(Util.getDialogHeight());
        ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
        layoutParams.width = Util.getDialogWidth();
        layoutParams.height = Util.getDialogHeight();
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        init();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        super.onPermissionsDenied(requestCode);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * A stored reader address is applied to PaymentController first. If that throws, the exception
     * is only logged and screen selection goes on.
     */
    protected void init() {
        PaymentType type = paymentDocumentProvider.getPaymentType();
        PaymentController.ReaderType readerType = PaymentInfo.getReaderType();
        String address = PaymentInfo.getReaderAddress();
        if (!TextUtils.isEmpty(address)) {
            try {
                PaymentController.getInstance().setReaderType(Util.getApplicationContext(), readerType, address);
            } catch (Exception ex) {
                AppLogger.error("ex = " + ex);
            }
        }
        // The else right after the Tap2Go check belongs to that inner if. So a payment without an
        // external reader starts IboxPaymentFragment unless Tap2Go is enabled, NFC is present and
        // Tap2Go is missing.
        if (!PaymentInfo.isPaymentWithExternalReader(type))
            if (PaymentInfo.isTap2Go() && Util.isNfcSupportedByDevice() && !Util.isTap2GoInstalled())
                installTap2Go();
            else {
                showFragment(IboxPaymentFragment.createInstance(), true, true);
            }
        else {
            // External reader: with no reader type the user picks one, with an unconfigured reader
            // the disconnected screen is shown, and with a configured reader the payment starts.
            if (readerType == null) {
                showFragment(SelectReaderTypeFragment.newInstance(), true, true);
            } else {
                if (!PaymentInfo.isReaderConfigured()){
                    showFragment(ReaderDisconnectedFragment.newInstance(readerType), true, true);
                }
                else {
                    showFragment(IboxPaymentFragment.createInstance(), true, true);
                }
            }
        }
    }

    /**
     * Shows the wait screen. Its callback brings this activity back to the front and reruns init,
     * which checks the Tap2Go conditions again.
     */
    private void installTap2Go() {
        WaitForTap2GoInstallFragment fragment = WaitForTap2GoInstallFragment.newInstance();
        fragment.installTap2Go(() -> {
            bringActivityToFront();
            init();
        });
        EventBus.getDefault().post(new WaitForTap2GoInstallFragment());
        showFragment(fragment);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance forward and delivers the intent to it,
     * instead of creating a new instance. The send is wrapped because a canceled PendingIntent
     * throws.
     */
    private void bringActivityToFront() {
        Intent notificationIntent = new Intent(this, PaymentByCardActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
    }

    /**
     * A sticky subscription on the main thread, so events posted before subscribing are still
     * delivered and fragment changes run on the UI thread.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Document doc;
        switch (event.getMessageCode()) {
            case READER_DISCONNECTED:
            case READER_CONNECTED:
                // The reader state changed, so screen selection starts over from an empty back
                // stack.
                cleanBackStack();
                init();
                break;
            case PAYMENT_SIGN:
                // Only a DocumentMessageEvent carries the document to sign; any other event with
                // this code is ignored.
                if (event instanceof DocumentMessageEvent) {
                    DocumentMessageEvent signEvent = (DocumentMessageEvent) event;
                    cleanBackStack();
                    showFragment(SignatureFragment.newInstance(signEvent.getDocument()), true, true);
                }
                break;
            case SHOW_QR_SCREEN:
                // IboxPaymentFragment posts its QR event as a DocumentMessageEvent, which carries
                // the document to show.
                doc = ((DocumentMessageEvent) event).getDocument();
                cleanBackStack();
                showFragment(SuccessQrFragment.newInstance(doc), true, true);
                break;
            case PAYMENT_SUCCESS:
                if (event instanceof DocumentMessageEvent) {
                    DocumentMessageEvent docEvent = (DocumentMessageEvent) event;
                    doc = docEvent.getDocument();
                    // In order mode the order is looked up by the current document's order id, and
                    // the order result screen is used instead of the plain success screen.
                    if (paymentDocumentProvider.isOrderMode()) {
                        paymentSuccessFromOrder(doc, Orders.getByID(paymentDocumentProvider.getCurrentDocument().getOrderId()));
                    } else
                        paymentSuccess(doc);
                }
                break;
            case PAYMENT_CANCELED:
                // A message is shown only for a PaymentCanceledMessageEvent whose flag is true.
                // Every other canceled event finishes at once with RESULT_CANCELED.
                boolean isShowMessage = event instanceof PaymentCanceledMessageEvent && ((PaymentCanceledMessageEvent) event).getBooleanValue();
                if (isShowMessage) {
                    cleanBackStack();
                    showFragment(PaymentCanceledFragment.newInstance(() -> {
                        setResult(RESULT_CANCELED);
                        finish();
                    }), true, true);
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case PAYMENT_INTERRUPTED:
                if (event instanceof DocumentMessageEvent) {
                    cleanBackStack();
                    Document interruptedDoc = ((DocumentMessageEvent) event).getDocument();

                    // Unlike in AzurPaymentActivity, dismissing the interrupted screen here
                    // finishes with RESULT_OK and the hash of the interrupted document.
                    showFragment(PaymentInterruptedFragment.newInstance(interruptedDoc,
                            () -> finishWithResult(interruptedDoc.getDocument_hash())), true, true);
                }
                break;
            case READER_SWITCHED_TO_TTK:
                // Finishes only when the integrated reader setting is on. No result is set, so the
                // caller gets Android's default RESULT_CANCELED.
                if (SettingProvider.isIntegratedReader()) {
                    finish();
                }
                break;
        }
        // The base handler receives every event after the cases above.
        super.onMessageEvent(event);
    }

    public void paymentSuccess(Document doc) {
        BaseFragment fragment = SuccessPaymentFragment.newInstance(doc, () -> finishWithResult(doc.getDocument_hash()));
        success(fragment, doc);
    }

    public void paymentSuccessFromOrder(Document doc, Order order) {
        BaseFragment fragment = OrdersPaymentResultFragment.newInstance(doc, order, () -> finishWithResult(doc.getDocument_hash()));
        success(fragment, doc);
    }

    /**
     * Unlike the Azur variant, the back stack is cleared only when the result fragment is shown.
     * When printing is available, the activity finishes at once with the hash.
     */
    private <T extends BaseFragment> void success(T fragment, Document doc) {
        if (!DocumentDetailHelper.isPrintAvailable(doc)) {
            cleanBackStack();
            showFragment(fragment, true, true);
        } else {
            AppLogger.log("next printing...");
            finishWithResult(doc.getDocument_hash());
        }
    }

    private void finishWithResult(long document_hash) {
        Intent data = new Intent();
        data.putExtra("EXTRA_DOCUMENT_HASH", document_hash);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }
}
