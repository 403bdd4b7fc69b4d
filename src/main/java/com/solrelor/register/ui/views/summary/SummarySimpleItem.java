/*
 * A white card showing a header over a value; its first texts can come from the SummarySimpleItem
 * styleable attributes in XML. The constructor inflates the layout, binds both texts, reads the
 * two attributes and passes them through setHint and setValue, which turn null into empty text.
 * onFinishInflate then sets elevation, radius, padding and the default colors. Three style methods
 * switch between default, disabled and red looks. Each one sets the card color and both text
 * colors, so any one fully replaces the previous style.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.content.res.TypedArray;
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

public class SummarySimpleItem extends CardView {
    @BindView(R.id.header) CustomFontTextView mHeader;
    @BindView(R.id.value) CustomFontTextView mValue;

    public SummarySimpleItem(@NonNull Context context) {
        this(context, null);
    }

    public SummarySimpleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummarySimpleItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_summary_simple_item, this);
        ButterKnife.bind(this, this);

        // When attrs is null, values can only come from the theme. An unset attribute gives null,
        // which the setters turn into empty text.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SummarySimpleItem,
                0, 0);

        String headerText = "";
        String valueText  = "";

        // styleable index 1 holds the header text, index 0 the value text
        try {
             headerText = a.getString(1);
             valueText  = a.getString(0);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; the array must
            // not be used after this.
            a.recycle();
        }

        // These calls run before onFinishInflate, so the texts are set before the colors.
        setHint(headerText);
        setValue(valueText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        setDefaultStyle();
        // Unlike the other summary cards, the right side uses its own padding_summery_right
        // dimension.
        setContentPadding(Util.getDimensionPixelSize(R.dimen.padding_summery_left)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_top)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_right)
                , Util.getDimensionPixelSize(R.dimen.padding_summery_bottom));
        setUseCompatPadding(true);
        getWidth();
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            mHeader.setText("");
        } else {
            mHeader.setText(hint);
        }
    }

    public void setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            mValue.setText("");
        } else {
            mValue.setText(value);
        }
    }

    public void setDisableStyle() {
        setCardBackgroundColor(Util.getColor(R.color.color_white));
        mHeader.setTextColor(Util.getColor(R.color.color_black_op_12));
        mValue.setTextColor(Util.getColor(R.color.color_black_op_12));
    }

    public void setDefaultStyle() {
        setCardBackgroundColor(Util.getColor(R.color.color_white));
        mHeader.setTextColor(Util.getColor(R.color.color_black_op_38));
        mValue.setTextColor(Util.getColor(R.color.color_black_op_87));
    }

    public void setRedStyle() {
        setCardBackgroundColor(Util.getColor(R.color.color_grapefruit));
        mHeader.setTextColor(Util.getColor(R.color.color_white_op70));
        mValue.setTextColor(Util.getColor(R.color.color_white));
    }
}
