/*
 * Shows the details of one stored document in a history screen and routes the user's actions on it
 * to a HistoryDocumentDetailPresenter. The constructor inflates the layout, binds the widgets,
 * injects and attaches the presenter, and wires throttled click streams. bindData then hides the
 * content, shows the progress layout and asks the presenter to load a document by its hash. The
 * DocumentDetailView methods are render callbacks that fill or toggle sections such as amounts,
 * products, payment blocks, fiscal data, client contacts and action buttons, and several also
 * forward state to an optional HistoryDetailListener. Detaching from the window releases the
 * presenter link, the listener, the bindings and the subscriptions.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.presenters.history.HistoryDocumentDetailPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithCheckbox;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.PhoneFormatter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ProgressView so the presenter's progress callbacks swap between the main layout and
 * the progress layout.
 */
public class HistoryDocumentDetailView extends FrameLayout implements DocumentDetailView, ProgressView {

    /**
     * Paired with mLayoutProgress: showProgressBar, hideProgressBar and bindData make exactly one
     * of the two visible, while the constructor leaves both INVISIBLE.
     */
    @BindView(R.id.layout_main)
    ViewGroup mLayoutMain;
    @BindView(R.id.layout_progress)
    ViewGroup mLayoutProgress;
    @BindView(R.id.product_list_view)
    ProductListView mProductListView;
    @BindView(R.id.document_date_description)
    CustomFontTextView mDocumentDateDescription;
    @BindView(R.id.document_short_description)
    CustomFontTextView mDocumentShortDescription;
    /**
     * Its checkbox expands and collapses mProductListView once showTotalAmount has installed the
     * change listener.
     */
    @BindView(R.id.total_amount_two_line_view)
    TwoLineVerticalWithCheckbox mTotalAmountTwoLineView;

    /**
     * Secondary amount row; showSecondaryAmount picks its hint from the prepayment flag and
     * hideSecondaryAmount hides it together with lineAfterPrepaymentImage.
     */
    @BindView(R.id.tlvtv_history_document_detail_prepayment)
    TwoLineVerticalTextView prepaymentAmountText;
    @BindView(R.id.iv_history_document_detail_prepayment_line)
    ImageView lineAfterPrepaymentImage;

    /**
     * Holds one card or cash view for the secondary payment, because both secondary show methods
     * clear it before adding.
     */
    @BindView(R.id.lly_history_detail_prepayment_card)
    LinearLayout secondaryPaymentDataLayout;
    @BindView(R.id.iv_history_detail_line_bellow_prepayment_card)
    ImageView lineUnderFirstRefund;

    @BindView(R.id.bonded_documents_view)
    BindDocumentListView mBondedDocumentsView;
    @BindView(R.id.line_after_bonded_documents)
    ImageView mLineAfterBondedDocuments;
    /**
     * Container for the main payment block: the cash and card methods replace its content, whereas
     * showCreditData appends to it.
     */
    @BindView(R.id.custom_data_layout)
    LinearLayout mCustomDataView;
    @BindView(R.id.line_after_custom_data)
    ImageView lineAfterCustomData;
    /**
     * Visible only when AccountStorage.isRussian() is true at construction, as is the line under
     * it.
     */
    @BindView(R.id.fiscalDataView)
    FiscalDataView mFiscalDataView;
    @BindView(R.id.line_after_fiscal_data)
    ImageView mLineAfterFiscalData;

    @BindView(R.id.staffName)
    TwoLineVerticalTextView mStaffNameView;
    @BindView(R.id.client_email_view)
    TwoLineVerticalTextView clientEmailView;
    @BindView(R.id.client_phone_view)
    TwoLineVerticalTextView clientPhoneView;
    @BindView(R.id.add_detail_view)
    TwoLineVerticalTextView addDetailView;
    @BindView(R.id.line_after_detail_order)
    ImageView lineAfterDetailOrder;

    /**
     * This and sendCheckButton, showQrButton and reloadButton are null-checked before each use in
     * this class.
     */
    @BindView(R.id.btnPrint)
    CustomFontButton mBtnPrint;
    @BindView(R.id.button_send_check)
    AppCompatImageButton sendCheckButton;

