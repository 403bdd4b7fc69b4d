/*
 * Shows a VAT node's name as the label of a radio button that has a delete icon at its end.
 * Touches are split by position: touches over the icon go to an OnDeleteListener, and all others
 * get normal radio button handling. The node is only stored and handed back through getVatNode().
 */
package com.solrelor.register.ui.pages.registration.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.solrelor.register.R;
import com.solrelor.register.components.vat.VatNode;

/**
 * A VAT rate in a CustomRadioGroup: choosing it makes it the default rate, the cross at its end
 * removes it.
 */
public class RadioButtonWithDelete extends AppCompatRadioButton {

    public interface OnDeleteListener {
        void onDeleteRadioButton(RadioButtonWithDelete radioButton);
    }

    /**
     * Null until setVatNode is called.
     */
    private VatNode vatNode;
    private OnDeleteListener onDeleteListener;

    public RadioButtonWithDelete(Context context) {
        super(context);
        // The icon goes in the end slot, index 2 of the relative drawables, which is where
        // onTouchEvent looks for it.
        Drawable delete = ContextCompat.getDrawable(context, R.drawable.ic_delete_vat);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, delete, null);
    }

    public void setVatNode(VatNode vatNode) {
        this.vatNode = vatNode;
        // The label comes from the node, so a null node throws here.
        setText(vatNode.getName());
    }

    public VatNode getVatNode() {
        return vatNode;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /** A touch on the cross deletes; any other touch checks the button. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable delete = getCompoundDrawablesRelative()[2];
        // The hit zone is measured from the right edge. For example, with width 300, paddingEnd 16
        // and an icon 48 wide, touches at x of 236 or more count as the cross.
        if (delete != null && event.getX() >= getWidth() - getPaddingEnd() - delete.getBounds().width()) {
            // Only ACTION_UP deletes, so one press and release over the cross calls the listener
            // once. Without a listener, the touch is swallowed.
            if (event.getAction() == MotionEvent.ACTION_UP && onDeleteListener != null) {
                onDeleteListener.onDeleteRadioButton(this);
            }
            // Touches in the zone are consumed, so they never check the button, even when nothing
            // is deleted.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
