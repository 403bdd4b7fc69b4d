/*
 * Other-card payment screen: it shows the amount, an email switcher and a continue button, and
 * splits work between two presenters. PaymentOtherCardPresenter is built from the first document
 * hash and finalize email in the arguments; it sets the mode and amount and handles the continue
 * click. The view methods pay and finalizePayment forward to PaymentDataPresenter, which reports
 * success through paymentSuccess. That result is posted on the EventBus as a
 * PaymentSuccessMessageEvent carrying the document hash.
 */
package com.solrelor.register.ui.pages.bill.payment.card_other;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.bill.views.EmailSwitcherWrapper;
import com.solrelor.register.ui.presenters.bill.PaymentOtherCardPresenter;
import com.solrelor.register.ui.presenters.payment.PaymentDataPresenter;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.solrelor.register.ui.viewimpl.bill.PaymentOtherCardView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.SwitcherWithTextView;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PaymentOtherCardFragment extends BaseFragmentWithToolbar implements
        PaymentView,
        PaymentOtherCardView {

    @Inject PaymentDocumentProvider paymentDocumentProvider;

    public static final String ARG_FIRST_DOCUMENT_HASH = "ARG_FIRST_DOCUMENT_HASH";
    private static final String KEY_FINALIZE_CLIENT_EMAIL = "KEY_FINALIZE_CLIENT_EMAIL";

    @BindView(R.id.text_message) CustomFontTextView messageText;
    @BindView(R.id.text_amount) TwoLineVerticalTextView amountText;
    @BindView(R.id.btn_continue) CustomButton continueButton;

    @BindView(R.id.layout_main) LinearLayout mainLayout;
    @BindView(R.id.layout_content) LinearLayout contentLayout;

    @BindView(R.id.client_email_switcher) SwitcherWithTextView clientEmailSwitcher;

    EmailSwitcherWrapper emailSwitcherWrapper;
    private PaymentDataPresenter paymentDataPresenter;
    private PaymentOtherCardPresenter paymentOtherCardPresenter;

    @Override public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    /**
     * The activity passes a hash of 0 when there is no prepayment document. The default title goes
     * under ARG_TITLE_STRING_ID.
     */
    public static PaymentOtherCardFragment newInstance(final long firstDocumentHash, final String finalizeClientEmail) {
        PaymentOtherCardFragment paymentOtherCardFragment = new PaymentOtherCardFragment();

        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.payment_process_other_card_title);
        args.putLong(ARG_FIRST_DOCUMENT_HASH, firstDocumentHash);
        args.putString(KEY_FINALIZE_CLIENT_EMAIL, finalizeClientEmail);
        paymentOtherCardFragment.setArguments(args);
        return paymentOtherCardFragment;
    }

    @Override protected int getViewLayoutID() {
        return R.layout.fragment_payment_other_card;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        // Without a context, injection and presenter setup are skipped and both presenters stay
        // null.
        if (context == null) return;

        ((AppBase) context.getApplicationContext()).getAppComponent().inject(this);

        // The listener only reads paymentOtherCardPresenter when clicked, so it works once the
        // setup below has assigned it.
        continueButton.setOnClickListener(btnView -> paymentOtherCardPresenter.onPaymentClick());

        paymentDataPresenter = new PaymentDataPresenter(paymentDocumentProvider);
        Bundle args = getArguments();
        // requireNonNull fails fast if the fragment was created without the arguments that
        // newInstance sets.
        paymentOtherCardPresenter = new PaymentOtherCardPresenter(
                Objects.requireNonNull(args).getLong(ARG_FIRST_DOCUMENT_HASH, 0L),
                args.getString(KEY_FINALIZE_CLIENT_EMAIL), paymentDocumentProvider);

        if (getContext() == null) return;
        // The data presenter is attached before onFirstViewAttach, so it is ready for any pay or
        // finalize call made during that first attach.
        paymentDataPresenter.attachView(this);
        paymentOtherCardPresenter.onFirstViewAttach(PaymentOtherCardFragment.this);
    }

    @Override public void paymentSuccess(Document document) {
        // Only the document hash is sent; subscribers work from that value.
        EventBus.getDefault().post(new PaymentSuccessMessageEvent(document.getDocument_hash()));
    }

    @OnClick(R.id.btn_cancel)
    @Optional
    public void onBtnCancelClicked() {
        // @Optional lets binding skip this handler when the layout has no btn_cancel.
        onParentHome();
    }

    @Override
    public void setAmount(String amount) {
        amountText.setText(amount);
    }

    @Override
    public void pay() {
        paymentDataPresenter.payOtherCard();
    }

    @Override
    public void finalizePayment(final Document firstPrepayOrRefundDocument,
                                final List<Transaction> transactions,
                                final PaymentType paymentType,
                                final String email) {
        paymentDataPresenter.finalizePayment(firstPrepayOrRefundDocument, transactions, paymentType, email);
    }

    @Override
    public void initEmailSwicher(CurrentPaymentDocument currentPaymentDocument) {
        // A new wrapper is made on each call, binding the switcher to the given document.
        emailSwitcherWrapper = new EmailSwitcherWrapper(clientEmailSwitcher, currentPaymentDocument);
    }

    @Override
    public void setFinalizePrepaymentMode() {
        setTitle(R.string.common_prepayment_settelmet);
        // Finalize mode changes both the title and the continue button label.
        continueButton.setText(Util.getString(R.string.finalize_receipt_finalize_payment));
    }

    @Override
    public void setPrepaymentMode() {
        setTitle(R.string.payment_process_other_card_title);
    }

    @Override
    public void setDefaultMode(int titleResId) {
        setTitle(titleResId);
    }

    private void setTitle(int titleResId) {
        // On tablets the screen is a dialog, so the toolbar title is left unchanged.
        if (!Util.isTablet()) {
            toolbarPresenter.setTitle(getString(titleResId));
        }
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
