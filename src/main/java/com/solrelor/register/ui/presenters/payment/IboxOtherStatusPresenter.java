/*
 * Sends a payment link for a document by email through a SendEmailRequest, hands link text to
 * another app through a share chooser, opens the link in a viewer, and polls a document's payment
 * status. Email requests run on a new thread and report back on the main thread: progress is
 * hidden and a toast is shown. A status check keeps its subscription in mStatusDisposable and also
 * adds it to mCompositeDisposable, so cancel() or a new check ends the previous one. Each document
 * the check emits reaches the view only when that view is an OtherPaymentStatusView.
 */
package com.solrelor.register.ui.presenters.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ShareCompat;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.objects.other.SendPaymentLinkParams;
import com.solrelor.register.components.objects.other.SendPaymentLinkTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.ibox.IboxStatusApiHelper;
import com.solrelor.register.network.requests.other.SendEmailRequest;
import com.solrelor.register.ui.viewimpl.OtherPaymentStatusView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Presenter для работы с платежами по ссылке через Ibox
 *
 */
public class IboxOtherStatusPresenter extends IboxBaseStatusPresenter {

    /**
     * Subscription of the latest status check. It is replaced on each checkStatusRecursive call
     * and disposed by cancel() or by the next check.
     */
    private Disposable mStatusDisposable;

    /**
     * Builds the email subject and body from the document and the company's official name. It then
     * sends them together with the template name, the link and the structured params. Only a
     * document whose payment type is LINK and that carries a payment transaction is sent; in any
     * other case an error message is shown and no request is made.
     */
    public void sendLink(final String email, final Document document) {

        PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        PaymentType payType = document.getPaymentType();

        // The payment type is checked before the transaction, so a non-link document reports that
        // error even when it also has no transaction.
        if (payType != PaymentType.LINK) {
            showError(new MessageItem("Not link payment"));
        } else if (paymentTransaction == null){
            showError(new MessageItem("paymentTransaction == null"));
        } else {
            showProgress();
            // The amount is formatted in the document's own currency, and the same string goes
            // into both the body text and the params.
            CurrencyFormatter cur = CurrencyFormatter.createWith(document.getCurrency());
            String link = paymentTransaction.getLink();
            CompanyTO company = AccountStorage.getInstance().getCompany();
            String company_name = company.getCompany_name_official();

            String subject = Util.getString(R.string.payment_link_subject, company_name);

            String amount = cur.curAmountPrint(document.getAmount());
            String doc_number = document.getDocument_number();
            // The resource string receives three arguments in this order: amount, document number,
            // link.
            String text = Util.getString(R.string.payment_link_text, amount, doc_number, link);
            
            // Carries the same amount, number and company name already used in the subject and
            // text, so they also travel as separate fields next to the prepared text.
            SendPaymentLinkParams params = new SendPaymentLinkParams.Builder()
                    .amount(amount)
                    .checkNumber(doc_number)
                    .companyName(company_name)
                    .build();

            SendPaymentLinkTO emailOutTO = new SendPaymentLinkTO.Builder()
                    .email(email)
                    .subject(subject)
                    .body(text)
                    .template("send_payment_link")
                    .link(link)
                    .params(params)
                    .build();


            SendEmailRequest request = new SendEmailRequest(emailOutTO);
            // The request runs on a fresh thread and its result is observed on the main thread,
            // because progress and toasts touch the UI. Both a non-successful response and a
            // thrown error end in the failure toast, and progress is hidden first in each case.
            request
                    .getObservable()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        hideProgress();
                        if (response.isSuccessful()) {
                            Util.showErrorToast(R.string.message_email_send_success);
                        } else {
                            Util.showErrorToast(R.string.message_email_send_fail);
                        }
                    }, throwable -> {
                        hideProgress();
                        Util.showErrorToast(R.string.message_email_send_fail);
                    });
        }
    }

    /**
     * Variant for callers that already hold the link, subject and text. It sends the same template
     * without params and without checking any document.
     */
    public void sendLink(final String email, final String link, final String subject, final String text) {

        SendPaymentLinkTO emailOutTO = new SendPaymentLinkTO.Builder()
                .email(email)
                .subject(subject)
                .body(text)
                .template("send_payment_link")
                .link(link)
                .build();

        showProgress();
        SendEmailRequest request = new SendEmailRequest(emailOutTO);
        request
                .getObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgress();
                    if (response.isSuccessful()) {
                        Util.showErrorToast(R.string.message_email_send_success);
                    } else {
                        Util.showErrorToast(R.string.message_email_send_fail);
                    }
                }, throwable -> {
                    hideProgress();
                    Util.showErrorToast(R.string.message_email_send_fail);
                });
    }

    /**
     * Offers the subject and text to other apps through a system chooser. A null activity does
     * nothing, and when no app can handle the intent the link error toast is shown instead.
     */
    public void sendLink(Activity activity, final String subject, final String text) {
        if (activity != null) {
            try {
                Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
                        .setType("application/txt")
                        .setSubject(subject)
                        .setText(text)
                        .createChooserIntent()
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                activity.startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Util.showErrorToast(R.string.payment_error_link_cant_open_or_send);
            }
        }
    }

    /**
     * Parses text as a URI and asks the system to view it. When no app can handle it, the same
     * link error toast is shown.
     */
    public void openLink(Activity activity, final String text) {
        if (activity != null) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                activity.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Util.showErrorToast(R.string.payment_error_link_cant_open_or_send);
            }
        }
    }

    /**
     * Ends both the inherited disposables and the current status check.
     */
    public void cancel() {
        dispose();
        if (mStatusDisposable != null) {
            mStatusDisposable.dispose();
        }
    }

    /**
     * Starts a fresh status check for the document, first ending any earlier one so that only one
     * check runs at a time. lock() is paired with unlock() in doFinally, which runs on completion,
     * error or cancellation. A null document does nothing.
     */
    public void checkStatusRecursive(final Document document) {
        if (document != null) {
            dispose();
            if (mStatusDisposable != null) {
                mStatusDisposable.dispose();
            }
            lock();

            // defer builds the helper's Flowable only at subscription time. Its work is subscribed
            // on a new thread, and results are delivered on the main thread.
            Disposable disposable = Flowable
                    .defer(() -> IboxStatusApiHelper
                            .getPaymentStatusForPaymentWithSaveRecursive(document)
                            .subscribeOn(Schedulers.newThread()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        dispose();
                        unlock();
                    })
                    .subscribeWith(new DisposableSubscriber<Document>() {
                        @Override
                        public void onNext(Document paymentDocument) {
                            statusSuccess(paymentDocument);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors are logged, then shown with the generic error title and the
                            // throwable's message.
                            AppLogger.log("checkStatusRecursive onError = " + t);
                            showError(new MessageItem(Util.getString(R.string.error), t.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            // Kept separately so the next check or cancel() can dispose this one. It is also
            // registered in mCompositeDisposable.
            mStatusDisposable = disposable;
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Forwards the document only when the attached view implements OtherPaymentStatusView;
     * otherwise the result is dropped.
     */
    protected void statusSuccess(Document document) {
        if (baseView != null && baseView instanceof OtherPaymentStatusView) {
            OtherPaymentStatusView view = (OtherPaymentStatusView) baseView;
            view.statusSuccess(document);
        }
    }
}