    @BindView(R.id.button_reload)
    AppCompatImageButton reloadButton;

    @BindView(R.id.btnCancel)
    CustomFontButton mBtnCancel;
    @BindView(R.id.btnRefund)
    CustomFontButton mBtnRefund;
    @BindView(R.id.btnReturnDebt)
    CustomScreenButton mBtnReturnDebt;

    @BindView(R.id.cfb_second_part_payment)
    CustomFontButton finalizePaymentButton;
    @BindView(R.id.button_show_qr)
    CustomFontButton showQrButton;
    @BindView(R.id.button_delete)
    CustomFontButton deleteButton;
    @BindView(R.id.button_pay)
    CustomFontButton payButton;
    @BindView(R.id.tlvtv_history_document_detail_order)
    TwoLineVerticalTextView orderTwoLineView;

    /**
     * Created once per view instance and shared by every action and render path here.
     */
    private final HistoryDocumentDetailPresenter documentDetailPresenter;
    /**
     * Most recent main card view built by showCardData, kept so showPaymentError can write into
     * it; null until showCardData runs. The secondary card view is not stored here.
     */
    private PaymentDetailCardView cardView;

    /**
     * Used only by onPayClick to read the allowed payment types; it is never attached to this
     * view.
     */
    private PaymentTypesPresenter paymentTypesPresenter;

    private Unbinder unbinder;
    /**
     * Collects the click subscriptions from initClicks; disposed in onDetachedFromWindow.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Optional host callback; every call through it is null-guarded, and it is cleared on detach.
     */
    private HistoryDetailListener historyDetailListener;

    public HistoryDocumentDetailView(Context context) {
        this(context, null);
    }

    public HistoryDocumentDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryDocumentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before ButterKnife.bind so the bound ids exist in this
        // view's hierarchy.
        inflate(context, R.layout.view_history_document_detail, this);

        unbinder = ButterKnife.bind(this, this);
        compositeDisposable = new CompositeDisposable();

        // Both the fiscal block and its divider follow the same account check, so they are shown
        // or hidden together.
        mFiscalDataView.setVisibility(AccountStorage.isRussian() ? View.VISIBLE : View.GONE);
        mLineAfterFiscalData.setVisibility(AccountStorage.isRussian() ? View.VISIBLE : View.GONE);

        // Dependencies are injected before attachView so the presenter's injected members are in
        // place when it gets its view.
        documentDetailPresenter = new HistoryDocumentDetailPresenter();
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(documentDetailPresenter);
        documentDetailPresenter.attachView(this);

        // Both layouts stay hidden until bindData or a progress callback chooses which one to
        // show.
        mLayoutMain.setVisibility(View.INVISIBLE);
        mLayoutProgress.setVisibility(View.INVISIBLE);

        finalizePaymentButton.setOnClickListener(view -> documentDetailPresenter.finalizeReceiptButtonClick());

        paymentTypesPresenter = new PaymentTypesPresenter();

