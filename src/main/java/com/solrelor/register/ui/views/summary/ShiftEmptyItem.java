/*
 * A plain card that inflates a fixed layout with no bound fields. When inflated from XML, it gets
 * the standard elevation, a corner radius and no content padding.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class ShiftEmptyItem extends CardView {

    public ShiftEmptyItem(@NonNull Context context) {
        this(context, null);
    }

    public ShiftEmptyItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftEmptyItem(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_reports_shift_empty_item, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setCardElevation(
                Util.getDimensionPixelSize(R.dimen.card_elevation));
        // Uses the non-mobile corner resource, unlike the mobile summary cards.
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));

        // Zero content padding lets the inflated layout fill the whole card.
        setContentPadding(0, 0, 0, 0);
    }
}
