/*
 * An empty-state card for the summary screen, with a title and a message line. Callers pick one of
 * three modes. The current-day mode shows fixed strings. The other-day mode shows the date as
 * title with a no-operations message. The error mode shows the date with the given message in red.
 * Each mode sets the message color first, because a reused card would otherwise keep the red from
 * an earlier error.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.Date;

public class SummaryEmptyItem extends CardView {
    @BindView(R.id.empty_title) AppCompatTextView emptyTitleTextView;
    @BindView(R.id.empty_message) AppCompatTextView emptyMessageTextView;

    public SummaryEmptyItem(@NonNull Context context) {
        this(context, null);
    }

    public SummaryEmptyItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryEmptyItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_summary_empty_item, this);
        ButterKnife.bind(this, this);
    }

    public void setTextsForCurrentDay() {
        setDefaultStyle();
        emptyTitleTextView.setText(Util.getString(R.string.summary_empty_title));
        emptyMessageTextView.setText(Util.getString(R.string.summary_empty_message));
    }

    public void setTextsForOtherDay(Date date) {
        setDefaultStyle();
        emptyTitleTextView.setText(TimeUtil.convertDate(date, "d MMMM"));
        emptyMessageTextView.setText(Util.getString(R.string.no_operations));
    }

    /**
     * Only the message turns red; the title's color is never changed in any mode.
     */
    public void setErrorTextForOtherDay(String errorMessage, Date date) {
        setRedStyle();
        emptyTitleTextView.setText(TimeUtil.convertDate(date, "d MMMM"));
        emptyMessageTextView.setText(errorMessage);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        setContentPadding(0, 0, 0, 0);
        // setBackgroundResource runs after the card color, so the bg_summary_empty drawable it
        // sets becomes the view's background.
        setCardBackgroundColor(Util.getColor(R.color.color_blue_gradient_top));
        setBackgroundResource(R.drawable.bg_summary_empty);
    }

    /**
     * Public so callers can reset the message to the semi-transparent white used by the two normal
     * modes.
     */
    public void setDefaultStyle() {
        emptyMessageTextView.setTextColor(Util.getColor(R.color.color_white_op70));
    }

    private void setRedStyle() {
        emptyMessageTextView.setTextColor(Util.getColor(R.color.color_grapefruit));
    }
}
