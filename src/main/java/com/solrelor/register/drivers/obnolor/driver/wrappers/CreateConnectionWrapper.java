/*
 * Connects to the fiscal printer through JPOS as a retrying reactive stream that emits progress
 * messages and records the outcome in the PrinterStorage singleton. The public getObservable reads
 * the settings string and passes it to the private builder, whose create block checks the driver
 * state. If the device is busy it waits; an idle, enabled device is reused. Otherwise the device
 * is closed, reconfigured from the parsed settings, and then opened, claimed, enabled and prepared
 * in that order. On success or failure the same singleton also receives the connection status and
 * message, plus the serial number, fiscal storage number and data format version.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import android.content.Context;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.obnolor.driver.JposConfig;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.obnolor.driver.ObnolorSettings;
import com.solrelor.register.drivers.obnolor.enums.CheckPaymentType;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;
import com.obnolor.fiscalprinter.command.LongPrinterStatus;
import com.obnolor.util.SysUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import jpos.JposConst;
import jpos.JposException;

public class CreateConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    public CreateConnectionWrapper(ConnectionOperationData data) {
        super(data);
    }

    @Override
    public Flowable<String> getObservable() {
        // Retry resubscribes the whole create block, so every attempt starts again from the state
        // checks. OBNOLOR_INTEGRAL gets one retry (2 attempts in all) and other models get three (4
        // attempts). The storage updates in doOnError run before retry, so each failed attempt
        // briefly records ERROR.
        return getObservable(getOperationData().getSettings())
                .retry(getOperationData().getDeviceModel() == DeviceModel.OBNOLOR_INTEGRAL ? 1L : 3L);
    }

    /**
     * Prefers the app's external files directory and creates it if it is missing. It falls back to
     * the internal files directory when external storage returns null or mkdirs fails. Either
     * result ends with File.separator.
     */
    private static String getFilesPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            if (dir.exists()) {
                return dir.getAbsolutePath() + File.separator;
            } else {
                if (dir.mkdirs()) {
                    return dir.getAbsolutePath() + File.separator;
                }
            }
        }

        dir = context.getFilesDir();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Each subscription, including each retry, runs this block from the start against the printer
     * returned by getPrinter().
     */
    private Flowable<String> getObservable(final String cashSettings) {
        return Flowable.create((FlowableOnSubscribe<String>) emitterFlowable -> {
            // The anonymous emitter only adds logging of the error before forwarding it;
            // completion is passed through unchanged.
            WrapperEmitter<String> emitter = new WrapperEmitter<String>(emitterFlowable) {

                @Override
                public void onError(Throwable error) {
                    AppLogger.log("onError = " + error);
                    super.onError(error);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            };

            // Any exception from a driver call below skips the remaining steps and is converted by
            // convertError into the stream error, which triggers the retry set up in the public
            // getObservable.
            try {
                emitter.onNext(Util.getString(R.string.print_atol_state_loading_driver));
                ObnolorDriver printer = getPrinter();
                AppLogger.log("printer = " + printer);

                AppLogger.log("printer.getState = " + printer.getState());
                // Waiting for the current print job first means the idle check below sees the
                // state after that job ends.
                if (printer.getState() == JposConst.JPOS_S_BUSY) {
                    AppLogger.log("JposConst.JPOS_S_BUSY :  waiting");
                    printer.waitForPrinting();
                }

                // This is the fast path for a device that is already open and enabled. Only the
                // settings are reapplied; payment names and date/time are not written again, and
                // open/claim are skipped.
                if (printer.getState() == JposConst.JPOS_S_IDLE && printer.getDeviceEnabled()) {
                    prepareSettings(printer);
                    emitter.onComplete();
                    AppLogger.log("JPOS_S_IDLE && DeviceEnabled : not configure again");
                    return;
                }

                // Any other state that is not closed, such as idle but disabled, is closed here so
                // the open call below starts from a closed device.
                if (printer.getState() != JposConst.JPOS_S_CLOSED) {
                    AppLogger.log("JposConst.JPOS_S_CLOSED :  configure again");
                    printer.close();
                }

                emitter.onNext(Util.getString(R.string.print_atol_state_loading_settings));
                ObnolorSettings obnolorSettings = ObnolorSettings.parse(cashSettings);

                // The library files path and the JPOS configuration are set before open, because
                // open looks up the "ObnolorFptr" entry that configure registers.
                SysUtils.setFilesPath(CreateConnectionWrapper.getFilesPath(Util.getApplicationContext()));
                JposConfig.configure("ObnolorFptr", Util.getApplicationContext(),
                        obnolorSettings.getProps());

                emitter.onNext(Util.getString(R.string.print_atol_state_connecting));
                // These calls follow the JPOS order of open, then claim (a timeout of 3000 ms),
                // then enable. The table writes and payment-name writes in the prepare steps need
                // the enabled device.
                printer.open("ObnolorFptr");
                printer.claim(3000);
                printer.setDeviceEnabled(true);
                prepare(printer);
                preparePaymentTypes(printer);
                prepareSettings(printer);
                printer.prepareDateTime();

                emitter.onComplete();

            } catch (Exception ex) {
                AppLogger.log(" Catch ex = " + ex);
                emitter.onError(convertError(ex));
            }

        }, BackpressureStrategy.DROP)
                .doOnComplete(() -> {
                    PrinterStorage.getInstance().setConnectionMessage("");
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.SUCCESS);
                })
                .doOnError(error -> {
                    PrinterStorage.getInstance().setConnectionMessage(error);
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.ERROR);
                });
    }

    /**
     * Every step sits in its own try block, so a failed firmware read or table write is only
     * logged. It does not stop the later steps or fail the connection. The three table writes
     * depend on the model: 1-1-49 runs only on cash-core devices, 1-1-56 runs on every device, and
     * 17-1-25 runs only on nano devices.
     */
    private void prepareSettings(ObnolorDriver printer) throws JposException {

        try {
            final LongPrinterStatus lps = printer.readLongPrinterStatus();
            final StringBuilder str = new StringBuilder();
            str.append("Version = ").append(lps.getFirmwareVersion());
            str.append("\nRevision").append(lps.getFirmwareRevision());
            str.append("\nBuild").append(lps.getFirmwareBuild());
            str.append("\nDate").append(lps.getFirmwareDate());
            AppLogger.log("Firmware = " + str);
        } catch (Exception e) {
            AppLogger.log("Firmware = " + e);
        }

        if (printer.isCashCore()) {
            try {
                printer.writeTable(1, 1, 49, "0");
            } catch (Exception e) {
                AppLogger.error("exception write table 1-1-49 = " + e);
            }
        }

        try {
            printer.writeTable(1, 1, 56, "2");
        } catch (Exception e) {
            AppLogger.log("writeTable ex 1-1-56 = " + e);
        }

        if (printer.isObnolorNano()) {
            try {
                printer.writeTable(17, 1, 25, "1");
            } catch (Exception e) {
                AppLogger.log("writeTable 17-1-25 ex = " + e);
            }
        }

        // The storage updates share one try block, so if reading the serial number throws, the
        // fiscal storage number and format version are not updated either.
        try {
            PrinterStorage.getInstance().updateSerial(printer._getDeviceSerialNumber());
            PrinterStorage.getInstance().updateFiscalStorageNumber(printer._getFiscalStorageNumber());
            FiscalDataFormatVersion fiscalDataFormatVersion = printer.getFiscalDataFormatVersion();
            AppLogger.log("fiscalDataFormatVersion = " + fiscalDataFormatVersion);
            PrinterStorage.getInstance().setFiscalDataFormatVersion(fiscalDataFormatVersion);

        } catch (Exception e) {
            AppLogger.log("prepareSettings ex = " + e);
        }
    }

    /**
     * Writes the printed name for every CheckPaymentType except CASH. Each write has its own try
     * block, so one failure still lets the rest be written.
     */
    private void preparePaymentTypes(ObnolorDriver printer) {
        for (CheckPaymentType type : CheckPaymentType.values()) {
            try {
                if (type != CheckPaymentType.CASH) {
                    printer.writePaymentName(type.getIntValue(), type.getNameInCheck());
                }
            } catch (Exception ex) {
                AppLogger.error("writePaymentName ex = " + ex);
            }
        }
    }
}
