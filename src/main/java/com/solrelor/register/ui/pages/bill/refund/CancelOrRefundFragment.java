/*
 * Card-payment screen for a refund, filling in the refund-specific parts of
 * BaseCardPaymentFragment. onCreateView injects paymentDocumentProvider, then builds an
 * IboxRefundPresenter from it and attaches this fragment as its view. The payment type and the
 * payment view both read the current refund document from that provider, so they work only after
 * injection. On success the fragment does not switch screens itself: it posts a sign or
 * refund-success event carrying the document hash on the default EventBus.
 */
package com.solrelor.register.ui.pages.bill.refund;

import android.os.Bundle;
import android.view.View;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentSignMessageEvent;
import com.solrelor.register.components.events.payment.RefundSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.pages.bill.BaseCardPaymentFragment;
import com.solrelor.register.ui.pages.bill.impl.BasePaymentViewImpl;
import com.solrelor.register.ui.presenters.payment.IboxBasePaymentPresenter;
import com.solrelor.register.ui.presenters.payment.IboxRefundPresenter;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CancelOrRefundFragment extends BaseCardPaymentFragment {

  /**
   * Assigned by the app component in onCreateView and null before that call.
   */
  @Inject
  PaymentDocumentProvider paymentDocumentProvider;

  /**
   * A new presenter is created on each onCreateView and handed to the base class through
   * getIboxPaymentPresenter.
   */
  private IboxRefundPresenter iboxPaymentPresenter;


  public CancelOrRefundFragment() {
    // Required empty public constructor
  }

  /**
   * Creates a new instance of this fragment.
   */
  public static CancelOrRefundFragment createInstance() {
    CancelOrRefundFragment fragment = new CancelOrRefundFragment();
    // The bundle stays empty because the fragment takes its document from paymentDocumentProvider,
    // not from arguments.
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected PaymentType getPaymentType() {
    // The refund reuses the parent payment type recorded on the provider's current refund
    // document.
    return paymentDocumentProvider.getCurrentRefundDocument().getParentPaymentType();
  }

  @Override
  protected void onCreateView(View view, Bundle savedInstanceState) {
    // getPaymentType and getBasePaymentViewImpl dereference paymentDocumentProvider, so they can
    // run only after the inject call that follows the base setup.
    super.onCreateView(view, savedInstanceState);
    ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);
    iboxPaymentPresenter = new IboxRefundPresenter(getActivity(), paymentDocumentProvider);
    // The presenter first receives the saved state, then this fragment as its view, in that order.
    iboxPaymentPresenter.onCreate(getActivity(), savedInstanceState);
    iboxPaymentPresenter.onFirstViewAttach(this);

    // The status-check alarm is set with false while this refund screen is created.
    CheckStatusService.setServiceAlarm(Util.getApplicationContext(), false);
  }

  @Override
  protected BasePaymentViewImpl getBasePaymentViewImpl(String type) {
    // The builder combines the base class's wait-card, progress, error and PIN views with the
    // payment type, reader type and refund document, and buildRefund yields the refund variant.
    return new BasePaymentViewImpl.Builder()
        .WaitCard(viewWaitCard)
        .Progress(viewProgress)
        .Error(viewError)
        .Pin(viewPin)
        .PaymentType(getPaymentType())
        .ReaderType(PaymentInfo.getReaderType())
        .CurrentRefundDocument(paymentDocumentProvider.getCurrentRefundDocument())
        .buildRefund();
  }

  @Override
  protected IboxBasePaymentPresenter getIboxPaymentPresenter() {
    return iboxPaymentPresenter;
  }

  @Override
  public void showSuccessPayment(Document document, boolean needSign) {
    MessageEvent event;
    // A refund that needs a signature posts a sign event; any other success posts a refund-success
    // event, both keyed by the document hash.
    if (needSign) {
      event = new PaymentSignMessageEvent(document.getDocument_hash());
    } else {
      event = new RefundSuccessMessageEvent(document.getDocument_hash());
    }
    EventBus.getDefault().post(event);
  }
}
