/*
 * Shows an order's receipt as a dialog with a toolbar: the order's transactions, the total and
 * prepayment amounts, and a pay button that gives way to an abort button when asked.
 * OrderReceiptPresenter holds the logic. It is built in onViewCreated around the
 * OrderPaymentPresenter passed to newInstance, and it drives the screen through the
 * CurrentOrderView callbacks implemented here. Input flows the other way: throttled button clicks,
 * the reset menu item, chosen payment methods and client-dialog results are forwarded to that
 * presenter. MessageEvents from the EventBus arrive only between onStart and onStop and refresh
 * the pay button or the receipt, while other dialogs are either posted as DialogMessageEvents for
 * another subscriber to show or shown through the child fragment manager.
 */
package com.solrelor.register.ui.pages.orders;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.item_touch.TransactionsSwipeMenuTouch;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.dialogs.OneButtonDialogFragment;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.dialogs.payment.OrdersChoosePayMethodDialog;
import com.solrelor.register.ui.pages.catalog.current.DiscountDialog;
import com.solrelor.register.ui.pages.catalog.current.MobileDiscountActivity;
import com.solrelor.register.ui.pages.catalog.current.ShowClientDialog;
import com.solrelor.register.ui.pages.catalog.current.impl.CurrentDocumentVatListImpl;
import com.solrelor.register.ui.presenters.orders.OrderPaymentPresenter;
import com.solrelor.register.ui.presenters.orders.OrderReceiptPresenter;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.order.CurrentOrderView;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.solrelor.register.utils.AnimationUtils;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderReceiptFragment extends BaseDialogFragmentWithToolbar implements CurrentOrderView, KeyboardObserver.KeyboardListener {

    /**
     * Key under which newInstance stores the order id in the arguments Bundle.
     */
    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";
    public static final String TAG_TRANSACTION = "ORDER_RECEIPT_FRAGMENT_TRANSACTION_TAG";

    @BindView(R.id.vatBox)
    LinearLayout vatBox;

    @BindView(R.id.vatBlock)
    LinearLayout vatBlock;

    @BindView(R.id.btnPay)
    CustomFontButton payButton;

    @BindView(R.id.cfb_fr_order_receipt_abort)
    CustomFontButton abortButton;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.two_line_common_amount)
    TwoLineHorizontalTextView totalView;

    @BindView(R.id.two_line_prepayment_amount)
    TwoLineHorizontalTextView prepaymentView;

    @BindView(R.id.layout_total)
    LinearLayout layoutTotal;

    @BindView(R.id.layout_recipe_empty)
    LinearLayout layoutRecipeEmpty;

    @BindView(R.id.cftv_ly_receipt_empty_title)
    CustomFontTextView layoutRecipeEmptyTitle;

    @BindView(R.id.cftv_ly_receipt_empty_content)
    CustomFontTextView layoutRecipeEmptyContent;

    /**
     * Created together with the fragment; only selectPaymentMethod reads it, to learn which
     * payment types orders allow.
     */
    private PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();
    /**
     * Set by newInstance directly on the instance rather than through the arguments Bundle, then
     * handed to OrderReceiptPresenter in onViewCreated.
     */
    private OrderPaymentPresenter orderPaymentPresenter;
    /**
     * Created in onViewCreated; the click, menu, event and dialog handlers all forward to it, so
     * they rely on setup having reached that point.
     */
    private OrderReceiptPresenter orderReceiptPresenter;

    private CurrentDocumentVatListImpl currentDocumentVatList;

    private ItemTouchHelper itemTouchHelper;
    /**
     * Assigned only by initSlide, so it exists only when the transaction list was built with a
     * non-null click listener.
     */
    private TransactionsSwipeMenuTouch simpleItemTouchCallback;
    private KeyboardObserver mKeyboardObserver;
    /**
     * Holds the pay and abort click subscriptions until onDestroyView disposes them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private OrderTransactionsAdapter adapter;
    /**
     * Toolbar reset item, looked up in onViewCreated; hideRefreshButton and showRefreshButton
     * toggle it without a null check.
     */
    private MenuItem resetMenuItem;

    @Inject
    EventBus eventBus;

    /**
     * Puts the order id and the toolbar title into the arguments, but keeps the payment presenter
     * as a plain field instead of an argument.
     */
    public static OrderReceiptFragment newInstance(long orderId, OrderPaymentPresenter orderPaymentPresenter) {
        Bundle arg = new Bundle();
        arg.putLong(ARG_ORDER_ID, orderId);
        arg.putString("arg_title", Util.getString(R.string.order_content));
        OrderReceiptFragment fragment = new OrderReceiptFragment();
        fragment.orderPaymentPresenter = orderPaymentPresenter;
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getMenuResId() {
        return R.menu.current_order_receip_menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The reset item asks the presenter to reset the order's transactions; any other item
        // falls through to the base class.
        if (item.getItemId() == R.id.reset_transactions) {
            orderReceiptPresenter.onResetTransactions();
            return true;
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK_BLACK.getIconRes();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_order_receipt;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onNavigationClick() {
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context there is no AppComponent to inject from, so setup stops here and the
        // presenter is never created.
        if (getContext() == null) {
            return;
        }
        AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(this);

        // Found before the presenter attaches so the refresh-button callbacks have it ready.
        resetMenuItem = Objects.requireNonNull(toolbarPresenter.getToolbar()).getMenu().findItem(R.id.reset_transactions);
        mKeyboardObserver = new KeyboardObserver(view);
        mKeyboardObserver.setKeyboardListener(this);

        currentDocumentVatList = new CurrentDocumentVatListImpl.Builder().vatBoxLayout(vatBox).build();

        layoutRecipeEmptyTitle.setText(R.string.all_orders_positions_removed);
        layoutRecipeEmptyContent.setText(R.string.confirmOrderAbort);
        
        // The presenter gets its own injection from the same AppComponent before
        // onFirstViewAttach, where it starts driving this view.
        orderReceiptPresenter = new OrderReceiptPresenter(orderPaymentPresenter);
        appComponent.inject(orderReceiptPresenter);
        orderReceiptPresenter.onFirstViewAttach(this);

        // Wired last, after the presenter exists, because both click handlers call into it.
        initButtonsListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits events to the started state; because
        // the subscriber is sticky, registering also delivers the latest sticky MessageEvent at
        // once.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter detaches first, then the click subscriptions are disposed so no late
        // throttled click reaches it, and only then does the base class tear the view down.
        orderReceiptPresenter.detachView();
        compositeDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void updateVatList(HashMap<Integer, Double> vatMap) {
    }

    @Override
    public void showResetMenu() {
    }

    @Override
    public void onSoftKeyboardShow() {
        // Hides the totals while the soft keyboard is up; the null check covers callbacks that
        // arrive once the views have been unbound.
        if (layoutTotal != null) {
            layoutTotal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSoftKeyboardHide() {
        if (layoutTotal != null) {
            layoutTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWrongVat() {
        Util.showToast(R.string.error_message_incorrect_vat);
    }

    /**
     * Handled on the main thread; each handled sticky event is removed afterwards so the next
     * onStart does not replay it, and other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            // A change to the payment type list or to a payment transaction only needs the pay
            // button's text and state recomputed.
            case UPDATE_PAYMENT_TYPE_LIST:
            case PAYMENT_TRANSACTION_UPDATED:
                orderReceiptPresenter.updateButton();
                removeIfSticky(event);
                break;
            case UPDATE_CURRENT_RECEIPT_LIST:
                orderReceiptPresenter.onUpdateReceipt(event);
                removeIfSticky(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPaymentMethod() {
        // With exactly one allowed type the choice is made without asking; any other count, an
        // empty list included, opens the chooser dialog.
        List<PaymentType> paymentTypeAllowedForOrders = paymentTypesPresenter.getPaymentTypeAllowedForOrders();
        if (paymentTypeAllowedForOrders.size() == 1) {
            orderReceiptPresenter.onPaymentMethodSelected(paymentTypeAllowedForOrders.get(0));
        } else {
            OrdersChoosePayMethodDialog dialog = OrdersChoosePayMethodDialog.newInstance(new OnMethodSelectListener() {
                @Override
                public void onMethodSelected(PaymentType paymentType) {
                    orderReceiptPresenter.onPaymentMethodSelected(paymentType);
                }

                @Override
                public void onMethodCancel() {

                }
            });
            dialog.show(getChildFragmentManager(), "TAG_FOR_TRANSACTION_MobileChoosePayMethodDialog");
        }
    }

    @Override
    public void showDiscount(Transaction transaction) {
        // Tablets get the discount dialog posted for another subscriber to show; phones open a
        // separate activity, passing the list's center point.
        if (Util.isTablet()) {
            eventBus.post(new DialogMessageEvent(DiscountDialog.newInstanceForReceipt(null)));
        } else {
            MobileDiscountActivity.showForReceipt(
                    getActivity(),
                    AnimationUtils.getViewCenter(recyclerView)
            );
        }
    }

    @Override
    public void showWrongDiscountDialog(TwoButtonDialogFragment.AlertDialogClickListener alertListener) {
        DialogNavigator.showWrongDiscountDialog(alertListener);
    }

    @Override
    protected int getWidth() {
        // Tablets size the dialog to its content, while phones fill the screen; getHeight below
        // follows the same rule.
        return Util.isTablet() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void hideRemoveMenu() {
        // Closes any open swipe selection; this uses the callback that initSlide creates.
        simpleItemTouchCallback.clearCurrentSelection();
    }

    @Override
    public void updatePayButton(String buttonText, boolean btnEnabled) {
        payButton.setText(buttonText);
        // The text is always replaced, but setEnabled is called only when the wanted state
        // differs: a disabled button asked to enable gets setEnabled(true), while an enabled
        // button asked to stay enabled gets no call.
        if (payButton.isEnabled() && !btnEnabled) {
            payButton.setEnabled(false);
        } else if (!payButton.isEnabled() && btnEnabled) {
            payButton.setEnabled(true);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The presenter is told before the base class finishes the dismissal.
        orderReceiptPresenter.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void updateTotalAmount(String amount) {
        // Null checks here and in the next three methods cover calls that arrive once the views
        // have been unbound.
        if (totalView != null) {
            totalView.setVisibility(View.VISIBLE);
            totalView.setText(amount);
        }
    }

    @Override
    public void hideTotalAmount() {
        if (totalView != null) {
            totalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePrepaymentAmount(String amount) {
        if (prepaymentView != null) {
            prepaymentView.setVisibility(View.VISIBLE);
            prepaymentView.setText(amount);
        }
    }

    @Override
    public void hidePrepaymentAmount() {
        if (prepaymentView != null) {
            prepaymentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWarningDialog(String payableAmount, TwoButtonDialogFragment.AlertDialogClickListener alertListener) {
        TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance(
                getString(R.string.dialog_fiscal_warning_title),
                getString(R.string.dialog_fiscal_warning_message, payableAmount),
                getString(R.string.dialog_fiscal_warning_proceed),
                getString(R.string.dialog_fiscal_warning_cancel)
        );
        dialogFragment.setListener(alertListener);
        // Posted rather than shown here, so whichever subscriber handles DialogMessageEvent
        // displays it; alertListener receives the user's choice.
        eventBus.post(new DialogMessageEvent(dialogFragment));
    }

    @Override
    public void showDeniedDialog(String fiscalAmount, String orderStatus) {
        // fiscalAmount and orderStatus fill the message's two placeholders.
        OneButtonDialogFragment dialogFragment = OneButtonDialogFragment.createInstance(
                getString(R.string.dialog_fiscal_denied_title),
                getString(R.string.dialog_fiscal_denied_message, fiscalAmount, orderStatus),
                getString(R.string.ok));
        eventBus.post(new DialogMessageEvent(dialogFragment));
    }

    @Override
    public void showIncorrectDialog(String fiscalAmount) {
        OneButtonDialogFragment dialogFragment = OneButtonDialogFragment.createInstance(
                getString(R.string.dialog_fiscal_denied_title),
                getString(R.string.dialog_incorrect_sum_message),
                getString(R.string.ok));
        eventBus.post(new DialogMessageEvent(dialogFragment));
    }

    @Override
    public void updateTransactions(List<Transaction> transactions) {
        adapter.setItems(transactions);
        // The whole list is redrawn on each update rather than diffing items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideRefreshButton() {
        resetMenuItem.setVisible(false);
    }

    @Override
    public void showRefreshButton() {
        resetMenuItem.setVisible(true);
    }

    @Override
    public void showPendingPaymentStatusError() {
        // Schedules the status-checking alarm with IboxStatusPresenter's needCheckStatus value
        // before telling the user.
        CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
        Util.showToast(R.string.order_pending_payment_status_error);
    }

    @Override
    public void showClientDialog(LoyalClient client, CurrentPaymentDocument currentPaymentDocument) {
        // Each client change, whether an add, a removal from the document or a delete, makes the
        // presenter refresh with a null argument.
        DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(ShowClientDialog.newInstance(client, new ShowClientDialog.OnClientListener() {
            @Override
            public void onAddClient() {
                orderReceiptPresenter.onUpdate(null);
            }

            @Override
            public void onRemoveClientFromCurrentDocument() {
                orderReceiptPresenter.onUpdate(null);
            }

            @Override
            public void onDeleteClient(boolean isNeedAddToCurrentDocument) {
                orderReceiptPresenter.onUpdate(null);
            }
        }, currentPaymentDocument));
        // Marked and posted sticky so a subscriber that registers after the post still receives
        // the dialog.
        dialogMessageEvent.setSticky(true);
        eventBus.postSticky(dialogMessageEvent);
    }

    @Override
    public void intiTransactionsList(OrderTransactionsAdapter.TransactionClickListener listener, CurrencyFormatter currencyFormatter, List<Transaction> transactions, AccountStorage accountStorage) {
        // A null listener puts the adapter in orders-list mode and skips swipe setup; a non-null
        // one enables the swipe menus.
        initRecycler(listener == null, currencyFormatter, listener, accountStorage);
        updateTransactions(transactions);
    }

    @Override
    public void showProductDoesNotExist() {
        Util.showToast(R.string.error_message_product_does_not_exist);
    }

    @Override
    public void showCatalogItemDialog(Transaction transaction) {
        OrderProductDialog dialog = OrderProductDialog.newInstance(transaction.getProduct(), transaction);
        dialog.show(getChildFragmentManager(), "TAG_FOR_TRANSACTION_OrderProductDialog");
    }

    @Override
    public void showProgress() {
        showProgressBar(null);
    }

    @Override
    public void close() {
        // Allows state loss so closing still works if the presenter calls it after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void showErrorResetOrders() {
        Util.showToast(R.string.error_reset_order_transactions);
    }

    @Override
    public void setAbortButtonMode() {
        // This method and setDefaultButtonMode keep exactly one of the pay and abort buttons
        // visible.
        payButton.setVisibility(View.GONE);
        abortButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultButtonMode() {
        abortButton.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyLayout() {
        recyclerView.setVisibility(View.GONE);
        layoutRecipeEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyLayout() {
        recyclerView.setVisibility(View.VISIBLE);
        layoutRecipeEmpty.setVisibility(View.GONE);
    }

    @Override
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private void removeIfSticky(MessageEvent messageEvent) {
        // Only sticky events are removed, since the bus keeps no copy of a plain post.
        if (messageEvent.isSticky()) {
            eventBus.removeStickyEvent(messageEvent);
        }
    }

    private void initButtonsListeners() {
        // throttleFirst lets the first click through and drops the rest for 500 ms, so a double
        // tap triggers one payment or abort.
        compositeDisposable.add(RxView.clicks(payButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> orderReceiptPresenter.onPayButtonClick()));
        compositeDisposable.add(RxView.clicks(abortButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> orderReceiptPresenter.onAbortOrder()));
    }

    private void initRecycler(boolean isOrdersList, CurrencyFormatter currencyFormatter, OrderTransactionsAdapter.TransactionClickListener listener, AccountStorage accountStorage) {
        // Both the list and the empty layout start hidden until showEmptyLayout or hideEmptyLayout
        // picks one.
        recyclerView.setVisibility(View.GONE);
        layoutRecipeEmpty.setVisibility(View.GONE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        int divider = R.drawable.orders_list_divider;
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), divider));

        adapter = new OrderTransactionsAdapter(isOrdersList, currencyFormatter, listener, accountStorage);
        recyclerView.setAdapter(adapter);

        // Swipe menus are added only when the list was given a click listener.
        if (!isOrdersList) {
            initSlide();
        }
    }

    private void initSlide() {
        Resources resources = getResources();
        int width = resources.getDisplayMetrics().widthPixels;
        int slideWidth = resources.getDimensionPixelSize(R.dimen.order_remove_position_width);
        // Swipe threshold as a fraction of the screen width: a 240 px remove-position width on a
        // 1080 px wide display gives 240 / 1080, about 0.22.
        float swipeThreshold = (float) slideWidth / width;
        simpleItemTouchCallback = new TransactionsSwipeMenuTouch(adapter, swipeThreshold, width);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

}
