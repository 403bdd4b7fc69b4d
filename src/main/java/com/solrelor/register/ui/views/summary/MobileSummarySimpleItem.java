/*
 * A card with a header hint and a value text, set either from XML attributes or through setters,
 * and three colour schemes. The constructor inflates the content, binds the two text views, and
 * applies the hint and value read from attributes. When the card is inflated from XML,
 * onFinishInflate then sets elevation, corner radius, the default colours and padding. Callers can
 * switch the look at any time with setDefaultStyle, setDisableStyle or setRedStyle, which change
 * only the card background and the two text colours.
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

public class MobileSummarySimpleItem extends CardView {

    @BindView(R.id.header)
    CustomFontTextView mHeader;
    @BindView(R.id.value)
    CustomFontTextView mValue;

    public MobileSummarySimpleItem(@NonNull Context context) {
        this(context, null);
    }

    public MobileSummarySimpleItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileSummarySimpleItem(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mobile_item_summary_simple_item, this);
        ButterKnife.bind(this, this);
        // Indices follow R.styleable.SummarySimpleItem: index 0 is read as the value text and
        // index 1 as the hint.
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.SummarySimpleItem, 0, 0);
        String hint;
        String value;
        try {
            hint = a.getString(1);
            value = a.getString(0);
        } finally {
            a.recycle();
        }

        // Both setters turn null into empty text, so a missing attribute shows a blank field.
        setHint(hint);
        setValue(value);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCardElevation(
                Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.mobile_diam_summary_corner));

        setDefaultStyle();
        // Arguments are left, top, right, bottom: the resource named for 16dp goes on the sides
        // and the one named for 24dp on top and bottom.
        setContentPadding(Util.getDimensionPixelSize(R.dimen.mobile_padding_16dp),
                Util.getDimensionPixelSize(R.dimen.mobile_padding_24dp),
                Util.getDimensionPixelSize(R.dimen.mobile_padding_16dp),
                Util.getDimensionPixelSize(R.dimen.mobile_padding_24dp));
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

    public void setDisableStyle() {
        // Uses the same background as setDefaultStyle; only the text colours differ, with one
        // lighter resource used for both header and value.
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
