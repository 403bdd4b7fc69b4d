/*
 * A deprecated view with a switch for the "other card" payment method. It fills the title and
 * description text, reads the stored setting on creation and saves each change.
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
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

@Deprecated
public class OtherCardSettingView extends FrameLayout {

    @BindView(R.id.title)
    CustomFontTextView mTitle;
    @BindView(R.id.two_line_description)
    TwoLineVerticalTextView mTwoLineDescription;
    @BindView(R.id.allow_switch)
    SwitchCompat mAllowSwitch;

    public OtherCardSettingView(@NonNull Context context) {
        this(context, null);
    }

    public OtherCardSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. The shared layout is inflated into this view and bound
     * before the title, description and switch are filled in.
     */
    public OtherCardSettingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_setting_methods_common, this);
        ButterKnife.bind(this, this);

        mTitle.setText(R.string.pay_method);
        // On the two-line view, the hint carries the option's label and the text carries its
        // longer description.
        mTwoLineDescription.setHint(R.string.allow_other_card);
        mTwoLineDescription.setText(R.string.allow_other_card_description);

        // The initial state comes from the CARD_OTHER payment-method check, and changes are saved
        // through setAllowOtherCard. Setting the state before attaching the listener keeps this
        // initial setChecked from writing back.
        mAllowSwitch.setChecked(SettingProvider.isAllowPaymentMethod(PaymentType.CARD_OTHER));
        mAllowSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> SettingProvider.setAllowOtherCard(isChecked));
    }
}
