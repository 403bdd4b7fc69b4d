/*
 * Runs a card-reader payment for one payment type and records the outcome through
 * IboxPaymentDataPresenter. createInstance packs the payment type code and the reader name into
 * the fragment arguments. This class overrides the base class's hooks for starting the
 * transaction, saving data once a transaction id exists, saving the finished transaction and
 * cleaning up. For the CARD type, a temporary document keeps payment data across an error, so a
 * later start checks that document's status instead of paying again. After a successful save,
 * paymentSuccess resets the current document and posts an EventBus event: a sign or success event
 * for CARD, and a SHOW_QR_SCREEN event for the other types.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.payment.PaymentSignMessageEvent;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.CurrentDocument;
import com.solrelor.register.ui.pages.bill.BaseCardPaymentFragment;
import com.solrelor.register.ui.pages.bill.impl.BasePaymentViewImpl;
import com.solrelor.register.ui.presenters.payment.IboxBasePaymentPresenter;
import com.solrelor.register.ui.presenters.payment.IboxPaymentDataPresenter;
import com.solrelor.register.ui.presenters.payment.IboxPaymentPresenter;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.entities.TransactionItem;

import org.greenrobot.eventbus.EventBus;

public class CardPaymentFragment extends BaseCardPaymentFragment implements PaymentView {
    public static CardPaymentFragment createInstance(PaymentType paymentType, PaymentController.ReaderType readerType) {
        CardPaymentFragment fragment = new CardPaymentFragment();
        final Bundle args = new Bundle();
        // A null reader type is stored as an empty name, so the argument is always present.
        final String readerTypeValue = readerType == null ? "" : readerType.getName();
        args.putString("ARG_READER_TYPE", readerTypeValue);
        // paymentType must not be null, because its code is read here.
        args.putInt("ARG_PAYMENT_TYPE", paymentType.getCode());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Attached in onCreateView after the base setup and detached in onDestroyView before the base
     * teardown.
     */
    IboxPaymentDataPresenter mPaymentDataPresenter = new IboxPaymentDataPresenter();

    @Override
    protected BasePaymentViewImpl getBasePaymentViewImpl() {
        // Hands this fragment's wait, progress, error and PIN views, together with its payment and
        // reader types, to the base view implementation.
        return  new BasePaymentViewImpl.Builder().
                WaitCard(mViewWaitCard).
                Progress(mViewProgress).
                Error(mViewError).
                Pin(mViewPin).
                PaymentType(getPaymentType()).
                ReaderType(getReaderType()).
                buildPayment();
    }

    @Override
    protected IboxBasePaymentPresenter createIboxPaymentPresenter() {
        return new IboxPaymentPresenter(getPaymentType());
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        mPaymentDataPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        mPaymentDataPresenter.detachView();
        super.onDestroyView();
    }


    @Override
    protected void startTransactionImpl(Context context) {
        if (getPaymentType() == PaymentType.CARD) {
            //for ibox card payment if payment error occurs we must keep data about payment
            Document document = CurrentDocument.getInstance().getTemporaryDocument();
            if (document == null){
                super.startTransactionImpl(context);
            }else{
                //if temporary document exists - just check its status
                checkStatus(document);
            }
        } else {
            // Only CARD reuses a temporary document; every other type always starts a new
            // transaction.
            super.startTransactionImpl(context);
        }
    }


    @Override
    protected void savePrimaryPaymentData(String iboxTransactionId) {
        // Only CARD stores the primary transaction id right away; other types save nothing until
        // the transaction completes.
        if (getPaymentType() == PaymentType.CARD) {
            //for ibox card payment if payment error occurs we must keep data about payment
            mPaymentDataPresenter.saveTemporaryPaymentDataForCard(CurrentDocument.getInstance().createPrimaryPaymentTransaction(iboxTransactionId));
        }
    }


    /**
     * Records whether a signature is needed, so paymentSuccess can choose the event, then passes
     * the item to the presenter call for the current payment type. A type missing from the switch
     * saves nothing.
     */
    @Override
    protected void saveTransaction(boolean isSignatureRequired, TransactionItem transactionItem){
        removeCancelDialog();
        isRequiresSignature = isSignatureRequired;
        AppLogger.log("saveTransaction paymentResultContext.getTransactionItem() = " + transactionItem);
        switch (getPaymentType()) {
            case CARD:
                mPaymentDataPresenter.saveSuccessPaymentDataForCard(transactionItem);
                break;
            case SBERBANK:
                mPaymentDataPresenter.paySberbank(transactionItem);
                break;
            case LINK:
                mPaymentDataPresenter.payLink(transactionItem);
                break;
            case CRYPTO:
                mPaymentDataPresenter.payCrypto(transactionItem);
                break;
        }
    }


    @Override
    public void paymentSuccess(Document document) {
        // Ends the reader transaction and resets the current document with reset(true) before
        // posting, so the event is sent only after the payment state is cleared.
        cancelTransaction();
        CurrentDocument.getInstance().reset(true);
        if (getPaymentType() == PaymentType.CARD) {
            // Example: a CARD payment with isRequiresSignature true posts PaymentSignMessageEvent
            // with the document's hash; when it is false, PaymentSuccessMessageEvent is posted
            // instead.
            DocumentMessageEvent event = isRequiresSignature?new PaymentSignMessageEvent(document.getDocument_hash()):new PaymentSuccessMessageEvent(document.getDocument_hash());
            EventBus.getDefault().post(event);
        } else {
            DocumentMessageEvent msgEvent = new DocumentMessageEvent(MessageEventCode.SHOW_QR_SCREEN, document.getDocument_hash());
            // Only the QR event is flagged sticky.
            msgEvent.setSticky(true);
            EventBus.getDefault().post(msgEvent);
        }
    }


    @Override
    protected void removeTemporaryData(){
        // Both removal hooks check for a temporary document first. This one removes it through
        // CurrentDocument directly, while removeTemporaryDataSync goes through the presenter.
        if (CurrentDocument.getInstance().isTemporaryDocumentExists()) {
            CurrentDocument.getInstance().removeTemporaryData();
        }
    }

    @Override
    protected void removeTemporaryDataSync(){
        if (CurrentDocument.getInstance().isTemporaryDocumentExists()) {
            mPaymentDataPresenter.removeTemporaryPaymentDataForCard();
        }
    }

    /**
     * Returns null when there is no temporary document. Otherwise it returns the document moved to
     * pending and resets the current document the same way paymentSuccess does.
     */
    @Override
    protected Document moveTemporaryDataToPending(){
        //if there is a temporary document, change its status to pending
        Document document = null;
        CurrentDocument currentDocument = CurrentDocument.getInstance();
        if (currentDocument.isTemporaryDocumentExists()) {
            document = currentDocument.changeTemporaryStatusToPending();
            currentDocument.reset(true);
        }
        return document;
    }

}
