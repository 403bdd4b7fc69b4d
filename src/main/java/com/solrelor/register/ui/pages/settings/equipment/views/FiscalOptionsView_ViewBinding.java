/*
 * Binds FiscalOptionsView's five view fields by ID from a source view, and sets them back to null
 * on unbind.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class FiscalOptionsView_ViewBinding implements Unbinder {
    private FiscalOptionsView target;

    @UiThread
    public FiscalOptionsView_ViewBinding(FiscalOptionsView target) {
        // The one-argument form searches the target view itself for the child views.
        this(target, target);
    }

    @UiThread
    public FiscalOptionsView_ViewBinding(FiscalOptionsView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an ID is missing or has another type. The quoted field
        // name is used in that error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomFontTextView.class);
        target.mCheckDescription = Utils.findRequiredViewAsType(source, R.id.check_description, "field 'mCheckDescription'", TwoLineVerticalTextView.class);
        target.mSlipDescription = Utils.findRequiredViewAsType(source, R.id.slip_description, "field 'mSlipDescription'", TwoLineVerticalTextView.class);
        target.mCheckSwitch = Utils.findRequiredViewAsType(source, R.id.check_switch, "field 'mCheckSwitch'", SwitchCompat.class);
        target.mSlipSwitch = Utils.findRequiredViewAsType(source, R.id.slip_switch, "field 'mSlipSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FiscalOptionsView target = this.target;
        // Because target is set to null below on the first call, a second unbind throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the view references, so the view fields are unusable
        // until they are bound again.
        target.mTitle = null;
        target.mCheckDescription = null;
        target.mSlipDescription = null;
        target.mCheckSwitch = null;
        target.mSlipSwitch = null;
    }
}
