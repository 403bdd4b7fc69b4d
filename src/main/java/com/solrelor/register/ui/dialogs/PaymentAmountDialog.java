/*
 * Prompts for a prepayment amount in a text input dialog and passes the typed text to a
 * PrepaymentAmountPresenter. The factory puts the title, button labels, min and max limits and an
 * input type in the arguments, and keeps the presenter in a field; onArguments reads the limits
 * back. onCreateView adds input filters and picks the input type from the current currency's
 * fraction digits. It also adds a watcher that enables the right button only while the value lies
 * within the limits. The left button posts PAYMENT_CANCELED on the default EventBus. The right
 * button sends the text to the presenter, or posts PAYMENT_CANCELED when there is none.
 */
package com.solrelor.register.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.ui.presenters.payment.PrepaymentAmountPresenter;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class PaymentAmountDialog extends TextInputDialogFragment {

    private static final String ARG_MAX_PREPAYMENT = "ARG_MAX_PREPAYMENT";
    private static final String ARG_MIN_PREPAYMENT = "ARG_MIN_PREPAYMENT";
    /**
     * Fixed range given to DoubleInputFilterMinMax with MIN_VALUE; the per-dialog limits from the
     * arguments are checked separately in the text watcher.
     */
    private static final double MAX_VALUE = 9.9999999999999E11;
    private static final double MIN_VALUE = 0d;

    private double maxInputValue;
    private double minInputValue;
    private DecimalFormat decimalFormat;
    /**
     * Kept only in this field; when it is null, the right button posts PAYMENT_CANCELED instead of
     * reporting an amount.
     */
    private PrepaymentAmountPresenter presenter;

    public static PaymentAmountDialog newInstance(double maxPrepayment,double minPrepayment,  PrepaymentAmountPresenter presenter) {
        PaymentAmountDialog fragment = new PaymentAmountDialog();
        Bundle args = new Bundle();
        // Keys are written as literals and must match the ones the parent's onArguments reads.
        args.putString("ARG_TITLE", Util.getString(R.string.prepayment_amount_dialog_title));
        args.putString("ARG_BUTTON_LEFT_NAME", Util.getString(R.string.common_cancel));
        args.putString("ARG_BUTTON_RIGHT_NAME", Util.getString(R.string.add));
        args.putDouble(ARG_MAX_PREPAYMENT, maxPrepayment);
        args.putDouble(ARG_MIN_PREPAYMENT, minPrepayment);
        args.putInt("ARG_INPUT_TYPE", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        fragment.setArguments(args);
        fragment.presenter = presenter;
        return fragment;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        // Lets the parent read its own keys before the limits are read here.
        super.onArguments(arguments);
        // getDouble returns 0.0 for a missing key, so an absent max would keep the right button
        // disabled for any positive amount.
        maxInputValue = arguments.getDouble(ARG_MAX_PREPAYMENT);
        minInputValue = arguments.getDouble(ARG_MIN_PREPAYMENT);
    }

    @Override
    protected void onCreateView(View v) {
        super.onCreateView(v);
        setCancelable(false);
        // Starts disabled; the watcher enables it once an in-range value is typed.
        mBtnRight.setEnabled(false);
        mInputView.setText(mInputDefaultValue);

        decimalFormat = CurrencyFormatter.createWithCurrent().getDecimalFormat();
        // A currency with no fraction digits gets a digits-only keyboard, otherwise decimals are
        // allowed; this replaces the input type stored in the arguments.
        int inputType = decimalFormat.getMaximumFractionDigits() == 0 ? InputType.TYPE_CLASS_NUMBER :
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        mInputView.setInputType(inputType);
        mInputView.setFilters(new InputFilter[]{new DoubleInputFilterMinMax(MIN_VALUE, MAX_VALUE),
                new DoubleFormatInputFilter(decimalFormat)});
        mInputView.addTextChangedListener(new NumberDecimalTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Both bounds are inclusive: with min 10 and max 500, "10", "250" and "500" enable
                // the button, while "5", "600" and an empty field disable it.
                boolean lessThanMax = !TextUtils.isEmpty(s.toString()) && Double.compare(Double.parseDouble(s.toString()), maxInputValue) <= 0;
                boolean greaterThanMin = !TextUtils.isEmpty(s.toString()) && Double.compare(Double.parseDouble(s.toString()), minInputValue) >= 0;

                mBtnRight.setEnabled(lessThanMax && greaterThanMin);
            }
        });
        mInputView.setHint(String.valueOf(0));

    }



    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Hides the keyboard on every dismissal, not only the two button paths that already hide
        // it from the input view.
        Util.hideSoftKeyboard(getActivity());
    }

    @Override
    @OnClick({R.id.left_button, R.id.right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                Util.hideSoftKeyboard(mInputView);
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.PAYMENT_CANCELED));
                dismissAllowingStateLoss();
                break;
            case R.id.right_button:
                Util.hideSoftKeyboard(mInputView);
                String amount = mInputView.getText().toString();
                if (presenter != null) {
                    presenter.prepaymentAmountSelected(amount);
                } else {
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.PAYMENT_CANCELED));
                }
                dismissAllowingStateLoss();
                break;
        }
    }
}
