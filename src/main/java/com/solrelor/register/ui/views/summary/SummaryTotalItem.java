/*
 * Shows a header over a total value in a highlighted card. The constructor inflates
 * item_summary_total_item and binds both texts. onFinishInflate sets elevation, radius, a card
 * color, the bg_summary_total background drawable, symmetric padding and compat padding. setHint
 * and setValue write the texts, clearing them on null or empty input.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class SummaryTotalItem extends CardView {
    @BindView(R.id.header) CustomFontTextView mHeader;
    @BindView(R.id.value) CustomFontTextView mValue;
    boolean isImageHasRightSize = false;

    public SummaryTotalItem(@NonNull Context context) {
        this(context, null);
    }

    public SummaryTotalItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryTotalItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_summary_total_item, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        // Android runs this styling only when the card is inflated from a layout file. An instance
        // made with new still has working setters but keeps CardView's default look.
        super.onFinishInflate();
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        setCardBackgroundColor(Util.getColor(R.color.color_blue_gradient_top));
        // Set after the card color, this drawable becomes the view's background.
        setBackgroundResource(R.drawable.bg_summary_total);
        // padding_summery_left is passed for both left and right.
        setContentPadding(Util.getDimensionPixelSize(R.dimen.padding_summery_left)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_top)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_left)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_bottom));
        setUseCompatPadding(true);
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            mHeader.setText("");
        } else {
            mHeader.setText(hint);
        }
    }

    /**
     * Same rule as setHint: TextUtils.isEmpty treats null and "" alike, so both clear the value.
     */
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            mValue.setText("");
        } else {
            mValue.setText(value);
        }
    }
}
