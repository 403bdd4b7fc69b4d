/*
 * Hosts a payment run driven by AzurPaymentPresenter. On creation it takes the dialog layout on
 * tablets, injects its document provider, then builds, injects and attaches the presenter and
 * starts the sale with that provider. The presenter reports back through the AzurPaymentView
 * callbacks, and each callback either shows a result fragment in the content container or finishes
 * at once. A success ends with RESULT_OK and the document hash under EXTRA_DOCUMENT_HASH.
 * Interruption, cancel or error end with RESULT_CANCELED once the user dismisses the fragment
 * shown for it.
 */
package com.solrelor.register.ui.pages.bill.payment.azur;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.activities.BaseAppActivity;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.bill.payment.OrdersPaymentResultFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentCanceledFragment;
import com.solrelor.register.ui.pages.bill.payment.PaymentInterruptedFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentFragment;
import com.solrelor.register.ui.presenters.payment.AzurPaymentPresenter;
import com.solrelor.register.ui.viewimpl.payment.AzurPaymentView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import javax.inject.Inject;

public class AzurPaymentActivity extends BaseAppActivity implements AzurPaymentView {

    /**
     * Set by component.inject(this) in onCreate and handed to the presenter's sell call, so
     * injection has to come before that call.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    /**
     * The content container, which getFragmentContainerId also names as the fragment host; on
     * tablets it is resized to the dialog dimensions.
     */
    @BindView(R.id.content)
    FrameLayout mContent;
    private AzurPaymentPresenter paymentPresenter;

    /**
     * Starts the activity with request code 204, so the caller reads the outcome and any document
     * hash in onActivityResult under that code.
     */
    public static void showForResult(Activity activity) {
        Intent i = new Intent(activity, AzurPaymentActivity.class);
        activity.startActivityForResult(i, 204);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isTablet = Util.isTablet();
        // The theme is chosen before super.onCreate so that the window is created with the dialog
        // style on tablets.
        setTheme(isTablet ? R.style.Dialog : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppComponent component = ((AppBase) getApplicationContext()).getAppComponent();
        component.inject(this);
        // On tablets a touch outside the dialog does not finish the activity, and the container
        // gets fixed width and height from Util.
        if (isTablet) {
            setFinishOnTouchOutside(false);
            mContent.setMinimumWidth(Util.getDialogWidth());
            mContent.setMinimumHeight(Util.getDialogHeight());
            ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
            layoutParams.width = Util.getDialogWidth();
            layoutParams.height = Util.getDialogHeight();
        }

        getIntent();

        // The presenter is built by hand, so it is injected from the same component and attached
        // to this view before sell runs; sell needs both to be in place.
        paymentPresenter = new AzurPaymentPresenter();

        component.inject(paymentPresenter);
        paymentPresenter.onFirstViewAttach(this);

        paymentPresenter.sell(paymentDocumentProvider);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view that onFirstViewAttach attached in onCreate.
        paymentPresenter.detachView();
    }

    @Override
    public void paymentSuccess(Document doc) {
        BaseFragment fragment;
        // When the user closes the success fragment, its callback finishes the activity with the
        // document hash.
        fragment = SuccessPaymentFragment.newInstance(doc, () -> finishWithResult(doc.getDocument_hash()));
        success(fragment, doc);
    }

    @Override
    public void paymentSuccessFromOrder(Document doc, Order order) {
        BaseFragment fragment;
        fragment = OrdersPaymentResultFragment.newInstance(doc, order, () -> finishWithResult(doc.getDocument_hash()));
        success(fragment, doc);
    }

    @Override
    public void paymentInterrupted(Document curDoc) {
        cleanBackStack();
        showFragment(PaymentInterruptedFragment.newInstance(curDoc, () -> {
            setResult(RESULT_CANCELED);
            finish();
        }), true, true);
    }

    @Override
    public void cancelOrError(Throwable t) {
        cleanBackStack();
        showFragment(PaymentCanceledFragment.newInstance(t.getMessage(), () -> {
            setResult(RESULT_CANCELED);
            finish();
        }), true, true);
    }

    /**
     * Both success paths end here. The back stack is cleared first. If DocumentDetailHelper
     * reports that printing is available, no result screen is shown and the activity finishes at
     * once with RESULT_OK. Otherwise the given fragment is shown and finishes later through its
     * own callback.
     */
    private <T extends BaseFragment> void success(T fragment, Document doc) {
        cleanBackStack();
        if (!DocumentDetailHelper.isPrintAvailable(doc))
            showFragment(fragment, true, true);
        else {
            AppLogger.log("next printing...");
            finishWithResult(doc.getDocument_hash());
        }
    }

    /**
     * The hash is stored as a long extra, and it is the only data this activity returns on
     * success.
     */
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
