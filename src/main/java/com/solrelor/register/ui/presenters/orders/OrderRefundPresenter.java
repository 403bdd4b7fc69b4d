/*
 * Drives the dialog that refunds an order's document. The constructor resolves the order from the
 * document. On attach, an order that is not unpaid shows a fiscal-type picker with cash and card
 * options and cash preselected, while an unpaid order hides the picker. A selection is stored as
 * an index, and the refund click maps that index to a payment type. The refund document is built
 * and stored off the main thread, then the view shows the fiscal refund and closes.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.order.BaseOrderRefund;
import com.solrelor.register.payment.refund.order.RefundOrderFabric;
import com.solrelor.register.ui.viewimpl.order.OrderRefundView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class OrderRefundPresenter extends BasePresenter<OrderRefundView> {

    /**
     * List positions in the fiscal-type picker; initRefundTypes inserts the labels at exactly
     * these indexes, and onRefundClick maps them back to payment types.
     */
    private static final int CASH_FISCAL_POSITION = 0;
    private static final int CARD_OTHER_FISCAL_POSITION = 1;

    private final Document document;
    private final Order order;
    private final CompositeDisposable compositeDisposable;

    /**
     * Starts at 0, which is cash, matching the preselected picker entry; it also stays cash when
     * the picker is hidden for unpaid orders.
     */
    private int currentFiscalType;

    @Inject
    IOrdersRepository repository;
    @Inject
    PrinterStorage printerStorage;
    @Inject
    PaymentDocumentProvider documentProvider;
    @Inject
    EventBus eventBus;

    public OrderRefundPresenter(Document document) {
        this.document = document;
        this.order = Documents.getOrderForDocument(document);
        this.compositeDisposable = new CompositeDisposable();
    }

    public void onFirstViewAttach(OrderRefundView view) {
        attachView(view);

        if (baseView == null) {
            return;
        }
        // An order that is not unpaid offers the fiscal choice.
        if (order.getPayment_status_id() != OrderPaymentStatus.UNPAID.getId()) {
            baseView.setFiscalBlockVisible(true);
            baseView.showFiscalTypes(initRefundTypes(), CASH_FISCAL_POSITION);

        } else {
            baseView.setFiscalBlockVisible(false);
        }
    }

    @Override
    public void detachView() {
        compositeDisposable.dispose();
        super.detachView();
    }

    public void onFiscalModeSelected(int id) {
        currentFiscalType = id;
    }

    public void onRefundClick(String reasonId) {
        // Both branches pass false for fiscalEnabled; any index other than the two positions
        // throws.
        switch (currentFiscalType) {
            case CASH_FISCAL_POSITION:
                refund(PaymentType.CASH, reasonId, false);
                break;
            case CARD_OTHER_FISCAL_POSITION:
                refund(PaymentType.CARD_OTHER, reasonId, false);
                break;
            default:
                throw new RuntimeException("unknown refundFiscalType when order refund");
        }
    }

    private void refund(PaymentType paymentType, String reasonId, boolean fiscalEnabled) {
        // Building the refund document and storing it in the provider run on the io scheduler; the
        // results are observed on the Android main thread.
        Disposable disposable = Completable.fromAction(() -> {
            BaseOrderRefund baseOrderRefund = RefundOrderFabric.createForRefundFullPrepaymentOrder(document, paymentType, reasonId, fiscalEnabled);
            documentProvider.setCurrentRefundDocument(baseOrderRefund);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            // The view is needed to show the fiscal refund and close; detachView
                            // disposes the subscription, so no callback runs after detach.
                            if (baseView == null) {
                                return;
                            }
                            baseView.showFiscalRefund();
                            baseView.close();
                        },
                        error -> {
                            // An error is logged and also shown in a toast with its message.
                            AppLogger.error("Error when creating refund document " + error);
                            Util.showToast("Error when creating refund document " + error.getMessage());
                        }
                );
        compositeDisposable.add(disposable);
    }

    private List<String> initRefundTypes() {
       // A double-brace LinkedList subclass; inserting at index 0 and then 1 keeps the label order
       // equal to the position constants.
       return new LinkedList<String>() {{
            add(CASH_FISCAL_POSITION, Util.getString(R.string.order_refund_fiscal_type_cash));
            add(CARD_OTHER_FISCAL_POSITION, Util.getString(R.string.order_refund_fiscal_type_card));
        }};
    }
}
