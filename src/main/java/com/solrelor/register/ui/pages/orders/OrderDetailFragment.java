/*
 * Shows one order's details: client name, address, comment and a list of info rows, with a pay
 * button and an options menu. The order comes from the arguments; onViewCreated wires the
 * throttled pay button, injects the fragment, builds an OrderDetailPresenter and a
 * PaymentTypesPresenter, and attaches this view. The presenter then pushes data through the
 * OrderDetailView callbacks and asks the fragment to open dialogs, activities or toasts, all of
 * them in the child fragment manager or the host activity. While the fragment is resumed it
 * listens on the event bus for order status and payment updates and relays them to the presenter.
 */
package com.solrelor.register.ui.pages.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.orders.UpdateOrderDetailMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.dialogs.OrderActionListener;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.dialogs.payment.OrdersChoosePayMethodDialog;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentActivity;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountActivity;
import com.solrelor.register.ui.pages.orders.views.OrderInfoListView;
import com.solrelor.register.ui.presenters.orders.OrderDetailPresenter;
import com.solrelor.register.ui.presenters.orders.OrderInfo;
import com.solrelor.register.ui.presenters.orders.OrderPaymentPresenter;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.order.OrderDetailView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.utils.AnimationUtils;
import com.solrelor.register.utils.IntentUtil;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.toolbar.ToolbarPresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order detail screen.
 */
public class OrderDetailFragment extends BaseFragmentWithToolbar implements OrderDetailView {

    /**
     * Bundle key shared by newInstance and onArguments.
     */
    private static final String ARG_ORDER = "ARG_ORDER";

    public static OrderDetailFragment newInstance(final Order order) {
        final OrderDetailFragment fragment = new OrderDetailFragment();

        final Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER, order);
        fragment.setArguments(args);

