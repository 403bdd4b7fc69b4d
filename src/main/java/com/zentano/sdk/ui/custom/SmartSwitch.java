/*
 * A SwitchCompat that keeps its own listener attached and forwards changes to the listener a
 * caller sets, so the checked state can be changed without telling that caller.
 * setOnCheckedChangeListener only stores the caller's listener. The XML constructors resolve an
 * android:text resource through StringResolver.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.zentano.sdk.imaging.StringResolver;

public class SmartSwitch extends SwitchCompat {

    private OnCheckedChangeListener userListener;

    /**
     * The only listener registered with SwitchCompat; it forwards each change to userListener when
     * one is set.
     */
    private final OnCheckedChangeListener internalListener = (buttonView, isChecked) -> {
        if (userListener != null) {
            userListener.onCheckedChanged(buttonView, isChecked);
        }
    };

    /**
     * The internal listener is attached here, as in the other constructors.
     */
    public SmartSwitch(Context context) {
        super(context);
        attachInternalListener();
    }

    public SmartSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextAttribute(context, attrs);
        attachInternalListener();
    }

    public SmartSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextAttribute(context, attrs);
        attachInternalListener();
    }

    private void attachInternalListener() {
        // Calls the superclass directly, since the override below would store the internal
        // listener as the user's listener.
        super.setOnCheckedChangeListener(internalListener);
    }

    private void applyTextAttribute(Context context, AttributeSet attrs) {
        int[] set = {
                android.R.attr.text
        };
        // A literal text string gives resource id 0, so only a string resource reference is
        // resolved and set here.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, set);
        int attr = ta.getResourceId(0, 0);
        if (attr != 0) {
            setText(new StringResolver(context).getString(attr));
        }
        ta.recycle();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Only stores the listener; the internal listener stays registered and forwards to it.
        userListener = listener;
    }

    /**
     * Sets the checked state; the listener set through
     * {@link #setOnCheckedChangeListener} is only notified when
     * {@code applyToUserListener} is true.
     */
    public void setCheckedSilently(boolean checked, boolean applyToUserListener) {
        if (!applyToUserListener) {
            // Removing the internal listener for the setChecked call keeps userListener from
            // hearing about this change.
            super.setOnCheckedChangeListener(null);
        }
        super.setChecked(checked);
        // Attaches the internal listener again in both cases, so later user toggles are forwarded.
        super.setOnCheckedChangeListener(internalListener);
    }
}
