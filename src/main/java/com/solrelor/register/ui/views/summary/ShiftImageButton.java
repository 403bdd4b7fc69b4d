/*
 * A card that acts as a button with an icon and a hint, coloured to look either enabled or
 * disabled. The constructor reads the icon and hint from XML attributes and applies them. After
 * inflation, onFinishInflate sets the radius, compat padding and the default style, which tints
 * the icon that is already present by then. setEnabled switches between the default and disabled
 * looks and turns clickability on or off.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class ShiftImageButton extends CardView {

    @BindView(R.id.image)
    AppCompatImageView imageView;

    @BindView(R.id.hint)
    CustomFontTextView hintView;

    public ShiftImageButton(@NonNull Context context) {
        this(context, null);
    }

    public ShiftImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftImageButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_shift_image_button, this);
        ButterKnife.bind(this, this);
        // Index 0 is read as the drawable and index 1 as the hint, following the order in
        // R.styleable.ShiftImageButton.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShiftImageButton, 0, 0);
        String hint;
        Drawable drawable;
        try {
            hint = a.getString(1);
            drawable = a.getDrawable(0);
        } finally {
            a.recycle();
        }

        // Runs before onFinishInflate, so applyDefaultStyle there finds this drawable and tints
        // it.
        setDrawable(drawable);
        setHint(hint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        // Compat padding reserves room inside the card's bounds for its shadow.
        setUseCompatPadding(true);

        applyDefaultStyle();
    }

    public void setHint(String text) {
        if (TextUtils.isEmpty(text)) {
            hintView.setText("");
        } else {
            hintView.setText(text);
        }
    }

    public void setDrawable(Drawable drawable) {
        // A null drawable keeps the current image. A new drawable is not tinted until setEnabled
        // restyles the card.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            applyDefaultStyle();
            setClickable(true);
        } else {
            applyDisabledStyle();
            setClickable(false);
        }
    }

    private void applyDefaultStyle() {
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setCardBackgroundColor(Util.getColor(R.color.color_white));
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // SRC_ATOP paints the colour only over the drawable's non-transparent pixels, so the
            // icon keeps its shape.
            drawable.setColorFilter(Util.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(drawable);
        }
        hintView.setTextColor(Util.getColor(R.color.colorAccent));
    }

    private void applyDisabledStyle() {
        // Zero elevation removes the shadow, so the disabled card sits flat.
        setCardElevation(0);
        setCardBackgroundColor(Util.getColor(R.color.color_shift_button_disabled_background));
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(Util.getColor(R.color.color_shift_button_disabled_accent), PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(drawable);
        }
        hintView.setTextColor(Util.getColor(R.color.color_shift_button_disabled_accent));
    }
}
