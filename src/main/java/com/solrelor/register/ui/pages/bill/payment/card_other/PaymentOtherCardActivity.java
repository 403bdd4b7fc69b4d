/*
 * Hosts the other-card payment screen, as a fixed-size dialog on tablets and full screen
 * otherwise. showForResult passes an optional prepayment document hash and client email, which
 * onCreate hands to PaymentOtherCardFragment. When a sticky PAYMENT_SUCCESS event that carries a
 * document arrives, the activity shows an order or plain success screen. If that document can be
 * printed, it finishes at once instead. Either way the result is the document hash.
 */
package com.solrelor.register.ui.pages.bill.payment.card_other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.payment.OrdersPaymentResultFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentOtherCardActivity extends BaseAppActivity {

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    private static final String KEY_FIRST_DOCUMENT_HASH = "KEY_FIRST_DOCUMENT_HASH";
    private static final String KEY_FINALIZE_CLIENT_EMAIL = "KEY_FINALIZE_CLIENT_EMAIL";

    @BindView(R.id.content) FrameLayout mContent;

    /**
     * prepaymentDocumentHash may be null; then neither extra is set, and onCreate reads a hash of
     * 0 and a null email. With a hash, a null email is stored as an empty string.
     */
    public static void showForResult(
            Activity activity,
            Long prepaymentDocumentHash,
            String finalizeClientEmail) {
        Intent intent = new Intent(activity, PaymentOtherCardActivity.class);
        if (prepaymentDocumentHash != null) {
            intent.putExtra(KEY_FIRST_DOCUMENT_HASH, prepaymentDocumentHash);
            intent.putExtra(KEY_FINALIZE_CLIENT_EMAIL, finalizeClientEmail == null ? "" : finalizeClientEmail);
        }
        // Callers match their result against request code 204.
        activity.startActivityForResult(intent, 204);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isTablet = Util.isTablet();
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);

        ((AppBase)getApplicationContext()).getAppComponent().inject(this);

        if (isTablet) {
            setFinishOnTouchOutside(false);
            // On tablets the content frame is sized to the dialog dimensions, and its existing
            // layout params object is changed in place.
            mContent.setMinimumWidth(Util.getDialogWidth());
            mContent.setMinimumHeight(Util.getDialogHeight());
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.width = Util.getDialogWidth();
            params.height = Util.getDialogHeight();
        }

        Intent intent = getIntent();
        long documentHash = intent.getLongExtra(KEY_FIRST_DOCUMENT_HASH, 0L);
        String finalizeClientEmail = intent.getStringExtra(KEY_FINALIZE_CLIENT_EMAIL);
        showFragment(PaymentOtherCardFragment.newInstance(documentHash, finalizeClientEmail), true, false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Only success events that carry a Document are handled here; every event still reaches
        // the base handler below.
        if (event.getMessageCode() == MessageEventCode.PAYMENT_SUCCESS && event instanceof DocumentMessageEvent) {
            final Document document = ((DocumentMessageEvent) event).getDocument();

            // In order mode the order is loaded by the current document's order id and shown
            // together with the result.
            if (paymentDocumentProvider.isOrderMode()) {
                // Показать экран оплаты заказа
                paymentSuccessFromOrder(document, Orders.getByID(paymentDocumentProvider.getCurrentDocument().getOrderId()));
            } else {
                paymentSuccess(document);
            }
        }

        super.onMessageEvent(event);
    }

    private void paymentSuccess(final Document document) {
        SuccessPaymentFragment fragment = SuccessPaymentFragment.newInstance(
                document, () -> finishWithResult(document.getDocument_hash())
        );

        success(fragment, document);
    }

    private void paymentSuccessFromOrder(final Document document, final Order order) {
        OrdersPaymentResultFragment fragment = OrdersPaymentResultFragment.newInstance(
                document, order, () -> finishWithResult(document.getDocument_hash())
        );

        success(fragment, document);
    }

    private <T extends BaseFragment> void success(T fragment, final Document document) {
        // The back stack is cleared before either outcome, so earlier payment fragments are not
        // left beneath.
        cleanBackStack();

        // When the document can be printed, no success fragment is shown and the activity closes
        // with the hash. Otherwise the fragment's callback closes it later.
        if (DocumentDetailHelper.isPrintAvailable(document)) {
            AppLogger.log("next printing...");
            finishWithResult(document.getDocument_hash());
        } else {
            showFragment(fragment, true, true);
        }
    }

    private void finishWithResult(long documentHash) {
        Intent intent = new Intent();
        // The caller reads the hash from EXTRA_DOCUMENT_HASH in onActivityResult.
        intent.putExtra("EXTRA_DOCUMENT_HASH", documentHash);
        setResult(RESULT_OK, intent);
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
