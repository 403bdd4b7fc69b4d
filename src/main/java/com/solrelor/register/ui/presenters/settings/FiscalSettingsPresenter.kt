/*
 * Drives the fiscal printer settings screen from the state kept in PrinterStorage. update() picks
 * one of two paths: when a printer is configured it fills in the description, remove button,
 * taxation, status and shift, and otherwise it posts sticky events about the printer being gone.
 * Removal asks for confirmation through the view, then sends a disconnection command through a
 * child PrintingCommandPresenter that shares the same view. onFirstViewAttached must run before
 * the other calls so both presenters have the view, and onDestroy releases both.
 */
package com.solrelor.register.ui.presenters.settings

import android.text.TextUtils

import com.solrelor.register.R
import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.enums.SettingType
import com.solrelor.register.components.enums.SettingsMenuScreen
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.components.events.UpdateSettingsPageEvent
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.components.taxation.RussianTaxationHelper
import com.solrelor.register.components.taxation.TaxationHelper
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.enums.ConnectionStatus
import com.solrelor.register.drivers.states.PrintingState
import com.solrelor.register.service.PrinterSubscriber
import com.solrelor.register.ui.navigation.settings.SettingsNavigator
import com.solrelor.register.ui.pages.settings.equipment.views.EquipmentDescriptionView
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter
import com.solrelor.register.ui.viewimpl.settings.FiscalSettingsView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class FiscalSettingsPresenter(
        val navigator: SettingsNavigator) : BasePresenter<FiscalSettingsView>(), EquipmentDescriptionView.OnRemoveClickListener {

    /**
     * Holds only the taxation lookup; after onDestroy disposes it, any later add is disposed at
     * once, so the presenter is not reused.
     */
    private val compositeDisposable = CompositeDisposable()
    private val taxationHelper: TaxationHelper = RussianTaxationHelper()
    private val printerStorage: PrinterStorage = PrinterStorage.getInstance()
    private val printingCommandPresenter = PrintingCommandPresenter()

    fun onFirstViewAttached(view: FiscalSettingsView) {
        // Both presenters get the same view, so printer command progress and errors show on this
        // screen.
        super.attachView(view)
        printingCommandPresenter.attachView(view)
    }

    fun onDestroy() {
        compositeDisposable.dispose()
        printingCommandPresenter.detachView()
        super.detachView()
    }

    fun update() {
        if (printerStorage.isConfigured) {
            showConnected()
        } else {
            showDisconnected()
        }
    }

    private fun showConnected() {
        updateTaxation()
        val availableDevices: DeviceModel? = PrinterFabric.getDeviceModelIfConfigured()
        val availableCount = PrinterFabric.getAvailableListCount(Util.getApplicationContext())

        baseView?.updateDescription(Util.getString(R.string.connected_to, printerStorage.name, printerStorage.address))
        // The remove button shows when the configured device is not integral or more than one
        // device is available. For example, an integral device with a count of 1 hides it, but a
        // count of 2 shows it whatever the device.
        if ((availableDevices != null && !availableDevices.isIntegral) || (availableCount > 1)) {
            baseView?.showRemoveButton(this)
        } else {
            baseView?.hideRemoveButton()
        }
        updateStatus()
        updateShift()
    }

    private fun showDisconnected() {
        // Sticky posts stay on the bus, so subscribers that register after this call still receive
        // both events.
        EventBus.getDefault().postSticky(UpdateSettingsPageEvent(SettingType.EQUIPMENT))
        EventBus.getDefault().postSticky(MessageEvent(MessageEventCode.PRINTER_REMOVED))
    }

    fun updateStatus() {
        var status = printerStorage.status
        val connectionStatus = printerStorage.connectionStatus
        // On any connection state other than SUCCESS, the connection message replaces the printer
        // status text.
        if (connectionStatus != ConnectionStatus.SUCCESS) {
            status = printerStorage.connectionMessage
        }
        baseView?.updateStatus(connectionStatus, status)
    }

    fun updateShift() {
        val shiftOpened = printerStorage.isCurrentShiftOpened
        // An unknown shift state leaves the view as it was and is only logged.
        if (shiftOpened != null) {
            baseView?.updateShift(shiftOpened)
        } else {
            AppLogger.error("Undefined shift state")
        }
    }

    private fun updateTaxation() {
        AppLogger.log("updateTaxation")
        // Taxation is loaded only for a configured fiscal device with no remote; otherwise the
        // view's taxation area is not touched.
        if (PrinterFabric.fiscalConfiguredAndNoRemote()) {
            // A new helper fetches the last known taxation list, and the field helper turns it
            // into the display string.
            compositeDisposable.add(RussianTaxationHelper().lastKnownRegisterTaxation
                    .doOnSuccess { AppLogger.log("List<Taxation> = $it") }
                    .map { taxationHelper.createTaxationString(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ taxation ->
                        if (TextUtils.isEmpty(taxation)) {
                            baseView?.hideTaxation()
                        } else {
                            baseView?.showTaxation(taxation);
                        }
                    }, { AppLogger.error(it, this@FiscalSettingsPresenter.javaClass.canonicalName) }));
        }
    }

    fun onBackPressed() {
        navigator.showScreen(SettingsMenuScreen.MENU_SETTINGS_SCREEN)
    }

    override fun onRemoveClick() {
        baseView?.showConfirmRemove()
    }

    fun removePrinter() {
        // The button is disabled first so a second tap cannot queue another disconnection; only
        // the error path enables it again.
        baseView?.enableRemoveButton(false)
        baseView?.showProgress()
        printingCommandPresenter.sendLocalPrinterCommand(PrinterFabric.getLocalCommandFactory().disconnection(),
                object : PrinterSubscriber {

                    override fun onError(printerCommand: PrinterCommand<*>, throwable: Throwable) {
                        AppLogger.error("removePrinter onError")
                        baseView?.enableRemoveButton(true)
                        baseView?.hideProgress()
                    }

                    override fun onSubscribe(printerCommand: PrinterCommand<*>, queueLength: Int) {
                        AppLogger.log("removePrinter onSubscribe")
                    }

                    // Progress states from the disconnection are ignored; only its end matters
                    // here.
                    override fun onNext(printerCommand: PrinterCommand<*>, state: PrintingState) {}

                    override fun onComplete(printerCommand: PrinterCommand<*>) {
                        AppLogger.log("removePrinter onComplete")
                        baseView?.hideProgress()
                        // Stored printer settings are removed only after the disconnection
                        // completes, and then the same events as the unconfigured path are posted.
                        PrinterFabric.removeCurrentPrinterSettings()
                        showDisconnected()
                    }
                })
    }
}
