/*
 * Checks the custom input filters on a real EditText: DoubleInputFilterMinMax refuses an edit that
 * pushes the amount past its maximum, LengthInputFilter refuses text beyond its length, and a
 * range filter still lets a value below its minimum be typed one digit at a time.
 */
package com.privevex.common.ui.views.customfont;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFilterTest {

    @Test
    public void amountOutOfRangeIsTurnedDown() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DoubleInputFilterMinMax(0, 100)});

        amount.setText("15");
        assertEquals("15", amount.getText().toString());

        amount.getText().append("0");
        // "150" exceeds 100, so the appended "0" is dropped and "15" remains.
        assertEquals("15", amount.getText().toString());
    }

    @Test
    public void textOverMaxLengthIsTurnedDown() {
        EditText number = new EditText(RuntimeEnvironment.getApplication());
        number.setFilters(new InputFilter[]{new LengthInputFilter(4)});

        number.setText("1234");
        number.getText().append("5");
        // A fifth character would exceed the limit of 4, so the field keeps "1234".
        assertEquals("1234", number.getText().toString());
    }

    @Test
    public void amountBelowTheMinimumCanBeTypedDigitByDigit() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DoubleInputFilterMinMax(10, 99)});

        // "5" alone is below 10 but must be accepted as a step towards "55", which lies within 10
        // to 99.
        amount.getText().append("5");
        amount.getText().append("5");
        assertEquals("55", amount.getText().toString());
    }
}
