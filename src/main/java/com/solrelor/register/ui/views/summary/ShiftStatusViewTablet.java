/*
 * Shows one shift figure on the tablet layout as a rounded card with three texts: a value, a hint
 * and a status line. The three-argument constructor inflates item_shift_status into the card and
 * binds the text fields through ButterKnife. onFinishInflate then applies elevation, corner
 * radius, padding and the closed-shift color. The setters only write text, and null or empty input
 * clears the field. Color changes go through setBackgroundColor, which hands them to the card
 * background color.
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

public class ShiftStatusViewTablet extends CardView implements ShiftStatusView {
    @BindView(R.id.value_view) CustomFontTextView valueView;
    @BindView(R.id.hint_view) CustomFontTextView hintView;
    @BindView(R.id.status_view) CustomFontTextView statusView;

    public ShiftStatusViewTablet(@NonNull Context context) {
        this(context, null);
    }

    public ShiftStatusViewTablet(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftStatusViewTablet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding, because ButterKnife looks up the three ids among the
        // children added here. Without it the fields stay unbound and the setters would fail.
        inflate(context, R.layout.item_shift_status, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this only when the card itself is inflated from a layout file, so an
        // instance made with new keeps CardView defaults for elevation, radius, padding and color.
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        // The left dimension is passed for both left and right, which keeps the horizontal padding
        // symmetric.
        setContentPadding(Util.getDimensionPixelSize(R.dimen.padding_summery_left)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_top)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_left)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_bottom));
        setUseCompatPadding(true);
        // This goes through the override below, so the closed-shift color tints the card instead
        // of replacing its rounded background.
        setBackgroundColor(Util.getColor(R.color.color_shift_closed));
    }

    @Override
    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            hintView.setText("");
        } else {
            hintView.setText(hint);
        }
    }

    @Override
    public void setStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            statusView.setText("");
        } else {
            statusView.setText(status);
        }
    }

    @Override
    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            valueView.setText("");
        } else {
            valueView.setText(value);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        setCardBackgroundColor(color);
    }
}
