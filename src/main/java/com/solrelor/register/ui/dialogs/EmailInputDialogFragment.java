/*
 * Shows an email-entry dialog on top of TextInputDialogFragment. The factory methods put the
 * title, hint, button labels, an email input type and an optional default address into the
 * arguments. onCreateView hides the description and enables the right button only while the text
 * is a valid email. The left button hides the keyboard, reports a cancel and dismisses; the right
 * button does the same but passes the typed text to the confirm callback. A framework cancel also
 * reports clickCancelButton.
 */
package com.solrelor.register.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class EmailInputDialogFragment extends TextInputDialogFragment {
    protected OnEmailInputDialogClickListener mListener;

    /**
     * Nothing in this class reads these keys back; values such as mInputHint and
     * mInputDefaultValue arrive through the base class, so the key strings must match the ones it
     * expects. Every factory also makes the dialog non-cancellable.
     */
    public static EmailInputDialogFragment createInstance(String hint, String inputDefaultValue) {
        EmailInputDialogFragment dialogFragment = new EmailInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_TITLE", hint);
        bundle.putString("ARG_INPUT_HINT", Util.getString(R.string.dialog_email_hint));
        bundle.putString("ARG_BUTTON_LEFT_NAME", Util.getString(R.string.common_cancel));
        bundle.putString("ARG_BUTTON_RIGHT_NAME", Util.getString(R.string.dialog_email_save));
        bundle.putInt("ARG_INPUT_TYPE", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        bundle.putString("ARG_INPUT_DEFAULT", inputDefaultValue);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * Same as createInstance, except the right button is labelled for sending.
     */
    public static EmailInputDialogFragment createInstanceForSend(String hint, String inputDefaultValue) {
        EmailInputDialogFragment dialogFragment = new EmailInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_TITLE", hint);
        bundle.putString("ARG_INPUT_HINT", Util.getString(R.string.dialog_email_hint));
        bundle.putString("ARG_BUTTON_LEFT_NAME", Util.getString(R.string.common_cancel));
        bundle.putString("ARG_BUTTON_RIGHT_NAME", Util.getString(R.string.dialog_email_send));
        bundle.putInt("ARG_INPUT_TYPE", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        bundle.putString("ARG_INPUT_DEFAULT", inputDefaultValue);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * Same again, with the right button labelled for continuing.
     */
    public static EmailInputDialogFragment createInstanceForContinue(String hint, String inputDefaultValue) {
        EmailInputDialogFragment dialogFragment = new EmailInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_TITLE", hint);
        bundle.putString("ARG_INPUT_HINT", Util.getString(R.string.dialog_email_hint));
        bundle.putString("ARG_BUTTON_LEFT_NAME", Util.getString(R.string.common_cancel));
        bundle.putString("ARG_BUTTON_RIGHT_NAME", Util.getString(R.string.dialog_email_continue));
        bundle.putInt("ARG_INPUT_TYPE", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        bundle.putString("ARG_INPUT_DEFAULT", inputDefaultValue);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    public static EmailInputDialogFragment createInstance(String hint) {
        // An empty default means no prefilled text, because onCreateView only fills the field when
        // the default is non-empty.
        return EmailInputDialogFragment.createInstance(hint, "");
    }

    public static EmailInputDialogFragment createInstance(int hint) {
        // The resource-id overloads resolve the title text first and delegate to the String
        // versions.
        return EmailInputDialogFragment.createInstance(Util.getString(hint));
    }

    public static EmailInputDialogFragment createInstance(int hint, String inputDefaultValue) {
        return EmailInputDialogFragment.createInstance(Util.getString(hint), inputDefaultValue);
    }

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);
        mDescriptionView.setVisibility(View.GONE);
        // Starts disabled, and only the watcher below can enable it.
        mBtnRight.setEnabled(false);
        // Registered before the default value is set, so setting that value also runs the check. A
        // default that passes Util.isEmailValid enables the button at once; an invalid or missing
        // default leaves it disabled.
        mInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Активировать или деактивировать правую кнопку
                mBtnRight.setEnabled(Util.isEmailValid(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mInputView.setHint(mInputHint);

        if (!TextUtils.isEmpty(mInputDefaultValue)) {
            mInputView.setText(mInputDefaultValue);
            // Selecting the whole default (range 0 to 11 for an 11-character address) means the
            // first keystroke replaces it.
            mInputView.setSelection(0, mInputDefaultValue.length());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A framework cancel reports the same clickCancelButton as the left button. The left
        // button's path uses dismissAllowingStateLoss, which does not trigger onCancel, so each
        // path yields one cancel callback.
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.clickCancelButton();
        }
    }

    public void setListener(OnEmailInputDialogClickListener listener) {
        this.mListener = listener;
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button: {
                // The keyboard is hidden before dismissing, while the input view is still
                // attached.
                Util.hideSoftKeyboard(mInputView);
                if (mListener != null) {
                    mListener.clickCancelButton();
                }
                dismissAllowingStateLoss();
                break;
            }
            case R.id.right_button: {
                Util.hideSoftKeyboard(mInputView);
                if (mListener != null) {
                    // The text is passed untrimmed. It has passed Util.isEmailValid, since the
                    // button is only enabled in that case.
                    mListener.clickConfirmButton(mInputView.getText().toString());
                }
                dismissAllowingStateLoss();
                break;
            }
        }
    }

    public interface OnEmailInputDialogClickListener {
        void clickConfirmButton(String text);

        /**
         * A default no-op, so callers that only care about confirmation can implement a single
         * method.
         */
        default void clickCancelButton() {

        }
    }
}
