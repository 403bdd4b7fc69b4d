/*
 * A text view that resolves its android:text resource through StringResolver and can show an info
 * icon whose taps are handled apart from the rest of the view. setInfoIcon puts the icon on the
 * left in right-to-left layouts and on the right otherwise. setOnIconClickedListener checks
 * touches against that same side, so both methods depend on the same ViewUtils.isRtl result.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;

public class SmartTextView extends AppCompatTextView {
    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructors that take attributes read android:text; the plain-context one sets
        // no text.
        loadTextAttribute(attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTextAttribute(attrs);
    }

    private void loadTextAttribute(AttributeSet attrs){
        int[] ANDROID_ATTRS = {android.R.attr.text};
        TypedArray ar = getContext().obtainStyledAttributes(attrs, ANDROID_ATTRS);
        @StringRes int text = ar.getResourceId(0, 0);
        // Literal text is not a resource reference, so it is left as the superclass set it.
        if(text != 0) {
            StringResolver resolver = new StringResolver(getContext());
            setText(resolver.resolve(text));
        }
        ar.recycle();
    }

    public void setFormattedText(@StringRes int res, Object ... params){
        StringResolver resolver = new StringResolver(getContext());
        // The resource is formatted with the given arguments through StringResolver.
        setText(resolver.format(res, params));
    }

    public void setInfoIcon(){
        if(ViewUtils.isRtl())
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.zn__vector_info_small, 0, 0, 0);
        else
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zn__vector_info_small, 0);
        // Adds 8 dp between the text and the icon.
        setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 8));
    }

    public void setOnIconClickedListener(OnClickListener listener){
        if(listener == null)
            setOnTouchListener(null);
        else
            setOnTouchListener((v, event) -> {

                boolean rtl = ViewUtils.isRtl();
                int drawablePosition = rtl ? 0 : 2;
                // Throws if that slot has no drawable, so setInfoIcon must run first. Touches within
                // the icon's width plus 20 px of that side count as icon touches.
                int iconZone = getCompoundDrawables()[drawablePosition].getBounds().width() + 20;

                // For example, a 40 px icon on a 300 px wide left-to-right view gives a zone of
                // 60, so touches at x of 240 or more count as icon touches.
                if (rtl ? event.getX() <= iconZone : event.getX() >= getWidth() - iconZone) {
                    switch (event.getAction()) {
                        // ACTION_UP fires the listener and then falls through to return true, so
                        // both down and up inside the zone are consumed; other actions there, such
                        // as moves, return false.
                        case MotionEvent.ACTION_UP:
                            listener.onClick(SmartTextView.this);
                        case MotionEvent.ACTION_DOWN:
                            return true;
                    }
                    return false;
                }
                // Outside the zone, a release calls performClick, and returning false lets the
                // view's own touch handling run as well.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    performClick();
                return false;
            });
    }
}
