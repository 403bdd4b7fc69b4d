/*
 * A money input made of an inflated text input and a currency label bound by ButterKnife. The
 * constructor reads styled attributes and takes the decimal format and currency symbol from
 * CurrencyFormatter. The format's fraction digits choose an integer or a decimal keyboard. It also
 * installs a range filter, a format filter and a watcher. Each text change runs through the
 * watcher to checkCursorPosition and then to the change listener; getValue and setValue convert
 * between the text and a double. Bound fields are released on detach and bound again on the next
 * attach.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;

public class PriceView extends FrameLayout {


    /**
     * Inclusive range handed to DoubleInputFilterMinMax for every edit.
     */
    private static final double MIN_VALUE = 0;
            private static final double MAX_VALUE = 999999999999.99;

            /**
             * Replaced on each re-bind; only the latest binding is unbound on detach, and
             * unbinding it twice throws IllegalStateException.
             */
            private Unbinder unbinder;
            protected Currency mCurrency = null;

            @BindView(R.id.price_text_input)
            TextInput mPriceInput;

            @BindView(R.id.price_currency)
            CustomFontTextView mCurrencyView;

            /**
             * Decides both the keyboard type and the text that setValue produces.
             */
            protected DecimalFormat mDecimalFormat;

            private PriceView.OnChangeListener mOnChangeListener;

            public PriceView(Context context) {
                this(context, null);
            }

            public PriceView(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);

                inflate(context, R.layout.price_input, this);

                unbinder = ButterKnife.bind(this, this);

                // Read by index within R.styleable.PriceView: 0 text size, 1 hint, 2 currency
                // appearance, 3 hint appearance. The array is recycled in finally even if a read
                // throws.
                TypedArray a = context
                        .getTheme()
                        .obtainStyledAttributes(
                                attrs,
                                R.styleable.PriceView,
                                0, 0);

                String hint = null;
                float textSize = 0;
                int hintTextAppearance = getDefaultHintAppearance();
                int priceTextAppearance = getDefaultCurrencyAppearance();

                try {
                    hint = a.getString(1);
                    textSize = a.getDimension(0, 0);
                    hintTextAppearance = a.getResourceId(3, getDefaultHintAppearance());
                    priceTextAppearance = a.getResourceId(2, getDefaultCurrencyAppearance());
                } finally {
                    a.recycle();
                }

                mPriceInput.getTextInputLayout().setHintTextAppearance(hintTextAppearance);

                // A size of 0 means the attribute was absent, so the layout's text size stays.
                if (textSize != 0) {
                    mPriceInput.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                TextViewCompat.setTextAppearance(mCurrencyView, priceTextAppearance);

                mCurrency = AccountStorage.getCurrency();

                CurrencyFormatter cFormatter = CurrencyFormatter.createWithCurrent();

                mDecimalFormat = cFormatter.getDecimalFormat();

                setCurrency(cFormatter.cur());

                mPriceInput.setHint(hint);

                EditText editText = mPriceInput.getEditText();

                // A format with no fraction digits offers only the plain number keyboard.
                if (mDecimalFormat.getMaximumFractionDigits() == 0) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }

                // Runs both when focus is gained and when it is lost: text that
                // SysTools.parseDouble reads as 0 is cleared before the cursor check.
                editText.setOnFocusChangeListener((v, hasFocus) -> {
                    if (SysTools.parseDouble(mPriceInput.getText()) == 0) {
                        mPriceInput.setText("");
                    }
                    if (hasFocus) {
                        checkCursorPosition();
                    }
                });

                // Filters run in array order, so the range check comes before the format check.
                editText.setFilters(new InputFilter[]{new DoubleInputFilterMinMax(MIN_VALUE, MAX_VALUE), new DoubleFormatInputFilter(mDecimalFormat)});

                editText.addTextChangedListener(new NumberDecimalTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The base watcher runs first, so the cursor check and the listener see
                        // the text after its handling.
                        super.afterTextChanged(s);
                        checkCursorPosition();
                        if (mOnChangeListener != null) {
                            mOnChangeListener.onChanged(s.toString());
                        }
                    }
                });
            }

            /**
             * Moves the cursor to the end when Util.isNullDouble accepts the parsed text; posting
             * defers this until the current focus or edit event is handled.
             */
            private void checkCursorPosition() {
                if (Util.isNullDouble(SysTools.parseDouble(mPriceInput.getEditText().getText().toString()))) {
                    mPriceInput.post(() -> mPriceInput.getEditText().setSelection(mPriceInput.getEditText().getText().length()));
                }
            }

            /**
             * Null while the view is detached, because unbinding clears the bound fields.
             */
            public TextInput getPriceInput() {
                return mPriceInput;
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                mPriceInput.setEnabled(enabled);
            }

            public void setOnChangeListener(PriceView.OnChangeListener onChangeListener) {
                mOnChangeListener = onChangeListener;
            }

            public void setNotEditable() {
                mPriceInput.setNotEditable();
            }

            protected int getDefaultHintAppearance() {
                return R.style.App_HintTextInputLayout;
            }

            protected int getDefaultCurrencyAppearance() {
                return R.style.App_TextView_Dark_16;
            }

            public void setCurrencyColor(int colorResId) {
                mCurrencyView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
            }

            public void setCurrency(String currency) {
                mCurrencyView.setText(currency);
            }

            /**
             * Trimmed so surrounding spaces do not reach parsing in getValue.
             */
            public String getText() {
                return mPriceInput.getText().trim();
            }

            public double getValue() {
                return SysTools.parseDouble(getText());
            }

            /**
             * Parses and then reformats, so the field shows the format's notation; with two
             * required fraction digits, "5" becomes "5.00". The watcher and change listener fire
             * for the new text.
             */
            public void setValue(String s) {
                double value = SysTools.parseDouble(s);
                String text = mDecimalFormat.format(value);

                mPriceInput.setText(text);
            }

            /**
             * Sets the text as given, with no parsing or formatting.
             */
            public void setText(String text) {
                mPriceInput.setText(text);
            }

            @Override
            public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
                return mPriceInput.requestFocus();
            }

            public void addTextChangedListener(TextWatcher watcher) {
                mPriceInput.addTextChangedListener(watcher);
            }

            public void removeTextChangedListener(TextWatcher watcher) {
                mPriceInput.removeTextChangedListener(watcher);
            }

            @Override
            protected void onAttachedToWindow() {
                // The null check keeps the fields from being bound a second time while they are
                // still bound.
                super.onAttachedToWindow();
                // Bound fields were cleared by a previous detach, so bind them again.
                if (mPriceInput == null) {
                    unbinder = ButterKnife.bind(this, this);
                }
            }

            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // After this, mPriceInput and mCurrencyView are null until the view is attached
                // again.
                unbinder.unbind();
            }

            public interface OnChangeListener {
                void onChanged(String s);
            }
}
