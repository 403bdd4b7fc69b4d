package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tab titles use the font given by its customFont attribute.
 */
public class CustomFontTabLayout extends TabLayout {

    private CustomFont customFont;

    public CustomFontTabLayout(Context context) {
        this(context, null);
    }

    public CustomFontTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        customFont = CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs));
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Tabs added while the super constructor runs come before the font is read.
        if (customFont != null) {
            applyFont(tab.view);
        }
    }

    private void applyFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(customFont.asTypeface(getContext()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyFont(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Pads the strip of tabs by the given pixels at its start and its end.
     */
    public void addStartEndPadding(int padding) {
        View strip = getChildAt(0);
        strip.setPaddingRelative(padding, strip.getPaddingTop(), padding, strip.getPaddingBottom());
    }
}
