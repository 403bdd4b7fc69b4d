/*
 * Shows the details of one payment document as an Android view that a DocumentDetailPresenter
 * fills in through the DocumentDetailView callbacks. bindData(hash) switches to the progress
 * layout and asks the presenter to load that document. The presenter then drives the view:
 * onNewDocument resets it, the show* methods fill in text, lists and a payment-type block, and the
 * set* methods decide which action buttons appear and whether they are enabled. Button clicks go
 * back to the presenter, and cancel and card-style refunds first check that the payment account is
 * activated. The title and print state also go to an optional PaymentDetailListener, so a host can
 * mirror them.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.presenters.history.DocumentDetailPresenter;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.ui.views.CustomScreenButton;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalWithCheckbox;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaymentDetailCommonView extends FrameLayout implements DocumentDetailView, ProgressView {
    @BindView(R.id.layout_main)
    ViewGroup mLayoutMain;
    @BindView(R.id.layout_progress)
    ViewGroup mLayoutProgress;
    @BindView(R.id.document_date_description)
    CustomFontTextView mDocumentDateDescription;
    @BindView(R.id.total_amount_two_line_view)
    TwoLineVerticalWithCheckbox mTotalAmountTwoLineView;
    @BindView(R.id.product_list_view)
    ProductListView mProductListView;
    @BindView(R.id.bonded_documents_view)
    BindDocumentListView mBondedDocumentsView;
    @BindView(R.id.custom_data_layout)
    LinearLayout mCustomDataView;
    @BindView(R.id.btnCancel)
    CustomFontButton mBtnCancel;
    @BindView(R.id.btnRefund)
    CustomFontButton mBtnRefund;
    @BindView(R.id.btnReturnDebt)
    CustomScreenButton mBtnReturnDebt;
    @BindView(R.id.fiscalDataView)
    FiscalDataView mFiscalDataView;
    @BindView(R.id.staffName)
    TwoLineVerticalTextView mStaffNameView;
    @BindView(R.id.client_email_view)
    TwoLineVerticalTextView clientEmailView;

    @BindView(R.id.line_after_fiscal_data)
    ImageView mLineAfterFiscalData;
    @BindView(R.id.line_after_bonded_documents)
    ImageView mLineAfterBondedDocuments;
    /**
     * Bound as optional, so a layout without this view leaves the field null, and every use checks
     * for null.
     */
    @BindView(R.id.document_short_description)
    @Nullable()
    CustomFontTextView mDocumentShortDescription;
    /**
     * Optional like the short description; when it is absent, print state reaches only
     * paymentDetailListener.
     */
    @BindView(R.id.btnPrint)
    @Nullable()
    CustomFontButton mBtnPrint;


    /**
     * Each view owns its presenter. It is attached in the constructor and again on every window
     * attach, and detached on window detach.
     */
    private DocumentDetailPresenter mDocumentDetailPresenter = new DocumentDetailPresenter();
    /**
     * Stored so that showCreditData can hand it to each credit block it creates. A block built
     * before this setter runs keeps whatever value was held at that time.
     */
    private PaymentDetailCreditView.OnChangeReturnDebtDateListener mOnChangeReturnDebtDateListener;

    /**
     * May stay null; every call through it is guarded.
     */
    private PaymentDetailListener paymentDetailListener;

    public PaymentDetailCommonView(@NonNull Context context) {
        this(context, null);
    }

    public PaymentDetailCommonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentDetailCommonView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the @BindView ids among the inflated children and fails on a missing required
        // one.
        inflate(context, R.layout.view_payment_detail, this);
        ButterKnife.bind(this, this);
        // When AccountStorage.isVietnam() is true, the fiscal data block and the divider under it
        // are removed from layout with GONE rather than merely hidden.
        mFiscalDataView.setVisibility(AccountStorage.isVietnam() ? GONE : VISIBLE);
        mLineAfterFiscalData.setVisibility(AccountStorage.isVietnam() ? GONE : VISIBLE);
        // Attaching here, as well as in onAttachedToWindow, gives the presenter its view from
        // construction on, before the view enters a window.
        mDocumentDetailPresenter.attachView(this);
        // Both layouts start INVISIBLE, so nothing shows until bindData or showProgressBar shows
        // the progress layout and hideProgressBar swaps in the main one. INVISIBLE keeps their
        // space in the layout.
        mLayoutMain.setVisibility(INVISIBLE);
        mLayoutProgress.setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDocumentDetailPresenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detached before the superclass call; onAttachedToWindow attaches it again if the view
        // returns to a window.
        mDocumentDetailPresenter.detachView();
        super.onDetachedFromWindow();
    }

    public void setPaymentDetailListener(PaymentDetailListener paymentDetailListener) {
        this.paymentDetailListener = paymentDetailListener;
    }

    public long getCurrentDocumentHash() {
        return mDocumentDetailPresenter.getCurrentDocumentHash();
    }

    public void refresh() {
        mDocumentDetailPresenter.refreshDocumentInfo();
    }

    /**
     * Switches to the progress layout at once, so the previous document's content is not shown
     * while the presenter loads the one for document_hash.
     */
    public void bindData(long document_hash) {
        mLayoutMain.setVisibility(INVISIBLE);
        mLayoutProgress.setVisibility(VISIBLE);
        mDocumentDetailPresenter.showDocumentInfo(document_hash);
    }

    @OnClick(R.id.btnCancel)
    public void onMBtnCancelClicked() {
        // Cancel goes through the activation check for every payment type and reaches the
        // presenter as refund(OperationType.cancel).
        checkActivationPaymentAccount(OperationType.cancel);
    }

    @OnClick(R.id.btnRefund)
    public void onMBtnRefundClicked() {

        // CARD, SBERBANK and LINK refunds need an activated payment account and go through
        // checkActivationPaymentAccount. CASH and CARD_OTHER go straight to the presenter. Any
        // other payment type falls through the switch, and the click does nothing.
        switch (mDocumentDetailPresenter.getPaymentType()) {
            case CARD:
            case SBERBANK:
            case LINK:
                checkActivationPaymentAccount(OperationType.refund);
                break;
            case CASH:
            case CARD_OTHER:
                mDocumentDetailPresenter.refund(OperationType.refund);
                break;
        }
    }

    @OnClick(R.id.btnReturnDebt)
    public void onMBtnReturnDebtClicked() {

    }

    @OnClick(R.id.btnPrint)
    @Optional
    public void onMBtnPrintClicked() {
        mDocumentDetailPresenter.print();
    }

    /**
     * Without an activated account the operation is neither performed nor queued. An
     * ACTIVATE_PAYMENT_ACCOUNT message is posted on the default EventBus instead, so the button
     * has to be pressed again afterwards.
     */
    protected void checkActivationPaymentAccount(OperationType operationType) {
        if (PaymentAccount.isActivated()) {
            mDocumentDetailPresenter.refund(operationType);
        } else {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.ACTIVATE_PAYMENT_ACCOUNT));
        }
    }

    public void setOnChangeReturnDebtDateListener(PaymentDetailCreditView.OnChangeReturnDebtDateListener onChangeReturnDebtDateListener) {
        this.mOnChangeReturnDebtDateListener = onChangeReturnDebtDateListener;
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        mLayoutMain.setVisibility(INVISIBLE);
        mLayoutProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        mLayoutMain.setVisibility(VISIBLE);
        mLayoutProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void onNewDocument() {
        // The listener is cleared before unchecking so that the reset does not run the expand
        // transition set in showTotalAmount; showTotalAmount installs a new one.
        mTotalAmountTwoLineView.setOnCheckedChangeListener(null);
        mTotalAmountTwoLineView.setChecked(false);
        mProductListView.setVisibility(GONE);
        // Removes the cash, card or credit blocks that showCashData, showCardData and
        // showCreditData added for the previous document.
        mCustomDataView.removeAllViews();
    }

    @Override
    public void showDescription(String shortDescription, String dataDescription) {
        mDocumentDateDescription.setText(dataDescription);
        if (mDocumentShortDescription != null) {
            mDocumentShortDescription.setText(shortDescription);
        }
        if (paymentDetailListener != null) {
            paymentDetailListener.updateTitle(shortDescription);
        }

    }

    @Override
    public void showTotalAmount(String totalAmount, String totalAmountProducts) {
        mTotalAmountTwoLineView.setText(totalAmount);
        mTotalAmountTwoLineView.setHint(totalAmountProducts);
        // Replaces any earlier listener. Checking the total row expands the product list, and
        // unchecking collapses it.
        mTotalAmountTwoLineView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Going to a Scene rooted at this view starts the default transition, so the
            // visibility change on the next line is animated.
            Scene scene = new Scene(PaymentDetailCommonView.this);
            TransitionManager.go(scene);
            mProductListView.setVisibility(isChecked ? VISIBLE : GONE);
        });
    }

    @Override
    public void showProductList(List<Transaction> productList, CurrencyFormatter currencyFormatter) {
        mProductListView.setData(productList, currencyFormatter);
    }

    @Override
    public void showBindList(List<Document> documentList, CurrencyFormatter currencyFormatter) {
        // An empty list hides both the bonded documents list and its divider; a non-empty list
        // shows them.
        mLineAfterBondedDocuments.setVisibility(documentList.isEmpty() ? GONE : VISIBLE);
        mBondedDocumentsView.setVisibility(documentList.isEmpty() ? GONE : VISIBLE);
        // Tapping a bonded document posts SHOW_RECEIPT with that document's hash on the default
        // EventBus rather than handling it here.
        mBondedDocumentsView.setData(documentList, currencyFormatter, document ->
                EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.SHOW_RECEIPT, document.getDocument_hash())));
    }

    @Override
    public void showCashData(String paymentTypeName) {
        PaymentDetailCashView paymentDetailCashView = new PaymentDetailCashView(getContext());
        paymentDetailCashView.setPaymentTypeName(paymentTypeName);
        paymentDetailCashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each payment-type call appends a new child, and only onNewDocument clears
        // mCustomDataView. Calling these twice for one document therefore shows two blocks.
        mCustomDataView.addView(paymentDetailCashView);
    }

    @Override
    public void showCardData(String paymentTypeName, PaymentTransaction paymentTransaction) {
        PaymentDetailCardView paymentDetailCardView = new PaymentDetailCardView(getContext());
        paymentDetailCardView.setPaymentTypeName(paymentTypeName);
        paymentDetailCardView.setPaymentData(paymentTransaction);
        paymentDetailCardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomDataView.addView(paymentDetailCardView);
    }

    @Override
    public void showCreditData(String paymentTypeName) {
        PaymentDetailCreditView paymentDetailCreditView = new PaymentDetailCreditView(getContext());
        paymentDetailCreditView.setOnChangeReturnDebtDateListener(mOnChangeReturnDebtDateListener);
        paymentDetailCreditView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomDataView.addView(paymentDetailCreditView);
    }

    @Override
    public void showFiscalData(FiscalData fiscalData) {
        mFiscalDataView.bindData(fiscalData);
    }

    @Override
    public void showStaffName(String staffName) {
        // A null or empty name hides the row instead of showing a blank value.
        if (!TextUtils.isEmpty(staffName)) {
            mStaffNameView.setVisibility(VISIBLE);
            mStaffNameView.setText(staffName);
        } else {
            mStaffNameView.setVisibility(GONE);
        }
    }

    @Override
    public void showClientEmail(String  email) {
        // Same rule as the staff name: a null or empty email hides the row.
        if (!TextUtils.isEmpty(email)) {
            clientEmailView.setVisibility(VISIBLE);
            clientEmailView.setText(email);
        } else {
            clientEmailView.setVisibility(GONE);
        }
    }

    @Override
    public void setPrintVisibility(boolean isVisible) {
        if (mBtnPrint != null) {
            mBtnPrint.setVisibility(isVisible ? VISIBLE : GONE);
        }
        if (paymentDetailListener != null) {
            // The listener is told even when mBtnPrint is absent, so a host can show its own print
            // action.
            paymentDetailListener.printAvailable(isVisible);
        }
    }

    @Override
    public void setPrintEnable(boolean isEnable) {
        if (mBtnPrint != null) {
            mBtnPrint.setEnabled(isEnable);
        }
        if (paymentDetailListener != null) {
            paymentDetailListener.printEnable(isEnable);
        }
    }

    @Override
    public void setCancelVisibility(boolean isVisible) {
        mBtnCancel.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setRefundVisibility(boolean isVisible) {
        mBtnRefund.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setRefundEnable(boolean isVisible) {
        mBtnRefund.setEnabled(isVisible);
    }

    @Override
    public void setRefundFiscalDenied(boolean isFiscalDenied) {
        // The background depends on the button's current enabled state, so setRefundEnable must
        // run before this call for the right selector to be picked. For example, an enabled button
        // with isFiscalDenied true gets the fiscal_denied selector, while a disabled button gets
        // the disabled selector whatever the flag.
        if (mBtnRefund.isEnabled()) {
            if (isFiscalDenied) {
                mBtnRefund.setBackgroundResource(R.drawable.selector_button_fiscal_denied);
            } else {
                mBtnRefund.setBackgroundResource(R.drawable.selector_button_fiscal_allowed);
            }
        } else {
            mBtnRefund.setBackgroundResource(R.drawable.selector_button_fiscal_disabled);
        }
    }

    @Override
    public void setReturnDebtVisibility(boolean isVisible) {
        mBtnReturnDebt.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Host callbacks fed from showDescription, setPrintVisibility and setPrintEnable; updateTitle
     * receives the short description.
     */
    public interface PaymentDetailListener {
        void updateTitle(String title);

        void printAvailable(boolean isVisible);

        void printEnable(boolean isEnable);
    }
}