        initClicks();
    }

    public void print() {
        documentDetailPresenter.print();
    }

    /**
     * throttleFirst passes the first click and drops the rest within the window: a print tap at 0
     * s prints, taps at 0.5 s and 1.9 s are ignored, and a tap at 2.1 s prints again. The windows
     * are 2 s for print, 5 s for sending and 1 s for the QR screen.
     */
    private void initClicks() {
        if (mBtnPrint != null) {
            compositeDisposable.add(RxView
                    .clicks(mBtnPrint)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(unit -> print()));
        }
        if (sendCheckButton != null) {
            compositeDisposable.add(RxView
                    .clicks(sendCheckButton)
                    .throttleFirst(5, TimeUnit.SECONDS)
                    .subscribe(unit -> sendCheck()));
        }
        if (showQrButton != null) {
            compositeDisposable.add(RxView
                    .clicks(showQrButton)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(unit -> showQrScreen()));
        }
    }

    /**
     * Public so a host can also trigger sending, bypassing the 5-second click throttle.
     */
    public void sendCheck() {
        if (documentDetailPresenter != null) {
            documentDetailPresenter.sendCheck();
        }
    }

    private void showQrScreen() {
        if (documentDetailPresenter != null) {
            documentDetailPresenter.showQrScreen();
        }
    }

    /**
     * Writes only into the main card view from showCardData; before that call, or after a cash
     * document, the message is dropped.
     */
    public void showPaymentError(String message) {
        if (cardView != null) {
            cardView.setPaymentStatusError(message);
        }
    }

    /**
     * The presenter is detached before the views are unbound, and the subscriptions are disposed
     * so no throttled click calls into a released view.
     */
    @Override
    protected void onDetachedFromWindow() {
        documentDetailPresenter.detachView();
        historyDetailListener = null;
        unbinder.unbind();
        compositeDisposable.dispose();
        super.onDetachedFromWindow();
    }

    public void setHistoryDetailListener(HistoryDetailListener historyDetailListener) {
        this.historyDetailListener = historyDetailListener;
    }

    //use for finalize paid
    public void setHistoryFinalizeListener(DocumentDetailView.OnShowFinalizeListener historyDetailListener) {
        // Handed to the presenter, unlike HistoryDetailListener, which this view keeps and calls
        // itself.
        documentDetailPresenter.setHistoryDetailListener(historyDetailListener);
    }

    public long getCurrentDocumentHash() {
        return documentDetailPresenter.getCurrentDocumentHash();
    }

    public void refresh() {
        documentDetailPresenter.refreshDocumentInfo();
    }

    /**
     * Shows the progress layout at once; the main layout becomes visible again only through
     * hideProgressBar.
     */
    public void bindData(long documentHash) {
        mLayoutMain.setVisibility(View.INVISIBLE);
        mLayoutProgress.setVisibility(View.VISIBLE);
        documentDetailPresenter.showDocumentInfo(documentHash);
    }

    @OnClick(R.id.btnCancel)
    public void onMBtnCancelClicked() {
        documentDetailPresenter.onCancelButtonClick();
    }

    @OnClick(R.id.btnRefund)
    public void onMBtnRefundClicked() {
        documentDetailPresenter.onRefundButtonClick();
    }

    /**
     * Builds a two-button dialog with an empty title and posts it on the default EventBus for a
     * subscriber to display. Only onRightButtonClick is overridden, so only the confirm button
     * deletes the document.
     */
    @OnClick(R.id.button_delete)
    public void onDeleteClick() {
        BaseDialogFragment dialogFragment = TwoButtonDialogFragment.createInstance("",
                getContext().getString(R.string.history_detail_document_delete_dialog_description),
                getContext().getString(R.string.history_detail_document_delete_dialog_button_cancel),
                getContext().getString(R.string.history_detail_document_delete_dialog_button_confirm)
        );
        ((TwoButtonDialogFragment) dialogFragment).setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                documentDetailPresenter.onDeleteDocument();
            }
        });

        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    /**
     * A list with exactly one allowed type selects it directly without a dialog; any other size,
     * including an empty list, shows the chooser dialog. Cancelling the chooser does nothing.
     */
    @OnClick(R.id.button_pay)
    public void onPayClick() {
        List<PaymentType> paymentTypesAllowed = paymentTypesPresenter.getPaymentTypeAllowed();

        boolean isSinglePaymentType = paymentTypesAllowed.size() == 1;

        if (isSinglePaymentType) {
            documentDetailPresenter.selectPaymentMethod(paymentTypesAllowed.get(0));
        } else {
            //show dialog with choose allowed
            BaseDialogFragment baseDialogFragment = DialogFabric.createChoosePaymentMethodDialog(new OnMethodSelectListener() {
                @Override
                public void onMethodSelected(PaymentType paymentType) {
                    documentDetailPresenter.selectPaymentMethod(paymentType);
                }

                @Override
                public void onMethodCancel() {
                }
            });

            EventBus.getDefault().post(new DialogMessageEvent(baseDialogFragment));
        }
    }

    @Optional
    @OnClick(R.id.button_reload)
    public void onReloadClick() {
        syncPaymentTransaction();
    }

    /**
     * Ignores the presenter argument; the same two layouts are swapped whichever presenter reports
     * progress.
     */
    @Override
    public void showProgressBar(Presenter presenter) {
        mLayoutMain.setVisibility(View.INVISIBLE);
        mLayoutProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        mLayoutMain.setVisibility(View.VISIBLE);
        mLayoutProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * The listener is removed before setChecked(false) so resetting the checkbox does not fire the
     * transition and visibility toggle. Secondary payment views are not cleared here.
     */
    @Override
    public void onNewDocument() {
        mTotalAmountTwoLineView.setOnCheckedChangeListener(null);
        mTotalAmountTwoLineView.setChecked(false);
        mProductListView.setVisibility(View.GONE);
        mCustomDataView.removeAllViews();
    }

    @Override
    public void showDescription(String shortName, String internalDate) {
        mDocumentDateDescription.setText(internalDate);
        if (mDocumentShortDescription != null) mDocumentShortDescription.setText(shortName);

        if (historyDetailListener != null) {
            historyDetailListener.updateTitle(shortName);
        }
    }

    @Override
    public void showTotalAmount(String amount, String description) {
        mTotalAmountTwoLineView.setText(amount);
        mTotalAmountTwoLineView.setHint(description);
        // Installed on each call, replacing any earlier listener.
        mTotalAmountTwoLineView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Starts a transition rooted at this view so the product list's visibility change
            // below is animated.
            TransitionManager.go(new Scene(HistoryDocumentDetailView.this));
            mProductListView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void showProductList(List<Transaction> transactions, CurrencyFormatter currencyFormatter) {
        mProductListView.setData(transactions, currencyFormatter);
    }

    /**
     * An empty list hides both the list and its divider; a null list throws. Tapping an entry
     * posts SHOW_RECEIPT with that document's hash on the EventBus.
     */
    @Override
    public void showBindList(List<Document> documents, CurrencyFormatter currencyFormatter) {
        mLineAfterBondedDocuments.setVisibility(documents.isEmpty() ? View.GONE : View.VISIBLE);
        mBondedDocumentsView.setVisibility(documents.isEmpty() ? View.GONE : View.VISIBLE);
        mBondedDocumentsView.setData(documents, currencyFormatter, document ->
                EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.SHOW_RECEIPT, document.getDocument_hash()))
        );
    }

    @Override
    public void showCashData(String paymentTypeDescription) {
        // Clearing first means each call leaves exactly one cash view in the container.
        mCustomDataView.removeAllViews();
        PaymentDetailCashView cashView = new PaymentDetailCashView(getContext());
        cashView.setPaymentTypeName(paymentTypeDescription);
        cashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomDataView.addView(cashView);
    }

    @Override
    public void showCardData(String paymentTypeName, PaymentTransaction paymentTransaction) {
        mCustomDataView.removeAllViews();
        // Assigned to the field so showPaymentError can later reach this card view.
        cardView = new PaymentDetailCardView(getContext());
        cardView.setPaymentTypeName(paymentTypeName);
        cardView.setPaymentData(paymentTransaction);
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomDataView.addView(cardView);
    }

    /**
     * Appends without clearing mCustomDataView first, unlike the cash and card methods, and shows
     * no payment type name.
     */
    @Override
    public void showCreditData(String paymentTypeName) {
        PaymentDetailCreditView creditView = new PaymentDetailCreditView(getContext());
        creditView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomDataView.addView(creditView);
    }

    @Override
    public void showFiscalData(FiscalData fiscalData, String orderId, Integer externalSystemType) {
        mFiscalDataView.bindData(fiscalData, orderId, externalSystemType);
    }

    @Override
    public void showStaffName(String staffname) {
        // TextUtils.isEmpty treats null and "" alike, so either hides the row.
        if (!TextUtils.isEmpty(staffname)) {
            mStaffNameView.setVisibility(View.VISIBLE);
            mStaffNameView.setText(staffname);
        } else {
            mStaffNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClientEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            clientEmailView.setVisibility(View.VISIBLE);
            clientEmailView.setText(email);
        } else {
            clientEmailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showClientPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            clientPhoneView.setVisibility(View.VISIBLE);
            // The phone is formatted with the mask read from settings at display time.
            String mask = SettingProvider.getPhoneMask();
            clientPhoneView.setText(PhoneFormatter.formatByMask(phone, mask));
        } else {
            clientPhoneView.setVisibility(View.GONE);
        }
    }

    /**
     * The pair's first value is the displayed text and its second is the hint label; a null pair
     * throws.
     */
    @Override
    public void showAddDetail(Pair<String, String> addDetailTLV) {
        addDetailView.setVisibility(View.VISIBLE);
        addDetailView.setHint(addDetailTLV.second);
        addDetailView.setText(addDetailTLV.first);
    }

    @Override
    public void hideAddDetail() {
        addDetailView.setVisibility(View.GONE);
    }

    /**
     * The listener is told even when mBtnPrint is null, so a host can mirror the state in its own
     * controls.
     */
    @Override
    public void setPrintVisibility(boolean printAvailable) {
        if (mBtnPrint != null) {
            mBtnPrint.setVisibility((printAvailable) ? View.VISIBLE : View.GONE);
        }
        if (historyDetailListener != null) historyDetailListener.printAvailable(printAvailable);
    }

    @Override
    public void setReloadButtonVisibility(boolean isAvailable) {
        if (reloadButton != null) {
            reloadButton.setVisibility((isAvailable) ? View.VISIBLE : View.GONE);
        }
        if (historyDetailListener != null) historyDetailListener.reloadAvailable(isAvailable);
    }

    @Override
    public void showSecondaryAmount(String amount, boolean isPartialPrepayment) {
        lineAfterPrepaymentImage.setVisibility(View.VISIBLE);

        prepaymentAmountText.setVisibility(View.VISIBLE);
        prepaymentAmountText.setText(amount);
        // True selects the final-amount hint for a partial prepayment; false selects the
        // full-price hint.
        prepaymentAmountText.setHint((isPartialPrepayment) ? R.string.common_prepayment_final_amount : R.string.common_full_price);
    }

    @Override
    public void showSecondaryCardData(PaymentTransaction paymentTransaction, String paymentTypeName) {
        secondaryPaymentDataLayout.removeAllViews();
        // A local variable, not the cardView field, so showPaymentError never targets this
        // secondary card.
        final PaymentDetailCardView cardView = new PaymentDetailCardView(getContext());
        // The prepayment suffix string is appended directly to the payment type name.
        cardView.setPaymentTypeName(paymentTypeName + getResources().getString(R.string.prepayment_in_bracets));
        cardView.setPaymentData(paymentTransaction);
        addViewInSecondaryPaymentData(cardView);
    }

    @Override
    public void showSecondaryCashData(String paymentTypeName) {
        secondaryPaymentDataLayout.removeAllViews();
        final PaymentDetailCashView cashView = new PaymentDetailCashView(getContext());
        cashView.setPaymentTypeName(paymentTypeName + getResources().getString(R.string.prepayment_in_bracets));
        addViewInSecondaryPaymentData(cashView);
    }

    /**
     * Clears and hides the secondary block and its divider, undoing addViewInSecondaryPaymentData.
     */
    @Override
    public void hideSecondaryData() {
        secondaryPaymentDataLayout.removeAllViews();
        secondaryPaymentDataLayout.setVisibility(View.GONE);
        lineUnderFirstRefund.setVisibility(View.GONE);
    }

    @Override
    public void hideSecondaryAmount() {
        prepaymentAmountText.setVisibility(View.GONE);
        lineAfterPrepaymentImage.setVisibility(View.GONE);
    }

    @Override
    public void hideLineAfterCustomData() {
        lineAfterCustomData.setVisibility(View.GONE);
    }

    @Override
    public void showLineAfterCustomData() {
        lineAfterCustomData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrintEnable(boolean enable) {
        if (mBtnPrint != null) {
            mBtnPrint.setEnabled(enable);
        }
        if (historyDetailListener != null) historyDetailListener.printEnable(enable);
    }

    /**
     * Toggles the send button's visibility, not its enabled state, and forwards the same flag to
     * the listener.
     */
    @Override
    public void setEmailReceiptEnable(boolean enable) {
        if (sendCheckButton != null) {
            sendCheckButton.setVisibility((enable) ? VISIBLE : GONE);
        }
        if (historyDetailListener != null) historyDetailListener.emailReceiptAvailable(enable);
    }

    @Override
    public void setCancelVisibility(boolean visible) {
        mBtnCancel.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefundVisibility(boolean visible) {
        mBtnRefund.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefundEnable(boolean enable) {
        mBtnRefund.setEnabled(enable);
    }

    /**
     * True sets the fiscal-denied background selector and false the fiscal-allowed one; visibility
     * and enabled state are left as they are.
     */
    @Override
    public void setRefundFiscalDenied(boolean negative) {
        if (negative) {
            mBtnRefund.setBackgroundResource(R.drawable.selector_button_fiscal_denied);
        } else {
            mBtnRefund.setBackgroundResource(R.drawable.selector_button_fiscal_allowed);
        }
    }

    @Override
    public void setReturnDebtVisibility(boolean visible) {
        mBtnReturnDebt.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFinalizePaymentButton() {
        finalizePaymentButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFinalizePaymentButton() {
        finalizePaymentButton.setVisibility(View.GONE);
    }

    /**
     * Only forwards to the listener; with no listener set, nothing happens.
     */
    @Override
    public void showCancelOrRefundFullPrepaidOrder(Document prepaymentOrder) {
        if (historyDetailListener != null) {
            historyDetailListener.showCancelOrRefundFullPrepaidOrder(prepaymentOrder);
        }
    }

    /**
     * The order row and its divider appear only when the document is a prepayment order and the
     * order is non-null; otherwise both are hidden. The method does nothing if the row is null.
     */
    @Override
    public void showOrderDetail(boolean isPrepaymentOrder, Order order) {
        if (orderTwoLineView == null) return;

        if (isPrepaymentOrder && order != null) {
            orderTwoLineView.setVisibility(View.VISIBLE);
            orderTwoLineView.setText(order.getDocument_number());
            if (lineAfterDetailOrder != null) {
                lineAfterDetailOrder.setVisibility(View.VISIBLE);
            }
        } else {
            orderTwoLineView.setVisibility(View.GONE);
            if (lineAfterDetailOrder != null) {
                lineAfterDetailOrder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showQrButton(boolean visibility) {
        showQrButton.setVisibility((visibility) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteButton(boolean visibility) {
        deleteButton.setVisibility((visibility) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPayButton(boolean visibility) {
        payButton.setVisibility((visibility) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets only the short description text and, unlike showDescription, does not notify the
     * listener.
     */
    public void setTitle(int resId) {
        if (mDocumentShortDescription != null) mDocumentShortDescription.setText(resId);
    }

    /**
     * Shared by the reload button click and external callers.
     */
    public void syncPaymentTransaction() {
        if (documentDetailPresenter != null) {
            documentDetailPresenter.syncPaymentTransaction();
        }
    }

    /**
     * Applies full-width layout params, then makes the container and its divider visible, so
     * callers need only clear and build the view.
     */
    private void addViewInSecondaryPaymentData(View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondaryPaymentDataLayout.addView(view);
        secondaryPaymentDataLayout.setVisibility(VISIBLE);
        lineUnderFirstRefund.setVisibility(VISIBLE);
    }

    /**
     * Receives state this view forwards so a host can reflect it; calls go to whichever listener
     * is set at the time.
     */
    public interface HistoryDetailListener {
        void updateTitle(String title);

        void printAvailable(boolean isAvailable);

        void printEnable(boolean isEnabled);

        void emailReceiptAvailable(boolean isAvailable);

        void reloadAvailable(boolean isAvailable);

        void showCancelOrRefundFullPrepaidOrder(Document document);
    }
}
