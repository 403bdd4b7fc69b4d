/*
 * Runs the screen for paying by an "other card": it shows the amount, a client e-mail switch and a
 * continue button, and it passes payment outcomes to the rest of the app as EventBus events. Once
 * the view exists, onViewCreated injects the provider and bus, wires the continue button and
 * creates the presenter. It then attaches this fragment to the presenter, which drives the screen
 * through the PaymentOtherCardView callbacks below. A finished payment is posted on the default
 * bus, while a remote payment request goes out on the injected bus.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.views.EmailSwitcherWrapper;
import com.solrelor.register.ui.presenters.bill.PaymentOtherCardPresenter;
import com.solrelor.register.ui.viewimpl.bill.PaymentOtherCardView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PaymentOtherCardFragment extends BaseFragmentWithToolbar implements PaymentOtherCardView{

    @BindView(R.id.text_amount)
    TwoLineVerticalTextView amountText;

    @BindView(R.id.client_email_switcher)
    SwitcherWithTextView clientEmailSwitcher;

    @BindView(R.id.btn_continue)
    CustomButton continueButton;

    @BindView(R.id.text_message)
    CustomFontTextView messageText;

    @BindView(R.id.layout_content)
    LinearLayout contentLayout;

    @BindView(R.id.layout_main)
    LinearLayout mainLayout;

    /**
     * Null until the presenter calls initEmailSwicher; this class creates the wrapper there and
     * never reads it itself.
     */
    EmailSwitcherWrapper emailSwitcherWrapper;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * Built in onViewCreated after injection, so the paymentDocumentProvider it is given is
     * already set; it stays null if onViewCreated returns early.
     */
    private PaymentOtherCardPresenter paymentOtherCardPresenter;

    @Inject EventBus eventBus;

    /**
     * Puts the title string resource into the fragment arguments under "ARG_TITLE_STRING_ID";
     * arguments survive fragment recreation, unlike constructor parameters.
     */
    public static PaymentOtherCardFragment newInstance() {

        PaymentOtherCardFragment fragment = new PaymentOtherCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_TITLE_STRING_ID", R.string.payment_process_other_card_title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_payment_other_card;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no context, injection, the button listener and the presenter are all skipped, and
        // the screen keeps its bare layout.
        if (getContext() == null) {
            return;
        }
        ((AppBase)getContext().getApplicationContext()).getAppComponent().inject(this);
        // The lambda reads paymentOtherCardPresenter when a click arrives, not now; clicks are
        // delivered on the main thread after this method returns, so the assignment below is
        // already in place.
        continueButton.setOnClickListener(btn -> paymentOtherCardPresenter.onPaymentClick() );

        paymentOtherCardPresenter = new PaymentOtherCardPresenter(paymentDocumentProvider);

        // Hands this fragment to the presenter as its view, so the presenter's calls reach the
        // PaymentOtherCardView methods below.
        paymentOtherCardPresenter.onFirstViewAttach(this);

    }

    @Override
    public void paymentSuccess(Document document) {
        // Sends the finished document's hash on the default bus, not on the injected eventBus used
        // by remotePayment.
        EventBus.getDefault().post(new PaymentSuccessMessageEvent(document.getDocument_hash()));
    }

    @Override
    public void remotePayment() {
        // Disabling the button blocks further taps from reaching onPaymentClick; nothing in this
        // class enables it again.
        continueButton.setEnabled(false);
        eventBus.post(new MessageEvent(MessageEventCode.PAYMENT_REMOTE));
    }

    @Optional
    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        onParentHome();
    }

    @Override
    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    @Override
    public void initEmailSwicher(CurrentPaymentDocument currentPaymentDocument) {
        emailSwitcherWrapper = new EmailSwitcherWrapper(clientEmailSwitcher, currentPaymentDocument);
    }

    /**
     * Only finalize mode changes the button label; the other modes change only the title and keep
     * the label from the layout.
     */
    @Override
    public void setFinalizePrepaymentMode() {
        setTitle(R.string.common_prepayment_settelmet);
        continueButton.setText(Util.getString(R.string.finalize_receipt_finalize_payment));
    }

    @Override
    public void setPrepaymentMode() {
        setTitle(R.string.payment_process_other_card_title);
    }

    @Override
    public void setDefaultMode(int fiscalFlags) {
        setTitle(R.string.payment_process_other_card_title);
    }

    /**
     * On tablets the toolbar title is left unchanged.
     */
    private void setTitle(int resId){
        if (!Util.isTablet()) toolbarPresenter.setTitle(getString(resId));
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

}
