/*
 * Shows the cash-payment screen: amount due, cash received, change, an optional surcharge line and
 * a client email switcher. onCreateView builds a PaymentCashPresenter from the fragment arguments,
 * injects it and attaches it; from then on the presenter drives the screen through the view
 * methods below, switching between default, prepaid and prepayment-finalize modes. Input flows
 * back to the presenter: amount edits through onAmountChanged, and the continue button or keyboard
 * action through onPaymentClick. setPaymentPresenter must run before onDestroyView, which detaches
 * that presenter.
 */
package com.solrelor.register.ui.pages.bill.payment.cash;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.views.EmailSwitcherWrapper;
import com.solrelor.register.ui.presenters.bill.PaymentCashPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentDataPresenter;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.solrelor.register.ui.viewimpl.bill.PaymentCashView;
import com.solrelor.register.ui.views.CashView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PaymentCashFragment extends BaseFragmentWithToolbar implements PaymentView, PaymentCashView {
    /**
     * Both newInstance variants set the title id, but only the second sets this key; its presence
     * decides which values the presenter is built with.
     */
    public final static String ARG_FIRST_DOCUMENT_HASH = "ARG_FIRST_DOCUMENT_HASH";
    private static final String ARG_FINALIZE_CLIENT_EMAIL = "ARG_FINALIZE_CLIENT_EMAIL";

    @BindView(R.id.text_amount)
    TwoLineVerticalTextView amountText;
    @BindView(R.id.client_email_switcher)
    SwitcherWithTextView emailSwitcher;
    @BindView(R.id.btn_continue)
    CustomButton continueButton;
    @BindView(R.id.layout_content)
    LinearLayout contentLayout;
    @BindView(R.id.layout_main)
    LinearLayout mainLayout;

    @BindView(R.id.amount_cash_view)
    CashView amountCashView;
    @BindView(R.id.change_cash_view)
    CashView changeCashView;

    @BindView(R.id.cv_fr_payment_cash_surcharge)
    CashView surchargeCashView;
    @BindView(R.id.vi_fr_payment_cash_line_under_prepaid)
    View lineUnderSurcharge;

    @Inject
    EventBus eventBus;

    private PaymentCashPresenter paymentCashPresenter;
    private PaymentDataPresenter paymentPresenter;

    /**
     * Stays null until initEmailSwitcher runs.
     */
    EmailSwitcherWrapper emailSwitcherWrapper;

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_by_cash;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @SuppressWarnings("SameParameterValue")
    public static PaymentCashFragment newInstance() {
        PaymentCashFragment fragment = new PaymentCashFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.payment_process_cash_title);
        fragment.setArguments(args);
        return fragment;
    }

    public static PaymentCashFragment newInstance(long localHash, String settlementClientEmail) {
        PaymentCashFragment fragment = new PaymentCashFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.payment_process_cash_title);
        args.putLong(ARG_FIRST_DOCUMENT_HASH, localHash);
        args.putString(ARG_FINALIZE_CLIENT_EMAIL, settlementClientEmail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(View fragmentView, Bundle savedInstanceState) {
        super.onCreateView(fragmentView, savedInstanceState);
        // With no context, the method stops before injection and before the presenter is set up.
        if (getContext() == null) {
            return;
        }
        AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(this);

        // The presenter must be created before appComponent injects into it, and injected before
        // onFirstViewAttach.
        initPaymentCashPresenter();

        appComponent.inject(paymentCashPresenter);
        paymentCashPresenter.onFirstViewAttach(this);

        // The change field is output only: it is disabled and its edit text is made non-editable,
        // so only setChange and the mode setters write to it.
        changeCashView.setEnabled(false);
        changeCashView.getEdit().setNotEditable();
    }

    @Override
    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    @Override
    public void setChange(String change) {
        changeCashView.setText(change);
    }

    @Override
    public void setContinueButtonText(boolean removedPreviousChange) {
        // true shows the "without change" label; false shows the plain continue label.
        String buttonText = Util.getString(removedPreviousChange ? R.string.payment_button_without_change : R.string.continue_cap);
        continueButton.setText(buttonText);
    }

    @Override
    public void setAmountActionLabel(boolean resetedChange) {
        // Chooses IME_ACTION_DONE for true and IME_ACTION_UNSPECIFIED for false; the label reads
        // "continue" either way.
        amountCashView.getEdit().setImeActionLabel(Util.getString(R.string.continue_cap), resetedChange ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    @Override
    public void initEmailSwitcher(CurrentPaymentDocument document) {
        emailSwitcherWrapper = new EmailSwitcherWrapper(emailSwitcher, document);
    }

    /**
     * setDefaultMode and the final initAmountListeners both set the amount field's action to DONE.
     * Since initAmountListeners runs last, the field ends with DONE, and its editor action
     * listener is replaced with an equal one.
     */
    @Override
    public void setPrepaidMode(String amount) {
        setDefaultMode();
        setAmountActionLabel(false);
        toolbarPresenter.setTitle(Util.getString(R.string.common_prepayment));
        amountText.setText(amount);
        initAmountListeners();
    }

    @Override
    public void setFinalizePrepayment100Mode(String amount, double prepaidPriceWithSurcharge) {
        continueButton.setText(Util.getString(R.string.finalize_receipt_finalize_payment));

        toolbarPresenter.setTitle(Util.getString(R.string.common_prepayment_settelmet));

        amountCashView.setHint(getString(R.string.common_client_has_prepaid));
        amountCashView.setText(String.valueOf(prepaidPriceWithSurcharge));
        amountCashView.setEnabled(false);
        amountText.setText(amount);
        changeCashView.setText(String.valueOf(0));
    }

    @Override
    public void setFinalizePrepaymentMode(double prepaidPriceWithSurcharge) {
        setDefaultMode();
        setAmountActionLabel(false);
        toolbarPresenter.setTitle(Util.getString(R.string.common_prepayment_settelmet));

        changeCashView.setText(String.valueOf(0));

        surchargeCashView.setVisibility(View.VISIBLE);
        surchargeCashView.getEdit().setText(String.valueOf(prepaidPriceWithSurcharge));
        surchargeCashView.setEnabled(false);

        lineUnderSurcharge.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultMode() {
        continueButton.setText(Util.getString(R.string.payment_button_without_change));
        initAmountListeners();
    }

    @Override
    public void setContinueButtonEnabled(boolean isEnabled) {
        continueButton.setEnabled(isEnabled);
    }

    @Override
    public void showErrorFinalizeReceipt() {
        Util.showErrorToast(getString(R.string.finalize_receipr_error_finalize));
    }

    @Override
    public void remotePayment(double amount) {
        continueButton.setEnabled(false);
        eventBus.post(new MessageEvent(MessageEventCode.PAYMENT_REMOTE));
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void paymentSuccess(Document document) {
        // Forwards to the presenter's onPaymentSucces rather than to the activity.
        paymentCashPresenter.onPaymentSucces(document);
    }

    @SuppressWarnings("unused")
    @Optional
    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        onParentHome();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_continue)
    public void onBtnContinueClicked() {
        paymentCashPresenter.onPaymentClick();
    }


    @Override
    public void onDestroyView() {
        // Requires setPaymentPresenter to have run, since paymentPresenter is detached here
        // without a check.
        super.onDestroyView();
        paymentPresenter.detachView();
        paymentCashPresenter.onDestroy();
    }

    @Override
    public void setPaymentPresenter(PaymentDataPresenter paymentPresenter) {
        // Attaches this fragment as the view immediately; onDestroyView detaches it.
        this.paymentPresenter = paymentPresenter;
        paymentPresenter.attachView(this);
    }

    private void initAmountListeners() {
        EditText editText = amountCashView.getEdit();
        editText.setImeActionLabel(Util.getString(R.string.continue_cap), EditorInfo.IME_ACTION_DONE);
        // The keyboard action starts payment only when the continue button exists and is enabled,
        // just as a tap would. It returns true, so the action is consumed even when nothing
        // happens.
        editText.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (continueButton != null && continueButton.isEnabled()) {
                paymentCashPresenter.onPaymentClick();
            }
            return true;
        });

        if (amountCashView != null) {
            amountCashView.setOnChangeListener(amount -> paymentCashPresenter.onAmountChanged(amount));
        }
    }

    private void initPaymentCashPresenter() {
        // getArguments is expected to be non-null, and both newInstance variants ensure that.
        // newInstance(42, "x") leads to PaymentCashPresenter(42, "x"); newInstance() carries no
        // hash key, so the presenter gets (0, "").
        if (getArguments().containsKey(ARG_FIRST_DOCUMENT_HASH)) {
            Bundle args = getArguments();
            paymentCashPresenter = new PaymentCashPresenter(args.getLong(ARG_FIRST_DOCUMENT_HASH, 0), args.getString(ARG_FINALIZE_CLIENT_EMAIL, ""));
        } else {
            paymentCashPresenter = new PaymentCashPresenter(0, "");
        }
    }
}
