/*
 * Handles cancelling one order from its abort screen. On first attach, it decides from the order's
 * payment type whether the user may choose how the refund is fiscalized. When the user confirms,
 * it follows one of two paths. An unpaid order is aborted through the repository. Any other order
 * gets a refund document built for the chosen fiscal mode and handed to the payment document
 * provider. Both paths run off the main thread and report back on it. Their subscriptions go into
 * one CompositeDisposable, which detachView disposes.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.orders.UpdateOrderDetailMessageEvent;
import com.solrelor.register.components.events.orders.UpdateOrdersContentMessageEvent;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Order;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.order.BaseOrderRefund;
import com.solrelor.register.payment.refund.order.RefundOrderFabric;
import com.solrelor.register.ui.viewimpl.order.OrderAbortView;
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

public class OrderAbortPresenter extends BasePresenter<OrderAbortView> {
    /**
     * These values are both fiscal mode codes and positions in the list from initRefundTypes, so
     * the index the view returns maps straight to a mode.
     */
    private static final int NO_FISCAL_POSITION=0;
    private static final int CASH_FISCAL_POSITION=1;
    private static final int CARD_OTHER_FISCAL_POSITION=2;

    private final Order              order;
    private final CompositeDisposable compositeDisposable;
    @Inject
    PaymentDocumentProvider documentProvider;
    @Inject
    IOrdersRepository       repository;
    @Inject
    PrinterStorage          printerStorage;
    @Inject
    EventBus                eventBus;
    /**
     * Starts at 0, which is NO_FISCAL_POSITION. That stays in effect unless onFirstViewAttach
     * shows the choice list and the user picks another entry.
     */
    private       int                currentFiscalType;

    public OrderAbortPresenter(Order order) {
        this.order = order;
        compositeDisposable = new CompositeDisposable();
    }

    public void onFirstViewAttach(final OrderAbortView view) {
        attachView(view);
        // attachView may leave baseView null. In that case no fiscal setup happens and
        // currentFiscalType keeps its value.
        if (baseView == null) return;

        switch (order.getPaymentType()) {
            case PREPAID_FULL:
                // With remote fiscalization, the user gets no choice, and a fully prepaid order is
                // refunded in no-fiscal mode. Otherwise, the three options are shown with index 0,
                // the no-fiscal entry, preselected.
                if (PrinterFabric.useRemoteFiscalization()){
                    baseView.setFiscalBlockVisible(false);
                    currentFiscalType=NO_FISCAL_POSITION;
                }else {
                    baseView.setFiscalBlockVisible(true);
                    baseView.showFiscalTypes(initRefundTypes(), 0);
                }
                break;
            // Unpaid and partly prepaid orders never show the choice and always take the no-fiscal
            // mode. Any other payment type leaves the block and mode as they are.
            case UNPAID:
            case PREPAID_PARTIAL:
                baseView.setFiscalBlockVisible(false);
                currentFiscalType=NO_FISCAL_POSITION;
                break;
            default:
                break;
        }
    }

    @Override
    public void detachView() {
        compositeDisposable.dispose();
        super.detachView();
    }

    public void onFiscalModeSelected(final int position) {
        currentFiscalType = position;
    }

    public void onRefundClick(final String removeDescription) {
        // The order's payment status, not its payment type, decides whether to abort or refund. An
        // order with unpaid status is aborted without any refund document.
        if (order.getPayment_status_id() == OrderPaymentStatus.UNPAID.getId()){
            abort(removeDescription);
            return;
        }

        switch (currentFiscalType) {
            case NO_FISCAL_POSITION:
                // No-fiscal mode refunds as CARD_OTHER with isManualFiscalized true. The two
                // fiscal modes pass false with their own payment type.
                refund(PaymentType.CARD_OTHER, removeDescription, true);
                break;
            case CASH_FISCAL_POSITION:
                refund(PaymentType.CASH, removeDescription, false);
                break;
            case CARD_OTHER_FISCAL_POSITION:
                refund(PaymentType.CARD_OTHER, removeDescription, false);
                break;
            default:
                // A position outside 0 to 2 ends in a RuntimeException, so the view must offer
                // only the three entries from initRefundTypes.
                throw new RuntimeException("unknown refundFiscalType when order refund");
        }
    }


    private void refund(PaymentType paymentType, final String removeDescription,
                        final boolean isManualFiscalized) {
        // The refund document is built and stored on an io thread. The view is only touched in the
        // main-thread callbacks.
        final Disposable disposable = Completable.fromAction(() -> {
            BaseOrderRefund document = RefundOrderFabric.createForAbortAllPrepaymentOrder(order,
                    paymentType, removeDescription, isManualFiscalized);
            documentProvider.setCurrentRefundDocument(document);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Shows the fiscal refund step and then closes this screen, but only if a view
                    // is still attached.
                    if (baseView != null) {
                        baseView.showFiscalRefund();
                        baseView.close();
                    }
                }, throwable -> {
                    // On failure, the error is logged and shown as a toast. The screen stays open,
                    // so the user can try again.
                    AppLogger.error("Error when creating refund document " + throwable);
                    Util.showToast("Error when creating refund document " + throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    private void abort(final String removeDescription) {
        // The progress indicator is shown when the chain is subscribed, before the abort request
        // runs on the io thread.
        final Disposable disposable = repository.abortOrder(order.getId(), removeDescription)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(dis -> showProgress())
                .subscribe(() -> {
                    // Both sticky events are posted before the view check. Order lists and details
                    // refresh even if this screen has already detached, and the detail update
                    // carries the REJECTED status id.
                    eventBus.postSticky(new UpdateOrdersContentMessageEvent());
                    eventBus.postSticky(new UpdateOrderDetailMessageEvent(OrderProcessingStatus.REJECTED.getId()));

                    hideProgress();

                    if (baseView != null) {
                        baseView.close();
                    }
                }, throwable -> {
                    AppLogger.error(throwable + getClass().getCanonicalName());
                    // On error, progress is hidden only while a view is attached. The error is
                    // shown and the screen closes, so the user cannot retry here.
                    if (baseView != null) {
                        hideProgress();
                        baseView.showErrorOrderUpdate();
                        baseView.close();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private List<String> initRefundTypes() {
        // Inserting at indices 0, 1 and 2 in ascending order makes each label's position equal its
        // fiscal mode constant.
        return new LinkedList<String>() {{
            add(NO_FISCAL_POSITION, Util.getString(R.string.order_abort_fiscal_type_no));
            add(CASH_FISCAL_POSITION, Util.getString(R.string.order_abort_fiscal_type_cash));
            add(CARD_OTHER_FISCAL_POSITION, Util.getString(R.string.order_abort_fiscal_type_card));
        }};
    }
}
