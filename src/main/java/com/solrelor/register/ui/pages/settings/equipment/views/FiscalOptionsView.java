/*
 * A view with two switches, for check duplicate printing and slip duplicate printing, each stored
 * through SettingProvider. While check duplicates are on, the slip switch is forced on and locked.
 * The slip value from before is kept in SettingProvider and restored when check duplicates are
 * turned off.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class FiscalOptionsView extends FrameLayout {

    @BindView(R.id.title)
    CustomFontTextView mTitle;
    @BindView(R.id.check_description)
    TwoLineVerticalTextView mCheckDescription;
    @BindView(R.id.slip_description)
    TwoLineVerticalTextView mSlipDescription;
    @BindView(R.id.check_switch)
    SwitchCompat mCheckSwitch;
    @BindView(R.id.slip_switch)
    SwitchCompat mSlipSwitch;

    public FiscalOptionsView(@NonNull Context context) {
        this(context, null);
    }

    public FiscalOptionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiscalOptionsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_eqt_options, this);
        ButterKnife.bind(this, this);

        // The slip listener is attached before the stored value is applied. If the stored value is
        // true, setChecked fires it and writes the same value back.
        mSlipSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                SettingProvider.setSlipDuplicatePrintingEnabled(isChecked));
        mSlipSwitch.setChecked(SettingProvider.isSlipDuplicatePrintingEnabled());

        // check duplicates force slip duplicates on; the slip state is remembered and restored when turned off
        mCheckSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SettingProvider.setCheckDuplicatePrintingEnabled(isChecked);
            if (isChecked) {
                if (!SettingProvider.hasRememberedSlipSwitcherState()) {
                    SettingProvider.setRememberedSlipSwitcherState(mSlipSwitch.isChecked());
                }
                // Changing the slip switch here also fires its own listener, so the slip duplicate
                // setting is stored as true too.
                mSlipSwitch.setChecked(true);
                mSlipSwitch.setEnabled(false);
            } else {
                mSlipSwitch.setEnabled(true);
                mSlipSwitch.setChecked(SettingProvider.getRememberedSlipSwitcherState());
                // Clearing after the restore lets the next turn-on record the slip state as it is
                // at that moment.
                SettingProvider.removeRememberedSlipSwitcherState();
            }
        });
        // Applied after the listener is attached, so a stored true forces and locks the slip
        // switch during construction. A stored false causes no callback, leaving the slip switch
        // enabled with its own stored value.
        mCheckSwitch.setChecked(SettingProvider.isCheckDuplicatePrintingEnabled());
    }
}
