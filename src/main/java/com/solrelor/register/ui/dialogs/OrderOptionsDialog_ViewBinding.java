/*
 * Binds OrderOptionsDialog's three view fields and wires its four click handlers, and unbind
 * reverses both. The change-data button, its divider line and the pay button are required, and
 * binding throws if the layout lacks any of them. The options and reject buttons are looked up
 * with findViewById and wired only when present. Each cached view field exists so unbind can
 * detach the matching listener.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;

public class OrderOptionsDialog_ViewBinding implements Unbinder {
    private OrderOptionsDialog target;

    /**
     * Cached change-data, pay, options and reject buttons, in that order; the last two stay null
     * when the layout has no such buttons.
     */
    private View view7f0a0151;
    private View view7f0a0512;
    private View view7f0a04fd;
    private View view7f0a051e;

    public OrderOptionsDialog_ViewBinding(final OrderOptionsDialog target, View source) {
        this.target = target;

        View view;
        // Required because changeDataButton is a @BindView field; its click is wired to
        // onChangeClicked just after.
        view = Utils.findRequiredView(source, R.id.change_data_button, "field 'changeDataButton'");
        target.changeDataButton = view;
        view7f0a0151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeClicked();
            }
        });
        target.changeDataLine = Utils.findRequiredView(source, R.id.vi_change_data_button_line, "field 'changeDataLine'");
        view = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'onPayButtonClick'");
        target.payButton = Utils.castView(view, R.id.pay_button, "field 'payButton'", CustomFontButton.class);
        view7f0a0512 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayButtonClick();
            }
        });
        // Optional lookup: a null result leaves the cached field null and sets no listener.
        view = source.findViewById(R.id.options_button);
        if (view != null) {
            view7f0a04fd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }
        view = source.findViewById(R.id.perform_reject);
        if (view != null) {
            view7f0a051e = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onRejectClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        OrderOptionsDialog target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeDataButton = null;
        target.changeDataLine = null;
        target.payButton = null;

        view7f0a0151.setOnClickListener(null);
        view7f0a0151 = null;
        view7f0a0512.setOnClickListener(null);
        view7f0a0512 = null;
        // These null checks match the optional lookups; the two views above need none, since the
        // constructor throws when they are missing.
        if (view7f0a04fd != null) {
            view7f0a04fd.setOnClickListener(null);
            view7f0a04fd = null;
        }
        if (view7f0a051e != null) {
            view7f0a051e.setOnClickListener(null);
            view7f0a051e = null;
        }
    }
}
