/*
 * Shows a receipt number and total as text inside an inflated layout and, once a click listener is
 * set, acts as one clickable surface. setOnClickListener keeps a copy of the listener, and
 * onInterceptTouchEvent checks that copy to decide whether touches reach the children.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptCustomButton extends FrameLayout {

    @BindView(R.id.receipt_number)
    CustomFontTextView receiptNumber;
    @BindView(R.id.receipt_total)
    CustomFontTextView receiptTotal;

    public ReceiptCustomButton(@NonNull Context context) {
        this(context, null);
    }

    public ReceiptCustomButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptCustomButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated before binding so the receipt text views exist when ButterKnife
        // looks them up.
        inflate(context, R.layout.view_receipt_peek_button, this);
        ButterKnife.bind(this, this);
    }

    public void setReceiptNumber(String receiptNum) {
        receiptNumber.setText(receiptNum);
    }

    public void setReceiptTotal(String receiptTot) {
        receiptTotal.setText(receiptTot);
    }

    /**
     * Mirrors the last listener passed to setOnClickListener; passing null gives touches back to
     * the children.
     */
    private OnClickListener onClickListener;

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        this.onClickListener = l;
    }

    // While a click listener is set, the whole button takes the touches instead of its children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onClickListener != null;
    }
}
