/*
 * Dialog that collects an email and an activation code and asks IboxPresenter to check the
 * account. The confirm button is enabled only while both fields are non-empty, and confirm
 * validates the email and the code before calling checkAccount. The presenter reports back through
 * the view interfaces: progress is signalled by posting MessageEvents on the default EventBus,
 * errors become toasts, and success notifies the listener and closes the dialog. Leaving through
 * navigation or denied permissions calls the listener's onCancel.
 */
package com.solrelor.register.ui.dialogs.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppTestPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.IboxPresenter;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

/***
 * Activate Mobile Payment Client
 *
 */
@Deprecated
public class MobilePayActivationDialog extends BaseDialogFragmentWithToolbar implements ProgressView, SuccessView, ErrorView {

    @BindView(R.id.edtEmail)
    TextInput mEdtEmail;
    @BindView(R.id.edtActCode)
    TextInput mEdtActCode;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * The listener is held only in a field, not in the arguments Bundle, so a dialog recreated by
     * the system has no listener and the null checks skip every callback.
     */
    private PayActivationListener mOnResultListener;

    IboxPresenter mPaymentAccountPresenter = new IboxPresenter();

    public static MobilePayActivationDialog createInstance(PayActivationListener onResultListener) {

        MobilePayActivationDialog fragment = new MobilePayActivationDialog();
        fragment.mOnResultListener = onResultListener;
        fragment.setCancelable(true);

        Bundle args = new Bundle();
        // The title comes from this string resource, stored under the "arg_title_id" key in the
        // arguments.
        args.putInt("arg_title_id", R.string.activation_title);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        super.onNavigationClick();
        if (mOnResultListener != null) {
            mOnResultListener.onCancel();
        }
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_dialog_pay_activation;
    }

    @Override
    protected void onCreateView(View view) {
        super.onCreateView(view);
        // --- Events ---
        mEdtEmail.addTextChangedListener(textWatcher);
        mEdtActCode.addTextChangedListener(textWatcher);

        // With the test payment flag on, both fields are prefilled with fixed sample values.
        if (AppTestPreferences.____APP_TEST_PAYMENT_DATA) {
            mEdtEmail.setText("tester@test.example");
            mEdtActCode.setText("123123123");
        }

        // The presenter is attached after the views are bound, so its callbacks can reach the
        // fields; onDestroy detaches it.
        mPaymentAccountPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into the destroyed dialog.
        mPaymentAccountPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void close() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onPermissionsDenied(int permissionRequestCode) {
        super.onPermissionsDenied( permissionRequestCode );
        // The dialog closes first and then reports cancellation, as when leaving through the
        // navigation icon.
        dismissAllowingStateLoss();
        if (mOnResultListener != null) {
            mOnResultListener.onCancel();
        }
    }

    @Override
    public void onPermissionsGranted(int permissionRequestCode) {
        super.onPermissionsGranted( permissionRequestCode );
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        confirm();
    }

    void confirm() {

        String email = mEdtEmail.getText();
        String actCode = mEdtActCode.getText();

        // The checks run in order and stop at the first failure, focusing the field at fault; for
        // example, a valid email with an empty code shows the enter-code toast and focuses the
        // code field. The button state already requires both fields to be non-empty, but confirm
        // checks the code again and also validates the email format.
        if (!SysTools.checkEmail(email)) {
            Util.showErrorToast(R.string.email_is_wrong);
            mEdtEmail.requestFocus();
        } else if (TextUtils.isEmpty(actCode)) {
            Util.showErrorToast(R.string.enter_activation_code);
            mEdtActCode.requestFocus();
        } else {
            mPaymentAccountPresenter.checkAccount(email, actCode);
        }
    }

    /**
     * The watcher is created when the dialog is constructed, before onCreateView registers it on
     * both fields. Each edit recomputes the button state from both fields, so clearing either one
     * disables confirm.
     */
    TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            mBtnConfirm.setEnabled(mEdtEmail.getText().length() > 0 && mEdtActCode.getText().length() > 0);
        }
    };

    @Override
    public void showProgressBar(Presenter sourcer) {
        // Whatever handles these events on the default bus shows the progress bar, not this
        // dialog.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter sourcer) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter sourcer, MessageItem errorItem) {
        Util.showErrorToast(errorItem.getMessage());
    }

    @Override
    public void networkError(Presenter sourcer, MessageItem errorItem) {
        Util.showErrorToast(errorItem.getMessage());
    }

    @Override
    public void showSuccess(Presenter sourcer, MessageItem errorItem) {
        // The success message goes through the same toast helper as errors. Then the listener is
        // told, and the dialog is dismissed with state loss allowed.
        Util.showErrorToast(getString(R.string.activation_data_saved));

        if (mOnResultListener != null) {
            mOnResultListener.onSuccess();
        }

        dismissAllowingStateLoss();
    }
}
