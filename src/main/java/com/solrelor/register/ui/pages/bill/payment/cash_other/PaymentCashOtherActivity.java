/*
 * Hosts the cash or other-method payment flow in a single fragment container. On tablets it shows
 * as a fixed-size dialog and on phones as a full screen. MainPaymentCashOtherPresenter chooses the
 * first screen through showPrepaymentScreen and reports outcomes through the paymentSuccess
 * callbacks. Sticky EventBus MessageEvents from the fragments switch to the remote payment,
 * signature, success or cancel handling. Results go back to the launching activity as
 * RESULT_CANCELED, or as RESULT_OK with a hash under EXTRA_DOCUMENT_HASH, or under
 * EXTRA_REFUND_DOCUMENT_HASH for refunds.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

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
import com.solrelor.register.ui.presenters.bill.MainPaymentCashOtherPresenter;
import com.solrelor.register.ui.viewimpl.bill.MainPaymentOtherCashView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentCashOtherActivity extends BaseAppActivity implements MainPaymentOtherCashView {

    @BindView(R.id.content)
    FrameLayout mContent;

    private MainPaymentCashOtherPresenter presenter;

    /**
     * Request code 204 is what the caller gets back in onActivityResult. The intent carries no
     * extras, so only the request code tells this launch apart from the refund launch.
     */
    public static void showForResult(Activity activity) {
        Intent intent = new Intent(activity, PaymentCashOtherActivity.class);
        activity.startActivityForResult(intent, 204);
    }

    /**
     * Same activity and intent as showForResult, but with request code 206.
     */
    public static void showForResultForRefund(Activity activity) {
        Intent intent = new Intent(activity, PaymentCashOtherActivity.class);
        activity.startActivityForResult(intent, 206);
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
        // The theme has to be chosen before super.onCreate, because views created there already
        // use it.
        boolean isTablet = Util.isTablet();
        setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        if (isTablet) {
            // Touching outside the dialog does not close it, so a tap cannot abandon a payment
            // midway.
            setFinishOnTouchOutside(false);
            mContent.setMinimumWidth(Util.getDialogWidth());
            mContent.setMinimumHeight(Util.getDialogHeight());
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.width = Util.getDialogWidth();
            params.height = Util.getDialogHeight();
        }
        // The presenter is injected before onFirstViewAttach, so its dependencies exist before it
        // drives this view.
        presenter = new MainPaymentCashOtherPresenter();
        ((AppBase) getApplicationContext()).getAppComponent().inject(presenter);
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void showPrepaymentScreen(PaymentType paymentType) {
        // PaymentType.CASH opens PaymentCashFragment; any other type opens
        // PaymentOtherCardFragment.
        showFragment(paymentType == PaymentType.CASH ?
                        PaymentCashFragment.newInstance() :
                        PaymentOtherCardFragment.newInstance(),
                true, false);
    }

    @Override
    public void startRemotePayment() {
        showFragment(IboxPaymentFragment.createInstance(), true, true);
    }

    @Override
    public void paymentSuccess(Document document) {
        // The result screen finishes the activity through its callback and returns the document's
        // own hash.
        success(SuccessPaymentFragment.newInstance(document, () -> finishWithResult(document.getDocument_hash())), document);
    }

    @Override
    public void paymentSuccessForRefund(Document document, long reffundHash) {
        // No result screen is shown for a refund; the activity finishes at once and returns
        // reffundHash rather than the document's hash.
        AppLogger.log("paymentSuccessForRefund");
        finishWithResultForRefund(reffundHash);
    }
    @Override
    public void paymentSuccessFromOrder(Document document, Order order) {
        AppLogger.log("paymentSuccessFromOrder");
        success(OrdersPaymentResultFragment.newInstance(document, order, () -> finishWithResult(document.getDocument_hash())), document);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            // Posted by PaymentCashFragment.remotePayment. This opens the same screen as
            // startRemotePayment, but only after cleanBackStack.
            case PAYMENT_REMOTE:
                cleanBackStack();
                showFragment(IboxPaymentFragment.createInstance(), true, true);
                break;
            case PAYMENT_SIGN:
                // Events with this code that are not DocumentMessageEvents are ignored.
                if (event instanceof DocumentMessageEvent) {
                    DocumentMessageEvent messageEvent = (DocumentMessageEvent) event;
                    cleanBackStack();
                    showFragment(SignatureFragment.newInstance(messageEvent.getDocument()), true, true);
                }
                break;
            case PAYMENT_SUCCESS:
                if (event instanceof DocumentMessageEvent) {
                    DocumentMessageEvent messageEvent = (DocumentMessageEvent) event;
                    presenter.onPaymentSuccess(messageEvent.getDocument());
                }
                break;
            case PAYMENT_CANCELED:
                // If the flag is true, PaymentCanceledFragment is shown and the activity finishes
                // when its callback runs. A false flag, or an event of another class, finishes at
                // once. Both paths return RESULT_CANCELED.
                if (event instanceof PaymentCanceledMessageEvent) {
                    PaymentCanceledMessageEvent messageEvent = (PaymentCanceledMessageEvent) event;
                    if (messageEvent.getBooleanValue()) {
                        cleanBackStack();
                        showFragment(PaymentCanceledFragment.newInstance(() -> {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }), true, true);
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
        }
        super.onMessageEvent(event);
    }

    /**
     * The back stack is cleaned in both branches. When printing is available, the result fragment
     * is skipped and the activity finishes immediately. Otherwise the fragment is shown and
     * finishes later through its callback. Both paths return the same document hash.
     */
    private <T extends BaseFragment> void success(T fragment, Document document) {
        cleanBackStack();
        if (DocumentDetailHelper.isPrintAvailable(document)) {
            AppLogger.log("next printing...");
            finishWithResult(document.getDocument_hash());
        } else {
            showFragment(fragment, true, true);
        }
    }

    private void finishWithResult(long hash) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DOCUMENT_HASH", hash);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    private void finishWithResultForRefund(long hash) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_REFUND_DOCUMENT_HASH", hash);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
