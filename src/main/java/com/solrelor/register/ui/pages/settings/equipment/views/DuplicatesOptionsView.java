/*
 * Settings panel of switches for duplicate and extra receipt printing. Each switch reads its
 * starting value from SettingProvider and writes every change straight back to it. The
 * print-receipts switch shows or hides the check, slip and discount-details rows together. The
 * check switch drives the slip switch. Each listener is attached before its setChecked call, so a
 * stored true fires that listener once during construction and applies its side effects.
 */
package com.solrelor.register.ui.pages.settings.equipment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class DuplicatesOptionsView extends FrameLayout {

    @BindView(R.id.title) CustomFontTextView mTitle;
    @BindView(R.id.check_description) TwoLineVerticalTextView mCheckDescription;
    @BindView(R.id.slip_description) TwoLineVerticalTextView mSlipDescription;
    @BindView(R.id.print_receipts_switch) SwitchCompat mPrintReceiptsSwitch;
    @BindView(R.id.check_layout) ViewGroup mCheckLayout;
    @BindView(R.id.check_switch) SwitchCompat mCheckSwitch;
    @BindView(R.id.slip_layout) ViewGroup mSlipLayout;
    @BindView(R.id.slip_switch) SwitchCompat mSlipSwitch;
    @BindView(R.id.discount_details_layout) ViewGroup mDiscountDetailsLayout;
    @BindView(R.id.discount_details_switch) SwitchCompat mDiscountDetailsSwitch;

    public DuplicatesOptionsView(final Context context) {
        this(context, null);
    }

    public DuplicatesOptionsView(final Context context,
                                 final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuplicatesOptionsView(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_setting_eqt_options, this);
        ButterKnife.bind(this, this);

        // Sets row visibility from storage up front. The setChecked below fires the listener only
        // when the stored value is true, because only then does it change the switch from its
        // unchecked default; a stored false would otherwise leave the rows unhidden.
        initPrintOpionsVisibility(SettingProvider.isCheckPrintingOnPaperEnabled());
        mPrintReceiptsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingProvider.setCheckPrintingOnPaperEnabled(isChecked);
            initPrintOpionsVisibility(isChecked);
        });
        mPrintReceiptsSwitch.setChecked(SettingProvider.isCheckPrintingOnPaperEnabled());
        // The slip listener must be attached before the check switch is set up, so that the forced
        // setChecked(true) from the check listener also saves slip as enabled.
        mSlipSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SettingProvider.setSlipDuplicatePrintingEnabled(isChecked));
        mSlipSwitch.setChecked(SettingProvider.isSlipDuplicatePrintingEnabled());
        // While check duplicates are on, slip duplicates are forced on; the previous slip state is restored afterwards
        mCheckSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingProvider.setCheckDuplicatePrintingEnabled(isChecked);
            if (isChecked) {
                // The slip state is saved only once. If the view is rebuilt with check already on,
                // this listener fires again at construction while slip shows the forced true, and
                // overwriting would lose the earlier choice. Example: slip off, check turned on,
                // false is saved; a rebuilt view keeps false; turning check off restores false.
                if (!SettingProvider.hasRememberedSlipSwitcherState()) {
                    SettingProvider.setRememberedSlipSwitcherState(mSlipSwitch.isChecked());
                }
                mSlipSwitch.setChecked(true);
                mSlipSwitch.setEnabled(false);
            } else {
                mSlipSwitch.setEnabled(true);
                // Restoring slip fires its listener, so storage gets the restored value before the
                // saved state is removed.
                mSlipSwitch.setChecked(SettingProvider.getRememberedSlipSwitcherState());
                SettingProvider.removeRememberedSlipSwitcherState();
            }
        });
        mCheckSwitch.setChecked(SettingProvider.isCheckDuplicatePrintingEnabled());
        mDiscountDetailsSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                SettingProvider.setDiscountDetailsPrintingEnabled(isChecked));
        mDiscountDetailsSwitch.setChecked(SettingProvider.isDiscountDetailsPrintingEnabled());
    }

    /**
     * Hides only the three option rows; their switch values and stored settings are left as they
     * are.
     */
    private void initPrintOpionsVisibility(boolean isChecked) {
        mSlipLayout.setVisibility(isChecked ? VISIBLE : GONE);
        mCheckLayout.setVisibility(isChecked ? VISIBLE : GONE);
        mDiscountDetailsLayout.setVisibility(isChecked ? VISIBLE : GONE);
    }

}