        return fragment;
    }

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(com.esafirm.rximagepicker.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitle;
    @BindView(R.id.client_name_view)
    CustomFontTextView clientNameView;
    @BindView(R.id.client_address_view)
    CustomFontTextView clientAddressView;
    @BindView(R.id.client_comment_view)
    CustomFontTextView clientCommentView;
    @BindView(R.id.pay_button)
    CustomButton payButton;
    @BindView(R.id.options_button)
    ImageButton optionsButton;
    @BindView(R.id.order_info_list_view)
    OrderInfoListView orderInfoListView;

    @Inject
    EventBus eventBus;

    private Order order;
    /**
     * Created in onViewCreated rather than at field initialisation, so each new view gets a fresh
     * container after the previous one was disposed in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Kept so hideSelectTaxationDialog can dismiss the dialog that showWrongTaxationDialog opened.
     */
    private DialogSelectTaxation taxationDialog;
    private OrderDetailPresenter presenter;
    private PaymentTypesPresenter paymentTypesPresenter;

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void onArguments(final Bundle args) {
        super.onArguments(args);

        order = args.getParcelable(ARG_ORDER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getContext() == null) {
            return;
        }

        compositeDisposable = new CompositeDisposable();
        // Clicks are throttled to one per second; the lambda reads presenter and
        // paymentTypesPresenter only when a click arrives, by which time the lines below have
        // assigned them.
        compositeDisposable.add(RxView.clicks(payButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> presenter.onPayButtonClick(paymentTypesPresenter.getPaymentTypeAllowedForOrders())));

        final AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        // The fragment is injected before the presenter exists so eventBus is ready for onResume
        // and for callbacks such as showDiscount.
        appComponent.inject(this);
        presenter = new OrderDetailPresenter(order);
        appComponent.inject(presenter);
        // This presenter is not injected; it only supplies the payment type allowed for orders
        // when pay is clicked.
        paymentTypesPresenter = new PaymentTypesPresenter();
        presenter.onFirstViewAttach(this);

        orderInfoListView.setOnOrderClickListener(info -> presenter.onOrderInfoClick(info));
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause limits event handling to the
        // visible period; a sticky event posted while paused is delivered on the next register.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    /**
     * Sticky subscription: on register the latest sticky event of a matching type is delivered,
     * always on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The status event is removed after handling so the next resume does not deliver it again.
        if (event instanceof UpdateOrderDetailMessageEvent) {
            presenter.updateOrderStatus(((UpdateOrderDetailMessageEvent) event).getOrderProcessingStatus());
            eventBus.removeStickyEvent(UpdateOrderDetailMessageEvent.class);
        } else if (event.getMessageCode() == MessageEventCode.PAYMENT_TRANSACTION_UPDATED) {
            Order updatedOrder = ((DocumentMessageEvent) event).getOrder();
            // Only updates for the order shown here are applied; an event without an order is
            // ignored.
            if (updatedOrder != null && updatedOrder.getId() == order.getId()) {
                presenter.updateOrder(updatedOrder);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the clicks before detaching keeps any pay click from reaching a detached
        // presenter.
        compositeDisposable.dispose();
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showTitle(String title) {
        final ToolbarPresenter presenter = getToolbarPresenter();
        if (presenter != null) {
            presenter.setTitle(title);
        }
    }

    @Override
    public void showClientName(String name) {
        clientNameView.setText(name);
    }

    @Override
    public void showClientAddress(String address) {
        clientAddressView.setText(address);
        // The address becomes clickable only once an address is shown, and a tap asks the
        // presenter, which may call showClientAddressOnMap.
        clientAddressView.setClickable(true);
        clientAddressView.setOnClickListener(v -> presenter.onClientAddressClick());
    }

    @Override
    public void showOrderComment(String comment) {
        clientCommentView.setText(comment);
    }

    @Override
    public void showOrderInfo(List<OrderInfo> orderInfos) {
        orderInfoListView.setData(orderInfos);
    }

    @Override
    public void showClientAddressOnMap(String address) {
        IntentUtil.viewOnMap(getContext(), address);
    }

    /**
     * ASSIGNED only relabels the pay button by payment status: UNPAID and PREPAID_PARTIAL read
     * "pay", PREPAID_FULL reads "give out". ISSUED and REJECTED disable both buttons and hide the
     * options button. Any other processing or payment status leaves the buttons as they are. E.g.
     * ASSIGNED with PREPAID_FULL sets the "give out" text and leaves both buttons enabled.
     */
    @Override
    public void setProcessingStatus(long processingStatusId, final long paymentId) {
        if (processingStatusId == OrderProcessingStatus.ASSIGNED.getId()) {
            // The payment id is narrowed to int for the enum lookup.
            switch (OrderPaymentStatus.Companion.getById((int) paymentId)) {
                case UNPAID:
                    payButton.setText(Util.getString(R.string.pay_cap));
                    break;
                case PREPAID_PARTIAL:
                    payButton.setText(Util.getString(R.string.pay_cap));
                    break;
                case PREPAID_FULL:
                    payButton.setText(Util.getString(R.string.give_out));
                    break;
            }
        } else if (processingStatusId == OrderProcessingStatus.ISSUED.getId()) {
            payButton.setEnabled(false);
            optionsButton.setEnabled(false);
            payButton.setText(R.string.order_issued);
            optionsButton.setVisibility(View.GONE);
        } else if (processingStatusId == OrderProcessingStatus.REJECTED.getId()) {
            payButton.setEnabled(false);
            optionsButton.setEnabled(false);
            payButton.setText(R.string.order_reject);
            optionsButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.options_button)
    public void onOptionsClick() {
        presenter.onOptionsClick();
    }

    @Override
    public void showPayment(PaymentType paymentType) {
        // Any exception from navigation is logged and shown as a toast carrying its message
        // instead of crashing the screen.
        try {
            ActivityNavigator.showPayment(getActivity(), paymentType);
        } catch (Exception ex) {
            AppLogger.error("showPayment ex = " + ex);
            Util.showToast(ex.getMessage());
        }
    }

    @Override
    public void showShoppingCart(final long orderID, final OrderPaymentPresenter orderPaymentPresenter) {
        final OrderReceiptFragment fragment = OrderReceiptFragment.newInstance(order.getId(), orderPaymentPresenter);
        fragment.show(getChildFragmentManager(), "ORDER_RECEIPT_FRAGMENT_TRANSACTION_TAG");
    }

    @Override
    public void showAbortOrder() {
        // Shown in the child fragment manager, so the dialog is tied to this fragment's lifecycle.
        final OrderAbortDialog refundDialog = OrderAbortDialog.newInstance(order);
        refundDialog.show(getChildFragmentManager(), OrderAbortDialog.TAG_TRANSACTION);
    }

    @Override
    public void showErrorResetOrders() {
        Util.showToast(R.string.error_reset_order_transactions);
    }

    @Override
    public void showEditOrderDialog(OrderEditDialog.OnEditClientListener listener) {
        final OrderEditDialog orderEditDialog = OrderEditDialog.newInstance(order, listener);
        orderEditDialog.show(getChildFragmentManager(), "ORDER_EDIT_DIALOG_TRANSACTION_OrderEditDialog");
    }

    @Override
    public void showProgress() {
        showProgressBar(null);
    }

    @Override
    public void showErrorSelectionsOrder() {
        Util.showToast(R.string.selection_order_error);
    }

    @Override
    public void hideProgress() {
        hideProgressBar(null);
    }

    @Override
    public void showSelectPaymentDialog(final OnMethodSelectListener dialogListener) {
        OrdersChoosePayMethodDialog chooseDialog = OrdersChoosePayMethodDialog.newInstance(dialogListener);
        chooseDialog.show(getChildFragmentManager(), "TAG_FOR_TRANSACTION_MobileChoosePayMethodDialog");
    }

    @Override
    public void paymentSuccess(Document payedDocument) {
        AppLogger.log("paymentSuccess");
        SuccessPaymentActivity.showSuccessFinalize100ForResult(getActivity(), payedDocument);
    }

    @Override
    public void showPaymentError() {
        Util.showToast(R.string.order_payment_exception);
    }

    @Override
    public void showWrongDiscountDialog(TwoButtonDialogFragment.AlertDialogClickListener listener) {
        DialogNavigator.showWrongDiscountDialog(listener);
    }

    @Override
    public void showPendingPaymentStatusError() {
        // The CheckStatusService alarm is set, passing IboxStatusPresenter.needCheckStatus(),
        // before the user sees the error toast.
        CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
        Util.showToast(R.string.order_pending_payment_status_error);
    }

    @Override
    public void showWrongVat() {
        Util.showToast(R.string.error_message_incorrect_vat);
    }

    @Override
    public void hideSelectTaxationDialog() {
        // Dismisses only a dialog that is currently visible, and clears the reference only in that
        // case.
        if (taxationDialog != null && taxationDialog.isVisible()) {
            taxationDialog.dismiss();
            taxationDialog = null;
        }
    }

    @Override
    public void showWrongTaxationDialog(DialogSelectTaxation.TaxationDialogListener listener, List<String> taxations) {
        // The child fragment manager is only usable while the fragment is added; otherwise nothing
        // is shown and taxationDialog keeps its previous value.
        if (isAdded()) {
            taxationDialog = DialogSelectTaxation.newInstance(taxations, listener);
            taxationDialog.show(getChildFragmentManager(), DialogSelectTaxation.TAG);
        }
    }

    @Override
    public void showDiscount(Transaction transaction) {
        // Tablets get the discount dialog wrapped in a DialogMessageEvent on the bus rather than
        // shown here; phones open an activity animated from the center of the info list.
        if (Util.isTablet()) {
            eventBus.post(new DialogMessageEvent(DiscountDialog.newInstanceForReceipt(null)));
        } else {
            MobileDiscountActivity.showForReceipt(getActivity(), AnimationUtils.getViewCenter(orderInfoListView));
        }
    }

    @Override
    public void showOptionsDialog() {
        // The options dialog receives the pay button's current label, which setProcessingStatus
        // sets, and each of its actions delegates to the same presenter methods as the rest of the
        // screen.
        DialogFabric.createOrderOptionsDialog(order, payButton.getText().toString(), new OrderActionListener() {
            @Override
            public void onEditCLick() {
                presenter.onOrderEditClick();
            }

            @Override
            public void onRejectCLick() {
                presenter.onOrderAbortClick();
            }

            @Override
            public void onPayCLick() {
                // Same call as the pay button subscription, so paying from the menu and from the
                // button behave alike.
                presenter.onPayButtonClick(paymentTypesPresenter.getPaymentTypeAllowedForOrders());
            }
        }).show(getChildFragmentManager(), "OrderOptionsDialogTransaction");
    }

    @Override
    public void updateInfo(int position, OrderInfo orderInfo) {
        orderInfoListView.updateInfo(position, orderInfo);
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

}
