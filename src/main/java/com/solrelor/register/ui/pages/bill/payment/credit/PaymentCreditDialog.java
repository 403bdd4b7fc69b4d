/*
 * Runs the dialog for paying a bill on credit. It shows the total, takes a client from an
 * autocomplete list, a return date from a calendar dialog, a deposit, and one or more client phone
 * numbers. On confirm, checkData validates these inputs in order and saves each phone as a Client
 * record; only if every check passes does the presenter's payCredit run with the deposit, date and
 * first saved client. Progress and errors come back through the ProgressView and ErrorView
 * callbacks, which post bus events or show toasts. On success the dialog opens the success screen
 * and dismisses itself.
 */
package com.solrelor.register.ui.pages.bill.payment.credit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Clients;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.adapters.spinner.AutoCompleteAdapterSimple;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.CalendarDialog;
import com.solrelor.register.ui.pages.bill.payment.SuccessPayActivity;
import com.solrelor.register.ui.presenters.payment.PaymentDataPresenter;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.solrelor.register.ui.views.ClientContactInputView;
import com.solrelor.register.ui.views.PriceView;
import com.solrelor.register.ui.views.input.AutocompleteInput;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PaymentCreditDialog extends BaseDialogFragment implements ProgressView, ErrorView, PaymentView {

    /**
     * Argument key written by createInstance and read in onCreateView to recover the bill total.
     */
    private static final String TOTAL_AMOUNT_KEY = "TOTAL_AMOUNT_KEY";
    @BindView(R.id.layout_main)
    ViewGroup mLayoutMain;
    @BindView(R.id.returnDateView)
    TextInput mReturnDateView;
    @BindView(R.id.depositView)
    PriceView mDepositView;
    @BindView(R.id.btnRefundCash)
    CustomFontButton mBtnConfirm;
    @BindView(R.id.viewNamePrice)
    TwoLineHorizontalTextView mNamePriceView;
    @BindView(com.obnolor.R.id.cancel_button)
    CustomFontButton mBtnCancel;
    @BindView(R.id.clientSpinner)
    AutocompleteInput mClientSpinner;
    @BindView(R.id.phoneBox)
    LinearLayout mPhoneBox;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    protected AutoCompleteAdapterSimple<Client> mClientAdapter;
    /**
     * Starts as today and changes only when the calendar dialog reports a selection.
     */
    protected Date mReturnedDate = new Date();
    /**
     * Filled from mDepositView by checkData and then passed to payCredit, so its value is valid
     * only right after checkData returns true.
     */
    double mDeposit = 0.0;
    /**
     * Set by checkData to the client built from the first non-empty phone; null whenever the last
     * check failed before or at the contact step.
     */
    protected Client mClient = null;
    PaymentDataPresenter mPaymentPresenter;
    private double totalPrice;

    /**
     * Stores the total in the arguments Bundle so it survives dialog recreation; the dialog must
     * be created here or onCreateView fails on missing arguments.
     */
    public static PaymentCreditDialog createInstance(double totalPrice) {
        PaymentCreditDialog dialog = new PaymentCreditDialog();
        Bundle payload = new Bundle();

        payload.putDouble(TOTAL_AMOUNT_KEY, totalPrice);
        dialog.setArguments(payload);
        return dialog;
    }

    @Override
    protected void onCreateView(View rootView) {
        // Without a context the method stops before injection and presenter creation, so the views
        // keep their layout defaults.
        if (getContext() == null) { return; }

        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(this);

        mPaymentPresenter = new PaymentDataPresenter(paymentDocumentProvider);

        // requireNonNull throws when no arguments were set; if the Bundle lacks the key, getDouble
        // returns 0.0.
        totalPrice = Objects.requireNonNull(getArguments()).getDouble(TOTAL_AMOUNT_KEY);

        // The date can only come from the calendar dialog, through the touch and focus handlers
        // below.
        mReturnDateView.setNotEditable();
        setReturnDate(new Date());
        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();
        mDepositView.setCurrency(currencyFormatter.cur());

        initClientSpinner();
        // With a null client this leaves a single empty phone row.
        updateContacts(null);

        mNamePriceView.setHint(getString(R.string.on_credit));
        mNamePriceView.setText(currencyFormatter.curAmount(totalPrice));

        // Attached last, after the fields the callbacks use are ready.
        mPaymentPresenter.attachView(this);
    }

    /**
     * Rebuilds the phone rows for a client: one filled row for each stored contact, then one empty
     * row. For example, a client with two saved phones gets three rows, and a null client gets
     * one. TransitionManager.go on a Scene for mLayoutMain runs the default transition, so the
     * change in rows is animated.
     */
    protected void updateContacts(final Client client) {
        final Scene scene = new Scene(mLayoutMain);
        TransitionManager.go(scene);

        mPhoneBox.removeAllViews();
        if (client != null) {
            // Contacts are looked up by the client's name, and a null or empty result leaves only
            // the empty row.
            List<String> phones = Clients.getContacts(client.getName());
            if (phones != null && !phones.isEmpty()) {
                for (String phone : phones) {
                    ClientContactInputView view = new ClientContactInputView(getContext());
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.bindData(phone);
                    mPhoneBox.addView(view);
                }
            }
        }
        // Always leave an empty field for a new contact
        ClientContactInputView view = new ClientContactInputView(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mPhoneBox.addView(view);
    }

    /**
     * The adapter is bound to the spinner's edit text and the name-sorted client list; choosing a
     * suggestion rebuilds the phone rows for that client.
     */
    protected void initClientSpinner() {
        List<Client> clients = Clients.getSortedList();
        mClientAdapter = new AutoCompleteAdapterSimple<>(mClientSpinner.getEditText(), clients);


        mClientSpinner.setAdapter(mClientAdapter);
        mClientSpinner.setOnItemClickListener((adapterView, view, position, l) -> {
            updateContacts(mClientAdapter.getItem(position));
        });
    }

    @OnFocusChange(R.id.returnDateView)
    void OnFocusChangeLocation(View v, boolean hasFocus) {
        if (hasFocus)
            showDateChooser();
    }

    /**
     * Opens the chooser when the finger lifts; returning true for every action consumes each touch
     * event, so the field does no touch handling of its own.
     */
    @OnTouch(R.id.returnDateView)
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                showDateChooser();
            }
            break;
        }
        return true;
    }
    private void setReturnDate(Date date) {
        mReturnedDate = date;
        mReturnDateView.setText(SysTools.formatDate(mReturnedDate));
    }
    /**
     * Opens the calendar on the current return date. The dialog is posted as a DialogMessageEvent
     * on the default bus instead of being shown here. Cancelling only shows a toast and keeps the
     * previous date.
     */
    private void showDateChooser() {
        CalendarDialog dialog = CalendarDialog.newInstance(
                mReturnedDate,
                new CalendarDialog.OnSelectedDateListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        setReturnDate(date);
                    }

                    @Override
                    public void onNoSelected() {
                        Util.showToast(R.string.enter_returned_date);
                    }
                }
        );
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: client
     * name, return date, deposit, deposit against the total, then at least one phone. For example,
     * with a total of 100, a deposit of 120 fails, while a deposit of 100 passes. Contacts are
     * written to storage during the last step, before payment starts, and are written again each
     * time confirm gets this far.
     */
    protected boolean checkData() {
        String clientName = mClientSpinner.getText();

        if (TextUtils.isEmpty(clientName)) {
            Util.showToast(R.string.enter_client_of_name);
            return false;
        } else if (mReturnedDate == null) {
            Util.showToast(R.string.enter_returned_date);
            return false;
        }
        mDeposit = mDepositView.getValue();
        // The deposit is rejected whenever Util.isNullDouble holds for the value read from the
        // view.
        if (Util.isNullDouble(mDeposit)) {
            Util.showToast("Empty deposit");
            return false;
        } else if (mDeposit > totalPrice) {
            Util.showToast(R.string.deposit_cannot_be_a_lot_of_total_price);
            return false;
        }

        // Cleared first so a client saved by an earlier confirm is not reused when no phone is
        // filled in now.
        mClient = null;
        // Save every entered contact; the first one becomes the payment client
        for (int i = 0; i < mPhoneBox.getChildCount(); i++) {
            ClientContactInputView v = (ClientContactInputView) mPhoneBox.getChildAt(i);
            final String phone = v.getClientContact();
            if (!TextUtils.isEmpty(phone)) {
                Client client = new Client.Builder()
                        .name(clientName)
                        .contact(phone)
                        .document_hash(0L)
                        .build();
                // Saved with insertOrReplace, so pressing confirm again with the same data
                // replaces the records instead of failing.
                client.insertOrReplace();
                // mClient is only set while null, so the first non-empty phone becomes the
                // payment client.
                if (mClient == null)
                    mClient = client;
            }
        }
        // Reached when every phone row is empty.
        if (mClient == null) {
            Util.showToast(R.string.enter_client_phone);
            return false;
        }
        return true;
    }

    /**
     * Confirm uses mDeposit, mReturnedDate and mClient, which checkData has just set; cancel uses
     * dismissAllowingStateLoss, which does not throw if state has already been saved.
     */
    @OnClick({R.id.btnRefundCash, com.obnolor.R.id.cancel_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRefundCash:
                if (checkData()) {
                    mPaymentPresenter.payCredit(mDeposit, mReturnedDate,mClient);
                }
                break;
            case com.obnolor.R.id.cancel_button:
                dismissAllowingStateLoss();
                break;
        }
    }



    /**
     * Progress is shown and hidden elsewhere, through MessageEvents on the default bus; the
     * presenter argument is ignored.
     */
    @Override
    public void showProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, MessageItem message) {
        BasePresenter.showErrorToast(message);
    }

    @Override
    public void networkError(Presenter presenter, MessageItem message) {
        BasePresenter.showErrorToast(message);
    }

    /**
     * Opens the success screen with the document hash, then closes this dialog;
     * dismissAllowingStateLoss lets this run even after state has been saved.
     */
    @Override
    public void paymentSuccess(Document document) {
        SuccessPayActivity.show(getActivity(),document.getDocument_hash());
        dismissAllowingStateLoss();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_pay_on_credit;
    }
}
