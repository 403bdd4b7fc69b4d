/*
 * Asks the user for one piece of text in a dialog with a title, a description, an input field of a
 * given input type and two buttons. A factory packs the strings into the arguments bundle,
 * onArguments copies them into fields, and onCreateView fills the views, shows the soft keyboard
 * and focuses the input. The left button and a cancel of the dialog report clickCancelButton; the
 * right button reports clickConfirmButton with the typed text. The listener is set with
 * setListener after creation and is held only in a field, not in the arguments.
 */
package com.solrelor.register.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class TextInputDialogFragment extends BaseDialogFragment {
    protected final static String ARG_INPUT_HINT = "ARG_INPUT_HINT";
    protected final static String ARG_BUTTON_LEFT_NAME = "ARG_BUTTON_LEFT_NAME";
    protected final static String ARG_BUTTON_RIGHT_NAME = "ARG_BUTTON_RIGHT_NAME";
    protected final static String ARG_TITLE = "ARG_TITLE";
    protected final static String ARG_INPUT_TYPE = "ARG_INPUT_TYPE";
    /**
     * When this key is absent or its value is empty, the input starts blank.
     */
    protected final static String ARG_INPUT_DEFAULT = "ARG_INPUT_DEFAULT";
    @BindView(R.id.input_view)
    CustomFontEditText mInputView;
    @BindView(R.id.title_view)
    CustomFontTextView mTitleView;
    @BindView(R.id.description_view)
    CustomFontTextView mDescriptionView;
    @BindView(R.id.left_button)
    Button mBtnLeft;
    @BindView(R.id.right_button)
    Button mBtnRight;

    protected String mInputHint;
    protected String mButtonLeftName;
    protected String mButtonRightName;
    protected String mTitle;
    protected int mInputType;
    protected String mInputDefaultValue;

    /**
     * May stay null; in that case the buttons still dismiss the dialog without reporting anything.
     */
    protected OnTextInputDialogClickListener mListener;

    /**
     * Strings are stored as given, nulls included. inputType is passed straight to setInputType,
     * so it takes InputType flag values.
     */
    public static TextInputDialogFragment createInstance(String title, String inputHint,
                                                         String buttonLeftName,
                                                         String buttonRightName,
                                                         int inputType) {
        TextInputDialogFragment instance = new TextInputDialogFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, title);
        argument.putString(ARG_INPUT_HINT, inputHint);
        argument.putString(ARG_BUTTON_LEFT_NAME, buttonLeftName);
        argument.putString(ARG_BUTTON_RIGHT_NAME, buttonRightName);
        argument.putInt(ARG_INPUT_TYPE, inputType);

        instance.setArguments(argument);
        return instance;
    }

    /**
     * Each resource id is resolved to text here, so the arguments hold plain strings and
     * onArguments reads both overloads alike. descriptionInputHint is stored under ARG_INPUT_HINT
     * and shown in the description view.
     */
    public static TextInputDialogFragment createInstance(int title, int descriptionInputHint, int buttonLeftName, int buttonRightName, int inputType) {
        TextInputDialogFragment instance = new TextInputDialogFragment();
        Bundle argument = new Bundle();
        argument.putString(ARG_TITLE, Util.getString(title));
        argument.putString(ARG_INPUT_HINT, Util.getString(descriptionInputHint));
        argument.putString(ARG_BUTTON_LEFT_NAME, Util.getString(buttonLeftName));
        argument.putString(ARG_BUTTON_RIGHT_NAME, Util.getString(buttonRightName));
        argument.putInt(ARG_INPUT_TYPE, inputType);

        instance.setArguments(argument);

        return instance;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_text_input;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        mInputHint = bundle.getString(ARG_INPUT_HINT);
        mTitle = bundle.getString(ARG_TITLE);
        mButtonLeftName = bundle.getString(ARG_BUTTON_LEFT_NAME);
        mButtonRightName = bundle.getString(ARG_BUTTON_RIGHT_NAME);
        // getInt yields 0 when the key is missing; the String getters yield null.
        mInputType = bundle.getInt(ARG_INPUT_TYPE);
        mInputDefaultValue = bundle.getString(ARG_INPUT_DEFAULT);
    }

    @Override
    protected void onCreateView(View view) {
        // The field's hint repeats the title, while mInputHint is shown as the description text.
        mInputView.setHint(mTitle);
        mInputView.setInputType(mInputType);
        mTitleView.setText(mTitle);
        mDescriptionView.setText(mInputHint);
        mBtnLeft.setText(mButtonLeftName);
        mBtnRight.setText(mButtonRightName);

        // TextUtils.isEmpty is true for both null and an empty string, so either case leaves the
        // input untouched.
        if (!TextUtils.isEmpty(mInputDefaultValue)) {
            mInputView.setText(mInputDefaultValue);
        }

        // The keyboard is requested for the activity and focus is then moved to the input, so
        // typing goes straight into it.
        Util.showSoftKeyboard(getActivity());
        mInputView.requestFocus();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.clickCancelButton();
        }
    }

    public void setListener(OnTextInputDialogClickListener listener) {
        this.mListener = listener;
    }

    @OnClick({R.id.left_button, R.id.right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // The keyboard is hidden first, then the listener runs, and only after that is the
                // dialog dismissed.
                Util.hideSoftKeyboard(mInputView);
                if (mListener != null) {
                    mListener.clickCancelButton();
                }
                this.dismissAllowingStateLoss();
                break;
            case R.id.right_button:
                Util.hideSoftKeyboard(mInputView);
                if (mListener != null) {
                    // Sends the current text, which may be an empty string; nothing here checks
                    // it.
                    mListener.clickConfirmButton(mInputView.getText().toString());
                }
                this.dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Both methods must be implemented; cancel carries no value.
     */
    public interface OnTextInputDialogClickListener {
        void clickCancelButton();

        void clickConfirmButton(String value);
    }
}
