package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stands in for the loading-button library's CircularProgressButton (not served by a registry):
 * a button that shows a loading state, then a done icon, or goes back to its text.
 */
public class CircularProgressButton extends Button {
    private CharSequence text;
    private Drawable background;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Disables the button and shows that it is busy. */
    public void startAnimation() {
        if (text == null) {
            text = getText();
            background = getBackground();
        }
        setEnabled(false);
        setText("…");
    }

    /** Shows the done icon on the given fill colour. */
    public void doneLoadingAnimation(int fillColor, Bitmap icon) {
        setText(null);
        setBackground(icon != null ? new BitmapDrawable(getResources(), icon) : new ColorDrawable(fillColor));
    }

    /** Back to the text and background it had before startAnimation. */
    public void revertAnimation() {
        if (text != null) {
            setText(text);
            setBackground(background);
            text = null;
        }
        setEnabled(true);
    }
}
