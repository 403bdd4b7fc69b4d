/*
 * Collects a payment account's email and activation code and hands them to a
 * FiscalAccountListener. createInstance keeps the listener in a field and puts only the title
 * resource id into the arguments. onCreateView wires a keyboard observer and a shared text
 * watcher, and it prefills the fields from PaymentAccount. When the test flag is on, it also adds
 * one button per test account. Confirmation, whether from the button or the keyboard action, runs
 * through confirm(). confirm() re-validates both fields and calls onSuccess only when both pass.
 * The toolbar close icon and the optional cancel button both end in onCancel.
 */
package com.solrelor.register.ui.pages.print;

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
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.KeyboardObserver;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import javax.annotation.Nullable;

/**
 * Registers itself as the KeyboardObserver's listener, so the confirm button's visibility follows
 * the soft keyboard on mobile devices.
 */
public class FiscalAccountFragment extends BaseFragmentWithToolbar implements KeyboardObserver.KeyboardListener {

    @BindView(R.id.edtEmail)
    TextInput mEdtEmail;
    @BindView(R.id.edtActCode)
    TextInput mEdtActCode;
    /**
     * This view is looked up with a plain find in the binding, so the field is null when the
     * layout has no such id, and then no cancel click handler exists.
     */
    @BindView(com.obnolor.R.id.cancel_button)
    @Nullable
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.no_data_link)
    CustomFontTextView noDataLink;
    @BindView(R.id.test_data_buttons_layout)
    ViewGroup testDataButtonsLayout;

    /**
     * Held only in this field, never in the arguments Bundle, so every use of it is guarded by a
     * null check.
     */
    private FiscalAccountListener accountListener;
    private KeyboardObserver keyboardObserver;

    /**
     * The listener must be supplied here because nothing else in the class sets accountListener.
     */
    public static FiscalAccountFragment createInstance(FiscalAccountListener accountListener) {
        FiscalAccountFragment fragment = new FiscalAccountFragment();
        fragment.accountListener = accountListener;
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.device_model_remote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_pay_activation;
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
    public void onNavigationClick() {
        super.onNavigationClick();
        if (accountListener != null) {
            accountListener.onCancel();
        }
    }

    /**
     * Hides the confirm button while the keyboard is open, only on mobile; the keyboard's editor
     * action still reaches confirm() during that time.
     */
    @Override
    public void onSoftKeyboardShow() {
        if (Util.isMobile()) {
            if (mBtnConfirm != null) {
                mBtnConfirm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSoftKeyboardHide() {
        if (Util.isMobile()) {
            if (mBtnConfirm != null) {
                mBtnConfirm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);
        keyboardObserver = new KeyboardObserver(rootView);
        keyboardObserver.setKeyboardListener(this);
        // One watcher is shared by both inputs, so an edit in either field recomputes the confirm
        // button's enabled state from both values.
        mEdtEmail.addTextChangedListener(textWatcher);
        mEdtActCode.addTextChangedListener(textWatcher);

        noDataLink.setVisibility(View.GONE);

        // In test mode an activated account refills both the email and the code. Otherwise only
        // the email is restored, so the code must be typed again.
        if (AppTestPreferences.____APP_TEST_PAYMENT_DATA) {
            if (PaymentAccount.isActivated()) {
                mEdtEmail.setText(PaymentAccount.getEmail());
                mEdtActCode.setText(PaymentAccount.getActivationCode());
            }
            showTestAccountButtons();
        } else {
            if(PaymentAccount.isActivated()) {
                mEdtEmail.setText(PaymentAccount.getEmail());
            }
        }

        // Every editor action, whatever its actionId, is consumed, and all but key-up events run
        // the full confirm() validation. The IME path therefore skips the button's enabled state but not the checks.
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            confirm();
            return true;
        };

        mEdtEmail.getEditText().setOnEditorActionListener(editorActionListener);
        mEdtActCode.getEditText().setOnEditorActionListener(editorActionListener);
    }

    /**
     * Adds one button per entry in the test data list. A tap fills both fields, which fires the
     * watcher and so can enable confirm.
     */
    private void showTestAccountButtons() {
        testDataButtonsLayout.setVisibility(View.VISIBLE);
        for(AppTestPreferences.IboxTestAccount account : AppTestPreferences.getTestDataList()) {
            Button btn = new Button(getContext());
            btn.setText(account.getDescription());
            btn.setOnClickListener(view -> {
                mEdtEmail.setText(account.getLogin());
                mEdtActCode.setText(account.getPassword());
            });
            testDataButtonsLayout.addView(btn);
        }
    }

    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mBtnConfirm.setEnabled(Util.isEmailValid(mEdtEmail.getText()) && mEdtActCode.getText().length() > 0);
        }
    };

    /**
     * Checks the email before the code, so only the first failing field gets a toast and the
     * focus. Example: a bad email with an empty code reports only the email.
     */
    void confirm() {
        String login = mEdtEmail.getText();
        String password = mEdtActCode.getText();

        if (!SysTools.checkEmail(login)) {
            Util.showToast(R.string.email_is_wrong);
            mEdtEmail.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Util.showToast(R.string.enter_activation_code);
            mEdtActCode.requestFocus();
            return;
        }
        // Hides the keyboard before the callback runs, while this fragment's activity is still the
        // one being used.
        Util.hideSoftKeyboard(this.getActivity());

        if (accountListener != null) {
            accountListener.onSuccess(login, password);
        }
    }

    @OnClick(R.id.btn_confirm)
    @Optional
    public void onConfirmClicked(View view) {
        confirm();
    }

    @OnClick(com.obnolor.R.id.cancel_button)
    @Optional
    public void onCancelClicked(View view) {
        // Leaves the screen first and then notifies the listener, so a listener that opens another
        // screen does so after this one is gone.
        onParentHome();
        if (accountListener != null) {
            accountListener.onCancel();
        }
    }

}
