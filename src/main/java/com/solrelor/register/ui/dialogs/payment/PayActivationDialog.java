/*
 * Collects an email and an activation code for a payment account, checks them on the device and
 * passes them, with the account type, to IboxPresenter. The presenter reports back through the
 * progress, error and success view callbacks. createInstance puts the title and the account type
 * in the arguments, and onArguments reads the type back. onCreateView fills in the email from the
 * matching stored account, wires the text watcher and the keyboard actions, and attaches the
 * presenter. On success the dialog shows a toast, calls PayActivationListener.onSuccess and
 * closes; the close icon and the cancel button call onCancel. When the test flag is set, stored
 * test data fills the fields instead, and one button is added for each test account.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.AppTestPreferences;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.acquiring.AcquiringRequestDialogFragment;
import com.solrelor.register.ui.presenters.IboxPresenter;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;
import com.obnolor.R;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class PayActivationDialog extends BaseDialogFragmentWithToolbar
        implements ProgressView, SuccessView, ErrorView, KeyboardObserver.KeyboardListener {
    private static final String ARG_ACCOUNT_TYPE = "ARG_ACCOUNT_TYPE";
    @BindView(com.solrelor.register.R.id.edtEmail)
    TextInput mEdtEmail;

    @BindView(com.solrelor.register.R.id.edtActCode)
    TextInput mEdtActCode;

    /**
     * May be missing from the layout. It is bound only when present and is used only through its
     * click handler.
     */
    @BindView(R.id.cancel_button)
    @Nullable
    Button mBtnCancel;

    @BindView(com.solrelor.register.R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(com.solrelor.register.R.id.no_data_link)
    CustomFontTextView noDataLink;

    private PayActivationListener onResultListener;

    /**
     * Attached in onCreateView and detached in onDestroy.
     */
    IboxPresenter mPaymentAccountPresenter = new IboxPresenter();

    @BindView(com.solrelor.register.R.id.test_data_buttons_layout)
    ViewGroup testDataButtonsLayout;

    private KeyboardObserver keyboardObserver;
    private IboxAccountType accountType;

    /**
     * The account type goes into the arguments, so it survives the fragment being recreated; the
     * result listener does not.
     */
    public static PayActivationDialog createInstance(IboxAccountType accountType, PayActivationListener onResultListener) {
        PayActivationDialog dialog = new PayActivationDialog();
        dialog.onResultListener = onResultListener;
        dialog.setCancelable(true);
        Bundle args = new Bundle();
        args.putInt("arg_title_id", com.solrelor.register.R.string.activation_title);
        args.putSerializable(ARG_ACCOUNT_TYPE, accountType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        // getSerializable returns null when the key is missing. In that case no account branch in
        // onCreateView matches and no email is filled in.
        accountType = (IboxAccountType) arguments.getSerializable(ARG_ACCOUNT_TYPE);
    }

    @Override
    public int getToolbarResId() {
        return com.solrelor.register.R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return com.solrelor.register.R.id.toolbar_title;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        // After the parent's own handling, the listener is told about a cancel.
        if (onResultListener != null) onResultListener.onCancel();
    }


    @Override
    public void onSoftKeyboardShow() {
        // Only on phones: the confirm button is hidden while the soft keyboard is open and shown
        // again when the keyboard closes.
        if (Util.isMobile()) if (mBtnConfirm != null) mBtnConfirm.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardHide() {
        if (Util.isMobile()) if (mBtnConfirm != null) mBtnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        keyboardObserver = new KeyboardObserver(view);
        keyboardObserver.setKeyboardListener(this);

        // One watcher serves both fields, so the confirm button's state is updated whichever field
        // changes.
        mEdtEmail.addTextChangedListener(textWatcher);
        mEdtActCode.addTextChangedListener(textWatcher);

        // With the test flag set, both the email and the code come from the main stored account if
        // it is activated, whatever accountType is. Otherwise only the email is filled in, from
        // the store that matches accountType, and the code is always typed by hand.
        if (AppTestPreferences.____APP_TEST_PAYMENT_DATA) {
            if (PaymentAccount.isActivated()) {
                mEdtEmail.setText(PaymentAccount.getEmail());
                mEdtActCode.setText(PaymentAccount.getActivationCode());
            }

            showTestAccountButtons();
        } else {
            if (accountType == IboxAccountType.MAIN) {
                if (PaymentAccount.isActivated()) mEdtEmail.setText(PaymentAccount.getEmail());
            } else if (accountType == IboxAccountType.LINK_PAYMENT) {
                if (LinkPaymentAccount.isActivated()) mEdtEmail.setText(LinkPaymentAccount.getEmail());
            }
        }


        // Any editor action on either field triggers confirm once per key press; returning true
        // consumes it.
        TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> {
            // A soft-keyboard action arrives with a null event. A hardware Enter sends both a down
            // and an up event, and only the down event confirms.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                confirm();
            }
            return true;
        };

        mEdtEmail.getEditText().setOnEditorActionListener(onEditorActionListener);
        mEdtActCode.getEditText().setOnEditorActionListener(onEditorActionListener);

        // The link to request acquiring is hidden when the setting says it is not available.
        if (!SettingProvider.isAcquiringRequestAvailable())
            noDataLink.setVisibility(View.GONE);

        mPaymentAccountPresenter.attachView(this);
    }

    @Override
    protected int getViewLayoutID() {
        return com.solrelor.register.R.layout.dialog_pay_activation;
    }

    private void showTestAccountButtons() {
        testDataButtonsLayout.setVisibility(View.VISIBLE);

        // Adds one button for each test account. Tapping it fills both fields but does not submit.
        for (AppTestPreferences.IboxTestAccount account : AppTestPreferences.getTestDataList()) {
            Button btn = new Button(getContext());
            btn.setText(account.getDescription());
            btn.setOnClickListener(v -> {
                mEdtEmail.setText(account.getLogin());
                mEdtActCode.setText(account.getPassword());
            });
            testDataButtonsLayout.addView(btn);
        }
    }

    TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

            // Confirm is enabled only when the email passes isEmailValid and the code is not
            // empty. A valid email with an empty code keeps the button disabled.
            boolean ena = Util.isEmailValid(mEdtEmail.getText()) && mEdtActCode.getText().length() > 0;
            mBtnConfirm.setEnabled(ena);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the parent's onDestroy.
        mPaymentAccountPresenter.detachView();
    }

    /**
     * The checks are done again here because keyboard actions call confirm even when the button is
     * disabled. The email is checked with SysTools.checkEmail, a different check from the
     * watcher's, and before the code. The first check that fails shows a toast, moves focus to
     * that field and stops.
     */
    void confirm() {
        String email = mEdtEmail.getText();
        String code = mEdtActCode.getText();

        if (!SysTools.checkEmail(email)) {
            Util.showToast(com.solrelor.register.R.string.email_is_wrong);
            mEdtEmail.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Util.showToast(com.solrelor.register.R.string.enter_activation_code);
            mEdtActCode.requestFocus();
            return;
        }

        // The keyboard is hidden before the account check is sent.
        Util.hideSoftKeyboard(getActivity());

        mPaymentAccountPresenter.checkAccount(email, code, accountType);
    }

    @OnClick(R.id.cancel_button)
    @Optional
    public void onCancelClicked(View view) {
        if (onResultListener != null) onResultListener.onCancel();
        dismissAllowingStateLoss();
    }

    @OnClick(com.solrelor.register.R.id.btn_confirm)
    @Optional
    public void onConfirmClicked(View view) {
        confirm();
    }

    @OnClick(com.solrelor.register.R.id.no_data_link)
    @Optional
    public void onNoDataLinkClicked(View view) {
        // The acquiring request dialog is posted as a sticky event, so a subscriber that registers
        // later still receives it. This dialog stays open.
        AcquiringRequestDialogFragment dialog = AcquiringRequestDialogFragment.createInstance(false);
        DialogMessageEvent event = new DialogMessageEvent(dialog);
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // Progress is shown through the event bus, not inside this dialog. The hide event is
        // posted as sticky, so a subscriber that registers later still gets it.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, MessageItem responseError) {
        // Both server errors and network errors only show the message as a toast; the dialog stays
        // open so the user can try again.
        Util.showToast(responseError.getMessage());
    }

    @Override
    public void networkError(Presenter presenter, MessageItem responseError) {
        Util.showToast(responseError.getMessage());
    }

    @Override
    public void showSuccess(Presenter presenter, MessageItem messages) {
        // Order on success: toast, then the listener, then close.
        Util.showToast(getString(com.solrelor.register.R.string.activation_data_saved));

        if (onResultListener != null) onResultListener.onSuccess();

        dismissAllowingStateLoss();
    }

}
