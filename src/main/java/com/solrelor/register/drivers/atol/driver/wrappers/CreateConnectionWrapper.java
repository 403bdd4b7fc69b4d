/*
 * Connects the Atol driver to the cash register and stores the device's identifiers locally,
 * reporting progress as a Flowable of status strings. The steps run in this order: obtain the
 * driver, build DeviceSettings from the cached operation settings and push them as XML, enable the
 * device, query its status, and cancel any check that is still open. It then writes the OFD
 * preferences and saves the serial number, fiscal storage number, OFD settings and OFD status
 * through PrinterStorage and saveToPreference. A negative driver result stops the sequence at once
 * with the error from checkDriverError, so later steps never run against a device that failed an
 * earlier one. Only the error path calls this wrapper's own hook.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.atol.drivers.fptr.settings.DeviceSettings;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.atol.AtolOfdStatus;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CreateConnectionWrapper extends BaseWrapper<ConnectionOperationData> {
    public CreateConnectionWrapper(ConnectionOperationData data) {
        super(data);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable error) {
                        CreateConnectionWrapper.this.onError();
                        super.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_loading_driver));
                    AtolDriver driver = createAtolDriverIfNeed();

                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_loading_settings));
                    DeviceSettings finalDeviceSettings;

                    // An AtolException raised while generating the settings is emitted unchanged;
                    // any other exception falls through to the outer catch and is converted.
                    try {
                        finalDeviceSettings = driver.generateFromCache(getOperationData().getSettings());
                    } catch (AtolException e) {
                        wrapperEmitter.onError(e);
                        return;
                    }

                    // The driver signals failure with a negative return code, and checkDriverError
                    // turns the driver's last error into a throwable. Returning here keeps
                    // onComplete from being emitted as well.
                    if (driver.put_DeviceSettings(finalDeviceSettings.toXML()) < 0) {
                        wrapperEmitter.onError(driver.checkDriverError());
                        return;
                    }

                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_connecting));
                    int deviceEnabledResult;
                    // An exception thrown while enabling is reported as it is, while a negative
                    // result code is handled separately just below.
                    try {

                        deviceEnabledResult = driver.put_DeviceEnabled(true);
                    } catch (Exception e) {
                        wrapperEmitter.onError(e);
                        return;
                    }
                    if (deviceEnabledResult < 0) {
                        wrapperEmitter.onError(driver.checkDriverError());
                        return;
                    }

                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_check_status));
                    // The status query must succeed before get_CheckState is read, since that
                    // value comes from this status call.
                    if (driver.GetStatus() < 0) {
                        wrapperEmitter.onError(driver.checkDriverError());
                        return;
                    }

                    // A non-zero check state means a check was left open on the device; it is
                    // cancelled so that later operations start with no open check.
                    if (driver.get_CheckState() != 0) {
                        driver.cancelCheck();
                    }

                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_tune_printer));
                    driver.writeOFDPreferences();
                    // The identifiers are persisted only after the device is enabled and tuned, so
                    // storage is updated only on a successful connection.
                    PrinterStorage.getInstance().updateSerial(driver.get_SerialNumber());
                    final String fnNumber = getAtolDriver().getFiscalStorageNumber();
                    PrinterStorage.getInstance().updateFiscalStorageNumber(fnNumber);
                    getAtolDriver().getOfdSettings().saveToPreference();
                    AtolOfdStatus.getStatus(getAtolDriver()).saveToPreference();
                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Exceptions not handled by the inner blocks, including failures while
                    // persisting, are converted before being emitted.
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
