/*
 * Card payment screen that runs the iBox payment through IboxPaymentPresenter and reports the
 * outcome as sticky EventBus events. In onViewCreated it sets the status-check alarm, injects the
 * document provider, wraps it in a PaymentInfo, then builds, creates and attaches the presenter.
 * The payment type, the payment view builder and the email switcher all read that PaymentInfo. On
 * success the kind of event depends on the payment type and on whether a signature is needed.
 * Because the events are sticky, a host that subscribes afterwards still receives them.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.payment.PaymentSignMessageEvent;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.pages.bill.BaseCardPaymentFragment;
import com.solrelor.register.ui.pages.bill.impl.BasePaymentViewImpl;
import com.solrelor.register.ui.presenters.payment.IboxBasePaymentPresenter;
import com.solrelor.register.ui.presenters.payment.IboxPaymentPresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class IboxPaymentFragment extends BaseCardPaymentFragment {

    /**
     * The arguments bundle stays empty; the fragment takes all its data from the injected
     * provider.
     */
    public static IboxPaymentFragment createInstance() {
        IboxPaymentFragment fragment = new IboxPaymentFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    private IboxPaymentPresenter iboxPaymentPresenter;
    /**
     * Stays null until onViewCreated, so getPaymentType, getBasePaymentViewImpl and
     * initEmailSwitcher must not run before that point.
     */
    protected PaymentInfo paymentInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getContext();
        if (context == null)
            return;
        AppLogger.log("getActivity " + getActivity());
    }

    @Override
    protected PaymentType getPaymentType() {
        return paymentInfo.getPaymentType();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        CheckStatusService.setServiceAlarm(Util.getApplicationContext(), false);

        AppBase app = ((AppBase) getContext().getApplicationContext());
        AppComponent component = app.getAppComponent();
        // Injection must come before PaymentInfo is built, because PaymentInfo wraps the injected
        // provider.
        component.inject(this);

        paymentInfo = new PaymentInfo(paymentDocumentProvider);

        AppLogger.log("paymentInfo = " + paymentInfo);

        iboxPaymentPresenter = new IboxPaymentPresenter(getActivity(), paymentInfo);

        // The presenter gets the saved state in onCreate before this fragment is attached as its
        // view.
        iboxPaymentPresenter.onCreate(getActivity(), savedInstanceState);
        iboxPaymentPresenter.onFirstViewAttach(this);
    }

    @Override
    protected BasePaymentViewImpl getBasePaymentViewImpl(String taskId){
        // Builds the payment view from the base class's wait-card, progress, error and PIN views.
        // It is tagged with the current payment type and the configured reader type, for the given
        // task id.
        return new BasePaymentViewImpl.Builder()
                .WaitCard(viewWaitCard)
                .Progress(viewProgress)
                .Error(viewError)
                .Pin(viewPin)
                .PaymentType(paymentInfo.getPaymentType())
                .ReaderType(PaymentInfo.getReaderType())
                .buildPayment(taskId);
    }

    @Override
    protected IboxBasePaymentPresenter getIboxPaymentPresenter() {
        return iboxPaymentPresenter;
    }

    @Override
    public void initEmailSwitcher() {
        viewWaitCard.initEmailSwitcher(paymentInfo.getCurrentPaymentDocument());
    }

    @Override
    public void showSuccessPayment(Document doc, boolean isWithSignature) {
        PaymentType type = paymentInfo.getPaymentType();
        // CARD, CASH, CARD_OTHER and VOUCHER end with a sign or success event keyed by the
        // document hash. For example, a CARD payment that needs a signature posts
        // PaymentSignMessageEvent. Any other type, such as CRYPTO, gets a SHOW_QR_SCREEN event
        // instead.
        if (type == PaymentType.CARD || type == PaymentType.CASH || type == PaymentType.CARD_OTHER || type == PaymentType.VOUCHER){
            if (isWithSignature) {
                EventBus.getDefault().postSticky(new PaymentSignMessageEvent(doc.getDocument_hash()));
            } else {
                EventBus.getDefault().postSticky(new PaymentSuccessMessageEvent(doc.getDocument_hash()));
            }
        }else {
            DocumentMessageEvent event = new DocumentMessageEvent(MessageEventCode.SHOW_QR_SCREEN, doc.getDocument_hash());
            event.setSticky(true);
            EventBus.getDefault().postSticky(event);
        }
    }
}
