/*
 * Declares callbacks a settings screen uses to show progress, taxation, a device description,
 * connection status with output text and shift state. It also manages a remove button whose click
 * listener is supplied when it is shown, which can be enabled or disabled and has a confirmation
 * step.
 */
package com.solrelor.register.ui.viewimpl.settings

import com.solrelor.register.drivers.enums.ConnectionStatus
import com.solrelor.register.ui.pages.settings.equipment.views.EquipmentDescriptionView
import com.privevex.common.ui.viewimpl.BaseView

interface FiscalSettingsView : BaseView {
    fun showProgress()

    fun hideProgress()

    fun showTaxation(taxation: String)

    fun hideTaxation()

    fun updateDescription(printerName: String)

    fun updateStatus(status: ConnectionStatus, output: String)

    fun updateShift(shiftIsOpen: Boolean)

    fun showRemoveButton(onRemoveClickListener: EquipmentDescriptionView.OnRemoveClickListener)

    fun hideRemoveButton()

    fun enableRemoveButton(enable: Boolean)

    fun showConfirmRemove()
}
