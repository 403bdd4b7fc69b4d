/*
 * A gradient card showing a total as a header and a value, next to an image that is stretched to
 * the card's height. The constructor inflates and binds the views, and inflation from XML applies
 * elevation, radius and the gradient background. The first layout pass in which both sizes are
 * nonzero computes the image's minimum size once, and later passes skip that step.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class MobileSummaryTotalItem extends CardView {

    @BindView(R.id.header)
    CustomFontTextView mHeader;
    @BindView(R.id.value)
    CustomFontTextView mValue;
    @BindView(R.id.image)
    ImageView mImage;

    /**
     * Set once the image has been sized and never cleared, so later changes in card height do not
     * resize the image again.
     */
    boolean isImageHasRightSize = false;

    public MobileSummaryTotalItem(@NonNull Context context) {
        this(context, null);
    }

    public MobileSummaryTotalItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileSummaryTotalItem(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mobile_item_summary_total_item, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isImageHasRightSize) {
            return;
        }
        int cardHeight = getHeight();
        int imageHeight = mImage.getMeasuredHeight();

        // Before the first real measure either size can be zero; returning here avoids a division
        // by zero and waits for a later layout.
        if (cardHeight == 0 || imageHeight == 0) {
            return;
        }

        // Keeps the image's aspect ratio at the card's height. For example, a 200px card with an
        // image measured at 100x50 gives 200*100/50 = 400 wide; integer division truncates any
        // fraction.
        int scaledWidth = (cardHeight * mImage.getMeasuredWidth()) / imageHeight;
        // Setting minimum sizes requests another layout, and in that pass the flag below stops a
        // second computation.
        mImage.setMinimumHeight(cardHeight);
        mImage.setMinimumWidth(scaledWidth);
        isImageHasRightSize = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setCardElevation(
                Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.mobile_diam_summary_corner));

        setCardBackgroundColor(Util.getColor(R.color.color_blue_gradient_top));
        // Applied after the card colour, so this drawable becomes the view's background.
        setBackgroundResource(R.drawable.bg_blue_gradient);
        setContentPadding(0, 0, 0, 0);
    }

    public void setHint(String text) {
        // Null and empty input both give an empty header.
        if (TextUtils.isEmpty(text)) {
            mHeader.setText("");
        } else {
            mHeader.setText(text);
        }
    }

    public void setValue(String text) {
        if (TextUtils.isEmpty(text)) {
            mValue.setText("");
        } else {
            mValue.setText(text);
        }
    }
}
