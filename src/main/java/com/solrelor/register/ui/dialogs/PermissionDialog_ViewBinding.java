/*
 * Binds PermissionDialog's message view and wires its cancel and tune-in buttons to the matching
 * handlers; unbind clears the field and detaches the listeners. The message view and tune-in
 * button are required, so binding throws if the layout lacks either one. The cancel button is
 * wired only if it is present.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PermissionDialog_ViewBinding implements Unbinder {
    private PermissionDialog target;

    /**
     * The tune-in and cancel buttons, kept so unbind can detach their listeners; the cancel one
     * stays null when absent.
     */
    private View view7f0a0114;
    private View view7f0a00fe;

    public PermissionDialog_ViewBinding(final PermissionDialog target, View source) {
        this.target = target;

        View view;
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'messageView'", CustomFontTextView.class);
        // findViewById with a null check matches the @Optional cancel handler.
        view = source.findViewById(R.id.button_cancel);
        if (view != null) {
            view7f0a00fe = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCancelClicked();
                }
            });
        }
        view = Utils.findRequiredView(source, R.id.button_tune_in, "method 'onTuneInClicked'");
        view7f0a0114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTuneInClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PermissionDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;

        // Skipped when the layout had no cancel button.
        if (view7f0a00fe != null) {
            view7f0a00fe.setOnClickListener(null);
            view7f0a00fe = null;
        }
        view7f0a0114.setOnClickListener(null);
        view7f0a0114 = null;
    }
}
