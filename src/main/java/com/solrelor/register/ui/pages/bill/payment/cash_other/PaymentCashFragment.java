/*
 * Runs the cash payment screen, which shows the amount due, the cash the client hands over, the
 * change, an optional prepaid surcharge row and an email switcher. In onCreateView the fragment
 * injects itself, then builds, injects and attaches its own PaymentCashPresenter. From then on the
 * presenter drives the screen through the PaymentView and PaymentCashView callbacks: amount and
 * change text, one of the mode setters, and the button state. Typing and continue taps go back to
 * the presenter as onAmountChanged and onPaymentClick, but only in modes that install the amount
 * listeners. A remote payment is handed to the host activity as a PAYMENT_REMOTE event on the
 * shared EventBus.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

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
     * Set by appComponent.inject(this) in onCreateView and read only by remotePayment.
     */
    @Inject
    EventBus eventBus;

    @BindView(R.id.text_amount)
    TwoLineVerticalTextView amountText;

    @BindView(R.id.amount_cash_view)
    CashView amountCashView;

    @BindView(R.id.change_cash_view)
    CashView changeCashView;

    @BindView(R.id.vi_fr_payment_cash_line_under_prepaid)
    View lineUnderSurcharge;

    @BindView(R.id.cv_fr_payment_cash_surcharge)
    CashView surchargeCashView;

    @BindView(R.id.client_email_switcher)
    SwitcherWithTextView emailSwitcher;

    @BindView(R.id.layout_content)
    LinearLayout contentLayout;

    @BindView(R.id.btn_continue)
    CustomButton continueButton;

    @BindView(R.id.layout_main)
    LinearLayout mainLayout;

    /**
     * Created anew on each onCreateView rather than injected into the fragment, and destroyed
     * again in onDestroyView.
     */
    private PaymentCashPresenter paymentCashPresenter;
    /**
     * Assigned only in initEmailSwitcher, so the fragment keeps a reference to the wrapper that
     * ties emailSwitcher to the current payment document.
     */
    EmailSwitcherWrapper emailSwitcherWrapper;

    /**
     * The bundle carries only the title string resource under ARG_TITLE_STRING_ID, and no payment
     * data.
     */
    public static PaymentCashFragment newInstance() {
        PaymentCashFragment fragment = new PaymentCashFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.payment_process_cash_title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        // Without a context the application component is unreachable, so the whole setup is
        // skipped and paymentCashPresenter stays unset.
        if (getContext() == null) return;
        AppComponent appComponent = AppBase.class.cast(getContext().getApplicationContext()).getAppComponent();
        // Both injections run before onFirstViewAttach, so eventBus and the presenter's
        // dependencies are in place before the presenter receives this view.
        appComponent.inject(this);
        paymentCashPresenter = new PaymentCashPresenter();
        appComponent.inject(paymentCashPresenter);
        paymentCashPresenter.onFirstViewAttach(this);
        // The change field is output only: it is disabled, made non-editable and filled through
        // setChange.
        changeCashView.setEnabled(false);
        changeCashView.getEdit().setNotEditable();
        // Amount and change pass 8 as the last autosize argument, while the surcharge row passes
        // SURCHARGE_LENGTH_TO_START_RESIZING, which is 3.
        changeCashView.enableAutoTextSize(R.dimen.txt_size_16dp, R.dimen.auto_text_size_step, 8);
        amountCashView.enableAutoTextSize(R.dimen.txt_size_16dp, R.dimen.auto_text_size_step, 8);
        surchargeCashView.enableAutoTextSize(R.dimen.txt_size_16dp, R.dimen.auto_text_size_step, SURCHARGE_LENGTH_TO_START_RESIZING);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_by_cash;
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
    public void setContinueButtonText(boolean ready) {
        // For example, ready = true gives the payment_button_without_change label and false gives
        // continue_cap.
        String text = Util.getString(ready ? R.string.payment_button_without_change : R.string.continue_cap);
        continueButton.setText(text);
    }

    @Override
    public void setAmountActionLabel(boolean payment) {
        // The label is continue_cap in both cases; only the IME action changes, DONE for a payment
        // and UNSPECIFIED otherwise.
        int actionType = payment ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED;
        amountCashView.getEdit().setImeActionLabel(Util.getString(R.string.continue_cap), actionType);
    }

    @Override
    public void initEmailSwitcher(CurrentPaymentDocument currentPaymentDocument) {
        emailSwitcherWrapper = new EmailSwitcherWrapper(emailSwitcher, currentPaymentDocument);

    }

    @Override
    public void setPrepaymentMode(String amount) {
        // initAmountListeners below sets the action back to IME_ACTION_DONE, so in this mode the
        // later call decides the final action.
        setAmountActionLabel(false);
        toolbarPresenter.setTitle(Util.getString(R.string.common_prepayment));
        amountText.setText(amount);
        initAmountListeners();
    }

    @Override
    public void setFinalizePrepayment100Mode(String fullPaymentAmount, double prepayment) {
        continueButton.setText(Util.getString(R.string.finalize_receipt_finalize_payment));
        toolbarPresenter.setTitle(Util.getString(R.string.common_prepayment_settelmet));
        amountCashView.setHint(getString(R.string.common_client_has_prepaid));
        amountCashView.setText(String.valueOf(prepayment));
        amountCashView.setEnabled(false);
        amountText.setText(fullPaymentAmount);
        changeCashView.setText(String.valueOf(0));
    }

    @Override
    public void setFinalizePrepaymentMode(double prepayment) {
        setAmountActionLabel(false);
        toolbarPresenter.setTitle(Util.getString(R.string.common_prepayment_settelmet));
        changeCashView.setText(String.valueOf(0));
        surchargeCashView.setVisibility(View.VISIBLE);
        surchargeCashView.getEdit().setText(String.valueOf(prepayment));
        surchargeCashView.setEnabled(false);
        lineUnderSurcharge.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDefaultMode() {
        continueButton.setText(Util.getString(R.string.payment_button_without_change));
        initAmountListeners();
    }

    @Override
    public void setContinueButtonEnabled(boolean enable) {
        continueButton.setEnabled(enable);
    }

    @Override
    public void showErrorFinalizeReceipt() {
        Util.showToast(getString(R.string.finalize_receipr_error_finalize));
    }

    @Override
    public void remotePayment(double amount) {
        continueButton.setEnabled(false);
        eventBus.post(new MessageEvent(MessageEventCode.PAYMENT_REMOTE));
    }

    @Override
    public void paymentSuccess(Document document) {
        paymentCashPresenter.onPaymentSucces(document);
    }

    /**
     * Instance field initialised at construction, so it already holds 3 when onCreateView reads
     * it.
     */
    private int SURCHARGE_LENGTH_TO_START_RESIZING = 3;

    @OnClick(R.id.btn_cancel)
    @Optional
    public void onBtnCancelClicked() {
        onParentHome();
    }

    @OnClick(R.id.btn_continue)
    public void onBtnContinueClicked() {
        paymentCashPresenter.onPaymentClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released after the base class tears down the view.
        paymentCashPresenter.onDestroy();
    }

    /**
     * Called by setPrepaymentMode and setDefaultMode. The keyboard action on the amount field acts
     * like the continue button, but only while that button exists and is enabled. Every amount
     * change is forwarded to the presenter.
     */
    private void initAmountListeners() {
        EditText amountEdit = amountCashView.getEdit();
        amountEdit.setImeActionLabel(Util.getString(R.string.continue_cap), EditorInfo.IME_ACTION_DONE);
        amountEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (continueButton != null && continueButton.isEnabled()) {
                paymentCashPresenter.onPaymentClick();
            }
            // Returning true marks the action as handled even when it was ignored, so the editor's
            // default handling is skipped.
            return true;
        });
        if (amountCashView != null) {
            amountCashView.setOnChangeListener(amount -> paymentCashPresenter.onAmountChanged(amount));
        }
    }

    /**
     * The three toolbar overrides give the base class the back icon and the resource ids of the
     * toolbar and its title view.
     */
    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }
}
