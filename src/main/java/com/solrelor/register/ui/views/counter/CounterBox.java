/*
 * An integer counter made of a decrement button, an editable number field, an increment button and
 * an optional hint. The constructor reads the styled attributes, sizes the children, shows a
 * starting count of 1 and then attaches a text watcher. From then on, every change to the text,
 * whether typed or set through setCount, refreshes count and the button states and reports the
 * value to OnCounterListener. setCount clamps to [minValue, maxValue], while typed input goes
 * through an IntegerInputFilterMinMax built from the same bounds.
 */
package com.solrelor.register.ui.views.counter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.NumberTextWatcher;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.IntegerInputFilterMinMax;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;

public class CounterBox extends LinearLayout {


    @BindView(R.id.btnDec)
    ImageButton mBtnDec;
    @BindView(R.id.countEdit)
    CustomFontEditText mCountEdit;
    @BindView(R.id.btnInc)
    ImageButton mBtnInc;
    @BindView(R.id.hint)
    CustomFontTextView mHintView;

    public interface OnCounterListener {
        void onChange(int count);
    }

    OnCounterListener mOnCounterListener;

    /**
     * Cached value used by the buttons; the watcher refreshes it from the field's text.
     */
    private int count = 1;
    
    private int minValue = 0;
    
    /**
     * Can be replaced by the styled attribute or by setMaxValue.
     */
    private int maxValue = 99999;

    /**
     * Zero means the edit field gets weight 1 and fills the spare width.
     */
    protected int mEditWidth = 0;
    protected int mButtonWidth = 0;
    protected int mButtonHeight = 0;

    protected String mHint = "";

    private int hintAppearanceStyleRes = 0;
    private int textAppearanceStyleRes = 0;

    public CounterBox(Context context) {
        this(context, null);
    }

    public CounterBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(HORIZONTAL);

        inflate(context, R.layout.view_counter_box, this);
        ButterKnife.bind(this, this);

        // Attributes must be read before initLayout uses the sizes and before the input filter
        // captures maxValue.
        checkStyle(context, attrs);

        initLayout();

        // Runs before the watcher is attached, so this first value notifies no one.
        setCount(1);

        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(0);

        mCountEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkCursorPosition();
            }
        });
        // The filter captures the bounds at this moment, so setMinValue and setMaxValue build a
        // new one.
        mCountEdit.setFilters(new InputFilter[]{new IntegerInputFilterMinMax(minValue, maxValue)});

        mTextWatcher = new NumberTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                
                CounterBox.this.checkCursorPosition();
                
                // count and the button states are refreshed from the text, and an attached listener
                // is notified.
                count = CounterBox.this.getCount();
                CounterBox.this.updateButtons(count);
                if (mOnCounterListener != null) {
                    mOnCounterListener.onChange(count);
                }
            }
        };

        mCountEdit.addTextChangedListener(mTextWatcher);

        // The hint view is hidden when the hint attribute is missing or empty.
        if (TextUtils.isEmpty(mHint)) {
            mHintView.setVisibility(View.GONE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(mHint);
        }

        setHintTextAppearance(hintAppearanceStyleRes);
        setTextAppearance(textAppearanceStyleRes);
    }

    // moves the cursor to the end when the entered value is zero
    private void checkCursorPosition() {
        if (Util.isNullDouble(
                SysTools.parseDouble(mCountEdit.getText().toString()))) {

            // Posted, so the cursor moves after the current focus or text change has been handled.
            mCountEdit.post(() -> mCountEdit.setSelection(mCountEdit.getText().length()));
        }
    }

    /**
     * Each value falls back to the field's current value or a default when its attribute is
     * missing. An exception is only logged and leaves the remaining fields unchanged, and the
     * typed array is recycled in every case.
     */
    protected void checkStyle(Context context, AttributeSet attrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CounterBox,
                0, 0);

        try {
            maxValue = a.getInteger(6, maxValue);
            mEditWidth = a.getDimensionPixelSize(5, getDefaultEditWidth());
            mButtonWidth = a.getDimensionPixelSize(2, getDefaultButtonWidth());
            mButtonHeight = a.getDimensionPixelSize(1, getDefaultButtonHeight());
            mHint = a.getString(0);
            hintAppearanceStyleRes = a.getResourceId(3, getDefaultHintAppearance());
            textAppearanceStyleRes = a.getResourceId(4, getDefaultTextAppearance());
        } catch (final Exception e) {
            AppLogger.error("ex!!! = " + e);
        } finally {
            a.recycle();
        }
    }

    /**
     * The defaults are protected so that subclasses can supply other sizes and styles.
     */
    protected int getDefaultEditWidth() {
        return Util.getDimensionPixelSize(R.dimen.width_dec_inc_button);
    }

    protected int getDefaultButtonWidth() {
        return Util.getDimensionPixelSize(R.dimen.width_dec_inc_button);
    }

    protected int getDefaultButtonHeight() {
        return Util.getDimensionPixelSize(R.dimen.height_dec_inc_button);
    }

    public void setHintTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(mHintView, resId);
    }

    public void setTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(mCountEdit, resId);
    }

    protected void initLayout() {
        // The buttons keep their layout size unless both the width and the height are non-zero.
        if ((mButtonHeight != 0) && (mButtonWidth != 0)) {
            LayoutParams incParams = (LayoutParams) mBtnInc.getLayoutParams();

            incParams.width = mButtonWidth;
            incParams.height = mButtonHeight;

            mBtnInc.setMaxHeight(mButtonHeight);
            mBtnInc.setMaxWidth(mButtonWidth);

            LayoutParams decParams = (LayoutParams) mBtnDec.getLayoutParams();

            decParams.width = mButtonWidth;
            decParams.height = mButtonHeight;

            mBtnDec.setMaxHeight(mButtonHeight);
            mBtnDec.setMaxWidth(mButtonWidth);

        }

        LayoutParams editParams = (LayoutParams) mCountEdit.getLayoutParams();
        
        if (mEditWidth == 0) {
            editParams.width = 0;
            editParams.weight = 1f;
        } else {
            editParams.width = mEditWidth;

            mCountEdit.setMaxWidth(mEditWidth);
        }
        // The edit field's height always follows mButtonHeight, whether or not the buttons were
        // resized.
        editParams.height = mButtonHeight;

        mCountEdit.setMaxHeight(mButtonHeight);
    }

    /**
     * Does not clamp the current count; only the filter and the button states change.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        
        if (mCountEdit != null) {
            mCountEdit.setFilters(new InputFilter[]{new IntegerInputFilterMinMax(minValue, this.maxValue)});
        }
        
        updateButtons(count);
    }
    
    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (mCountEdit != null) {
            mCountEdit.setFilters(new InputFilter[]{new IntegerInputFilterMinMax(this.minValue, maxValue)});
        }
        
        updateButtons(count);
    }
    
    @OnClick({R.id.btnDec, R.id.btnInc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDec:
                int dec = count - 1;
                setCount(dec);
                break;
            case R.id.btnInc:
                int inc = count + 1;
                setCount(inc);
                break;
        }
    }

    /**
     * Only turns editing off; passing true leaves the field as it is.
     */
    public void setEditable(boolean editable) {
        if (!editable) {
            mCountEdit.setNotEditable();
        }
    }

    /***
     * Устанавливаем обработчик измнений состояния
     */
    public void setOnCounterListener(OnCounterListener amountListener) {
        mOnCounterListener = amountListener;
        if (mOnCounterListener != null) {
            mOnCounterListener.onChange(getCount());
        }
    }


    /**
     * Example with min 0 and max 5: a value of 5 disables increment and keeps decrement enabled,
     * and a value of 0 does the reverse.
     */
    protected void updateButtons(int value) {
        if (mBtnDec != null) {
            mBtnDec.setEnabled(value > minValue);
        }

        if (mBtnInc != null) {
            mBtnInc.setEnabled(value < maxValue);
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Parses the field's text and returns 0 when the text can't be read as an integer.
     */
    public int getCount() {
        return Util.getIntFromString(mCountEdit.getText().toString(),0);
    }

    private NumberTextWatcher mTextWatcher;
    /**
     * Example: with the default max of 99999, setCount(100000) shows 99999. Writing the text fires
     * the watcher, which reads the count back and notifies the listener.
     */
    public void setCount(int count) {
        this.count = count;
        
        if (this.count <= minValue) {
            this.count = minValue;
        }

        if (this.count >= maxValue) {
            this.count = maxValue;
        }

        String value = String.valueOf(this.count);
        mCountEdit.setText(value);
        mCountEdit.setSelection(value.length());

        updateButtons(this.count);
    }

    public void setHint(String hint) {
        mCountEdit.setHint(hint);
    }

    public CustomFontEditText getCountEdit() {
        return mCountEdit;
    }

    protected int getDefaultHintAppearance() {
        return R.style.App_TextView_Light_16;
    }
    protected int getDefaultTextAppearance() {
        return R.style.App_EditText_Counter;
    }
}
