/*
 * Wires ShiftStatusViewMobile to its layout. It looks up the three text views and two buttons by
 * id, stores them in the view's fields, and attaches click listeners that call the view's
 * onInsertClick and onWithdrawClick. It keeps its own references to the two buttons so that unbind
 * can detach those listeners after clearing every field. unbind may be called only once.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ShiftStatusViewMobile_ViewBinding implements Unbinder {
    private ShiftStatusViewMobile target;

    /**
     * Held separately from the target's fields because unbind sets those to null before removing
     * the listeners.
     */
    private View insertButtonView;
    private View withdrawButtonView;

    public ShiftStatusViewMobile_ViewBinding(ShiftStatusViewMobile target) {
        this(target, target);
    }

    public ShiftStatusViewMobile_ViewBinding(final ShiftStatusViewMobile target, View source) {
        this.target = target;

        target.hintView = Utils.findRequiredViewAsType(source, R.id.hint_view, "field 'hintView'", CustomFontTextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", CustomFontTextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.value_view, "field 'valueView'", CustomFontTextView.class);

        // Looked up as a plain View first so one reference serves both the typed field and the
        // listener; the message names both uses if the id is missing.
        View insertButton = Utils.findRequiredView(source, R.id.insert_button, "field 'insertButton' and method 'onInsertClick'");

        // castView throws if the view is not a CustomFontButton.
        target.insertButton = Utils.castView(insertButton, R.id.insert_button, "field 'insertButton'", CustomFontButton.class);
        this.insertButtonView = insertButton;

        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run
        // again after the first, so a quick double tap leads to a single onInsertClick.
        insertButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInsertClick();
            }
        });

        View withdrawButton = Utils.findRequiredView(source, R.id.withdraw_button, "field 'withdrawButton' and method 'onWithdrawClick'");

        target.withdrawButton = Utils.castView(withdrawButton, R.id.withdraw_button, "field 'withdrawButton'", CustomFontButton.class);
        this.withdrawButtonView = withdrawButton;

        withdrawButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWithdrawClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShiftStatusViewMobile target = this.target;
        // A second unbind throws instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hintView = null;
        target.statusView = null;
        target.valueView = null;
        target.insertButton = null;
        target.withdrawButton = null;

        // Removing the listeners stops the anonymous classes from holding on to the target after
        // unbind.
        insertButtonView.setOnClickListener(null);
        this.insertButtonView = null;

        withdrawButtonView.setOnClickListener(null);
        this.withdrawButtonView = null;
    }
}
