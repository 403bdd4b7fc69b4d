/*
 * Runs the cash-payment flow as an activity started for result. On tablets it appears as a
 * fixed-size dialog; otherwise it is full-screen. The launch extras decide which
 * MainPaymentCashPresenter constructor is used. That presenter is injected and then started, and
 * it reaches the screen through the MainPaymentCashView methods here. Sticky EventBus messages
 * drive the later steps: signature, remote payment, success and cancellation. The activity ends
 * with RESULT_OK plus the document hash, or with RESULT_CANCELED.
 */
package com.solrelor.register.ui.pages.bill.payment.cash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.payment.OrdersPaymentResultFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentCanceledFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentFragment;
import com.solrelor.register.ui.pages.bill.payment.card.IboxPaymentFragment;
import com.solrelor.register.ui.pages.bill.payment.card.SignatureFragment;
import com.solrelor.register.ui.presenters.bill.refund.MainPaymentCashPresenter;
import com.solrelor.register.ui.viewimpl.bill.MainPaymentCashView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentCashActivity extends BaseAppActivity implements MainPaymentCashView {
    /**
     * Key for a Parcelable Document put by showFinalize100ForResult; initPaymentCashPresenter
     * reads it only when the hash key is absent.
     */
    private static String KEY_FIRST_DOCUMENT = "KEY_FIRST_DOCUMENT";
    /**
     * Key for the local document hash; read both when the presenter is chosen and again when a
     * remote payment starts.
     */
    private static String KEY_FIRST_DOCUMENT_HASH = "KEY_FIRST_DOCUMENT_HASH";
    private static final String KEY_FINALIZE_CLIENT_EMAIL = "KEY_FINALIZE_CLIENT_EMAIL";

    @BindView(R.id.content)
    FrameLayout mContent;

    private MainPaymentCashPresenter paymentCashPresenter;

    public static void showForResult(Activity activity) {
        showForResult(activity, null, "");
    }

    /**
     * The hash and email are stored as extras, and initPaymentCashPresenter and the PAYMENT_REMOTE
     * branch read them back.
     */
    public static void showForResult(Activity activity, Long documentLocalHash, String clientEmail) {
        Intent intent = new Intent(activity, PaymentCashActivity.class);
        intent.putExtra(KEY_FIRST_DOCUMENT_HASH, documentLocalHash);
        intent.putExtra(KEY_FINALIZE_CLIENT_EMAIL, clientEmail);
        // Both launchers use request code 204, so the request code alone cannot tell a caller
        // which launch path produced the result.
        activity.startActivityForResult(intent, 204);
    }


    public static void showFinalize100ForResult(Activity activity, Document document) {
        Intent intent = new Intent(activity, PaymentCashActivity.class);
        intent.putExtra(KEY_FIRST_DOCUMENT, document);
        activity.startActivityForResult(intent, 204);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate; mContent is used right after that call, so
        // super.onCreate must already have bound it. On tablets the activity does not close on an
        // outside touch, and the container is given the dialog width and height.
        boolean tablet = Util.isTablet();
        setTheme(tablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        if (tablet) {
            setFinishOnTouchOutside(false);
            mContent.setMinimumWidth(Util.getDialogWidth());
            mContent.setMinimumHeight(Util.getDialogHeight());

            ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
            layoutParams.width = Util.getDialogWidth();
            layoutParams.height = Util.getDialogHeight();
        }

        // Order matters: the presenter must exist before the app component injects into it, and
        // injection must finish before onFirstViewAttach starts it.
        initPaymentCashPresenter();

        ((AppBase) getApplicationContext()).getAppComponent().inject(paymentCashPresenter);
        paymentCashPresenter.onFirstViewAttach(this);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void showFinalize(long localDocumentHash, String clientEmail) {
        // Passes the hash and email on to PaymentCashFragment, which builds its own presenter from
        // those arguments.
        showFragment(PaymentCashFragment.newInstance(localDocumentHash, clientEmail), true, false);
    }

    @Override
    public void showPayment() {
        showFragment(PaymentCashFragment.newInstance(), true, false);
    }

    @Override
    public void paymentSuccess(Document document) {
        // The success fragment receives a callback that finishes with the document hash, so
        // closing it ends the activity with RESULT_OK.
        success(SuccessPaymentFragment.newInstance(document, () -> finishWithResult(document.getDocument_hash())), document);
    }

    @Override
    public void paymentSuccessFromOrder(Document document, Order order) {
        success(OrdersPaymentResultFragment.newInstance(document, order, () -> finishWithResult(document.getDocument_hash())), document);
    }


    @Override
    public void onDestroy() {
        paymentCashPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Clears the back stack before either branch. If DocumentDetailHelper reports that printing is
     * available, no success screen is shown and the activity finishes at once with the hash.
     * Otherwise the given fragment is shown, and finishing waits for its callback.
     */
    private <T extends BaseFragment> void success(T fragment, Document document) {
        cleanBackStack();
        if (!DocumentDetailHelper.isPrintAvailable(document)) {
            showFragment(fragment, true, true);
        } else {
            AppLogger.log("next printing...");
            finishWithResult(document.getDocument_hash());
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered; handling runs on the main thread because it changes fragments.
     * super.onMessageEvent runs after the switch for every code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            // Acts only when the event carries a document; any other event class with this code
            // reaches only super.
            case PAYMENT_SIGN:
                if (event instanceof DocumentMessageEvent) {
                    DocumentMessageEvent documentMessageEvent = (DocumentMessageEvent) event;
                    cleanBackStack();
                    showFragment(SignatureFragment.newInstance(documentMessageEvent.getDocument(), null), true, true);
                }
                break;
            // Reads the hash and email from the launch intent rather than from the presenter. When
            // the extras are absent, as with showFinalize100ForResult, it falls back to 0 and an
            // empty string. It then opens IboxPaymentFragment with PaymentType.CASH.
            case PAYMENT_REMOTE:
                cleanBackStack();
                Intent intent = getIntent();
                long documentHash = intent != null && intent.hasExtra(KEY_FIRST_DOCUMENT_HASH)
                        ? intent.getLongExtra(KEY_FIRST_DOCUMENT_HASH, 0L) : 0L;
                String clientEmail = intent != null && intent.hasExtra(KEY_FINALIZE_CLIENT_EMAIL)
                        ? intent.getStringExtra(KEY_FINALIZE_CLIENT_EMAIL) : "";
                showFragment(IboxPaymentFragment.createInstance(PaymentType.CASH, null, documentHash,
                        clientEmail), true, true);
                break;
            case PAYMENT_SUCCESS:
                if (event instanceof DocumentMessageEvent) {
                    // The document goes to the presenter rather than straight to a result screen.
                    paymentCashPresenter.onPaymentSuccess(((DocumentMessageEvent) event).getDocument());
                }
                break;
            case PAYMENT_CANCELED:
                // A PaymentCanceledMessageEvent whose boolean is true first shows
                // PaymentCanceledFragment, whose callback sets RESULT_CANCELED and finishes. A
                // false value, or a cancel event of another class, finishes at once with
                // RESULT_CANCELED.
                if (event instanceof PaymentCanceledMessageEvent) {
                    if (((PaymentCanceledMessageEvent) event).getBooleanValue()) {
                        cleanBackStack();
                        showFragment(PaymentCanceledFragment.newInstance(() -> {
                            setResult(RESULT_CANCELED);
                            finish();
                        }), true, true);
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }

                break;
        }
        super.onMessageEvent(event);
    }

    /**
     * Result contract: RESULT_OK, with the document's local hash stored as a long under
     * "EXTRA_DOCUMENT_HASH".
     */
    private void finishWithResult(long documentLocalHash) {
        Intent data = new Intent();
        data.putExtra("EXTRA_DOCUMENT_HASH", documentLocalHash);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Picks the presenter constructor from the launch extras. A hash key takes priority over a
     * Document; with neither key, or with no extras, the no-argument constructor is used. For
     * example, showFinalize100ForResult puts only KEY_FIRST_DOCUMENT, so the Document constructor
     * runs. requireNonNull makes a Document key holding null fail here.
     */
    private void initPaymentCashPresenter() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(KEY_FIRST_DOCUMENT_HASH)) {
                paymentCashPresenter = new MainPaymentCashPresenter(extras.getLong(KEY_FIRST_DOCUMENT_HASH, 0),
                        extras.getString(KEY_FINALIZE_CLIENT_EMAIL, ""));
            } else if (extras.containsKey(KEY_FIRST_DOCUMENT)) {
                paymentCashPresenter = new MainPaymentCashPresenter(Objects.requireNonNull((Document) extras.getParcelable(KEY_FIRST_DOCUMENT)));
            } else {
                paymentCashPresenter = new MainPaymentCashPresenter();
            }
        } else {
            paymentCashPresenter = new MainPaymentCashPresenter();
        }
    }
}
