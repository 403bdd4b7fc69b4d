/*
 * Button whose click handler is fixed once in the constructor as a ClickDispatcher. The overridden
 * setOnClickListener only swaps the listener that this handler forwards to. Text given as a
 * resource id, in XML or through setSmartText, is passed through StringResolver before it is
 * shown.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.zentano.sdk.imaging.StringResolver;

public class SmartButton extends AppCompatButton {
    /**
     * May be null, in which case a click does nothing.
     */
    private View.OnClickListener clickListener;

    public SmartButton(Context context) {
        super(context);
        installClickHandler();
    }

    /**
     * Only stores the listener; clicks reach it through the handler set in installClickHandler().
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSmartText(int textId) {
        StringResolver resolver = new StringResolver(getContext());
        setText(resolver.resolve(textId));
    }

    public SmartButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The text is resolved after super has applied the XML attributes, so the resolved string
        // replaces the plain one.
        applyTextAttribute(attrs);
        installClickHandler();
    }

    private void applyTextAttribute(AttributeSet attrs) {
        int[] attrsArray = { android.R.attr.text };
        TypedArray array = getContext().obtainStyledAttributes(attrs, attrsArray);
        // A zero id means the text was absent or given as a literal, so the text set by super is
        // kept.
        int textId = array.getResourceId(0, 0);

        if (textId != 0) {
            StringResolver resolver = new StringResolver(getContext());
            setText(resolver.resolve(textId));
        }

        array.recycle();
    }

    public SmartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyTextAttribute(attrs);
        installClickHandler();
    }

    private void installClickHandler() {
        // Calling super here also makes the view clickable, which the override of
        // setOnClickListener, which never calls super, would not do.
        super.setOnClickListener(new ClickDispatcher() {
            @Override
            protected void onViewClicked(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
