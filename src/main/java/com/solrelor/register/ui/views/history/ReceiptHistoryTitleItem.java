/*
 * Inflates a history title row and binds its date, deposit and amount text views by id. bindData
 * takes a DocumentHeader but leaves all three views as they are. Both shorter constructors chain
 * to the three-argument one, so inflate and bind always run before bindData can be called.
 */
package com.solrelor.register.ui.views.history;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.history.DocumentHeader;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptHistoryTitleItem extends FrameLayout {

    @BindView(R.id.dateView) CustomFontTextView mDateView;

    @BindView(R.id.depositView) CustomFontTextView mDepositView;

    @BindView(R.id.amountView) CustomFontTextView mAmountView;

    public ReceiptHistoryTitleItem(@NonNull Context context) {
        this(context, null);
    }

    public ReceiptHistoryTitleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptHistoryTitleItem(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_receipt_history_title_view, this);
        // Binding must follow inflate, since the three ids exist only in the inflated layout.
        ButterKnife.bind(this, this);
    }

    public void bindData(DocumentHeader header) {
    }
}
