/*
 * Shows two duplicate-printing switches and keeps them in step with SettingProvider. Each toggle
 * is written to SettingProvider through its listener before the stored value is applied. Turning
 * check duplicates on forces the slip switch on and locks it. A remembered slip state lets turning
 * check duplicates off put the slip switch back.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class PrintingOptionsSettingView extends FrameLayout {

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


	public PrintingOptionsSettingView(@NonNull Context context) {
		this(context, null);
	}

	public PrintingOptionsSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PrintingOptionsSettingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		inflate(context, R.layout.view_setting_printing_options, this);
		ButterKnife.bind(this, this);

		// Attached before any setChecked, so every change to this switch is written to
		// SettingProvider, including the forced changes made by the check-switch listener below.
		mSlipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				SettingProvider.setSlipDuplicatePrintingEnabled(isChecked);
			}
		});
		mSlipSwitch.setChecked(SettingProvider.isSlipDuplicatePrintingEnabled());

		mCheckSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				SettingProvider.setCheckDuplicatePrintingEnabled(isChecked);

				// While check duplicates are on, the slip switch is forced on and locked;
				// its previous state is remembered and restored once check duplicates are off.
				if(isChecked) {
					// Keeps the first remembered state. When the stored check setting is on, this
					// listener also runs during construction, with the slip switch already loaded
					// as on, and overwriting here would remember true.
					if(!SettingProvider.hasRememberedSlipSwitcherState()) {
						SettingProvider.setRememberedSlipSwitcherState(mSlipSwitch.isChecked());
					}
					mSlipSwitch.setChecked(true);
					mSlipSwitch.setEnabled(false);
				} else {
					mSlipSwitch.setEnabled(true);
					// Restoring fires the slip listener, so the old state is saved as well;
					// clearing the memory lets the next lock record afresh.
					mSlipSwitch.setChecked(SettingProvider.getRememberedSlipSwitcherState());
					SettingProvider.removeRememberedSlipSwitcherState();
				}
			}
		});
		// A switch calls its listener only when its state changes, so the lock logic runs at
		// construction only when the stored check setting is on.
		mCheckSwitch.setChecked(SettingProvider.isCheckDuplicatePrintingEnabled());

	}

}
