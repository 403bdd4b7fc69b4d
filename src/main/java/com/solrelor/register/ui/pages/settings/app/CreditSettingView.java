/*
 * A deprecated view with a switch that reads and writes the allow-credit setting through
 * SettingProvider.
 */
package com.solrelor.register.ui.pages.settings.app;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

@Deprecated
public class CreditSettingView extends FrameLayout {

    @BindView(R.id.two_line_description)
    TwoLineVerticalTextView mTwoLineDescription;
    @BindView(R.id.allow_switch)
    SwitchCompat mAllowSwitch;
    @BindView(R.id.title)
    CustomFontTextView mTitle;

    public CreditSettingView(@NonNull Context context) {
        this(context, null);
    }

    public CreditSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflating, binding and setting up the switch happen
     * once per instance. The shared layout is inflated into this view and bound before any field
     * is used.
     */
    public CreditSettingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_setting_methods_common, this);
        ButterKnife.bind(this, this);

        // The stored value is applied before the listener is attached, so this initial setChecked
        // writes nothing back to SettingProvider.
        mAllowSwitch.setChecked(SettingProvider.isAllowCredit());
        mAllowSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> SettingProvider.setAllowCredit(isChecked));
    }
}
