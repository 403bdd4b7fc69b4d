/*
 * Shows a radio group for choosing the fiscal data format version and keeps it in step with
 * PrinterStorage. On construction the view inflates its layout, binds the group and checks the
 * button for the stored version. From then on the listener writes each new choice straight back to
 * storage.
 */
package com.solrelor.register.ui.pages.settings.equipment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.solrelor.register.R
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion
import com.privevex.common.util.Util

class FfdSettingsView : LinearLayout {
    @BindView(R.id.radio_group)
    lateinit var radioGroup: RadioGroup

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.view_setting_ffd, this)
        ButterKnife.bind(this, this)
        orientation = VERTICAL
        setBackgroundColor(Util.getColor(R.color.white))

        // Any stored version other than V_1_2, including none, shows the 1.05 button checked.
        if (PrinterStorage.getInstance()
                .fiscalDataFormatVersion == FiscalDataFormatVersion.V_1_2
        ) {
            radioGroup.check(R.id.radio_ffd1_2)
        } else {
            radioGroup.check(R.id.radio_ffd1_05)
        }

        // The listener is attached after the initial check, so showing the stored value does not
        // write it back. Any checked id other than the 1.2 button saves V_1_0_5.
        radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.radio_ffd1_2) {
                PrinterStorage.getInstance()
                    .fiscalDataFormatVersion = FiscalDataFormatVersion.V_1_2
            } else {
                PrinterStorage.getInstance()
                    .fiscalDataFormatVersion = FiscalDataFormatVersion.V_1_0_5
            }
        })
    }
}
