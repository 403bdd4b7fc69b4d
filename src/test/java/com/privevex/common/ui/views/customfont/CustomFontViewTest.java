/*
 * Inflates a CustomFontTextView whose customFont attribute is "bold" and checks its typeface style
 * is bold, then checks that a CustomFontButton built without attributes gets CustomFont.REGULAR's
 * typeface.
 */
package com.privevex.common.ui.views.customfont;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.privevex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFontViewTest {

    @Test
    public void layoutAttributeChoosesTheFont() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "bold")
                .build();

        CustomFontTextView view = (CustomFontTextView) LayoutInflater.from(activity)
                .createView(CustomFontTextView.class.getName(), null, attrs);

        assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
        // Compared with equals, so the button's typeface must equal the one REGULAR resolves for
        // the same activity.
        assertEquals(CustomFont.REGULAR.asTypeface(activity),
                new CustomFontButton(activity).getTypeface());
    }
}
