/*
 * Checkbox that can show an info icon after its label, and a tap on the icon opens a dialog with
 * help text. setHelp pads the label with non-breaking spaces as wide as the icon plus a 4dp
 * margin. It places a clickable icon span over the end of that padding and installs a movement
 * method sized to the icon. dispatchTouchEvent offers each touch to that handler first, so a tap
 * on the icon does not toggle the box.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.dialog.MessageDialogFragment;

public class SmartCheckbox extends AppCompatCheckBox {
    private Spannable helpText;
    private IconMovementMethod touchHandler;

    public SmartCheckbox(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no help set, the checkbox handles touches as usual.
        if (helpText == null || touchHandler == null) {
            return super.dispatchTouchEvent(event);
        }

        // A consumed touch returns before super, so the check state is not changed.
        if (touchHandler.handleTouch(this, helpText, event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    public void setHelp(final CharSequence help) {
        CharSequence text = getText();

        if (help != null) {
            Drawable info = AppCompatResources.getDrawable(getContext(), R.drawable.zn__vector_info_small);
            info.setBounds(0, 0, info.getIntrinsicWidth(), info.getIntrinsicHeight());
            float spaceWidth = getPaint().measureText(" ");
            int drawableWidth = info.getIntrinsicWidth();
            int leftMarginPx = ViewUtils.dpToPx(getContext(), 4);
            // The icon width is turned into a count of space widths, truncated: an icon of 24 px
            // with a space of 6 px gives 4, and a 4dp margin of 8 px gives 1.
            int drawableSpaceEquivalent = (int) (drawableWidth / spaceWidth);
            int spaceEquivalent = (int) (leftMarginPx / spaceWidth);

            String spaces = "";
            for (int i = 0; i < drawableSpaceEquivalent + spaceEquivalent; i++) {
                // Non-breaking spaces keep the padding on the same line as the last word.
                spaces += "\u00A0";
            }

            // The padding is appended to the current text, so setHelp should run after the label
            // is set.
            helpText = new SpannableString(text + spaces);

            IconClickSpan span = new IconClickSpan(info, 0) {
                @Override
                public void onClick(View widget) {
                    MessageDialogFragment dialog = new MessageDialogFragment();
                    dialog.setTitle(SmartCheckbox.this.getText().toString());
                    dialog.setMessage(help);
                    dialog.setPositiveButton(R.string.zn__dialog_button_ok, (DialogInterface.OnClickListener) null);
                    dialog.setCancelable(true);
                    dialog.show(ViewUtils.getActivity(SmartCheckbox.this.getContext()).getSupportFragmentManager(), "");
                }
            };

            // With 5 padding spaces and an icon worth 4, the span starts at length minus 3 and
            // ends one before the last character, so it covers two characters.
            helpText.setSpan(span, helpText.length() - (drawableSpaceEquivalent / 2) - 1, helpText.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(helpText);
            // The field is assigned in the same step, so dispatchTouchEvent uses the same handler
            // as the movement method.
            setMovementMethod(touchHandler = new IconMovementMethod(info.getIntrinsicWidth()));
        } else {
            // Only the touch handler is cleared, so dispatchTouchEvent falls back to normal
            // handling.
            touchHandler = null;
        }
    }

    public SmartCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
