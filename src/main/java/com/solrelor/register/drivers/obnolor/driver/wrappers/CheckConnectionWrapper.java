/*
 * Checks that an Obnolor fiscal printer answers by reading its identity, saves that identity as
 * the device settings, and reports progress as a Flowable of localized status strings. Each
 * subscription runs the subscribe body. It emits a status, gets the printer and refreshes
 * taxation, then reads the device name, fiscal storage number and serial number. It stores those
 * values with the model and device info, then checks status and completes. Any exception goes
 * through convertError to onError, and a final status check runs in every case with its own
 * failure ignored.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.obnolor.driver.ObnolorSettings;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CheckConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    public CheckConnectionWrapper(ConnectionOperationData params) {
        super(params);
    }

    @Override
    public Flowable<String> getObservable() {
        // Status strings use DROP backpressure, so a subscriber that has not requested items loses
        // intermediate messages, while the terminal onComplete or onError still arrives.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_save_settings));
                    final ObnolorDriver printer = getPrinter();
                    // Taxation is refreshed before the identity reads; if it throws, nothing is
                    // read or saved and the error goes straight to onError.
                    updateTaxation(false);
                    String deviceName = printer.readDeviceMetrics().getDeviceName();
                    String fiscalStorageNumber = printer._getFiscalStorageNumber();
                    String deviceSerialNumber = printer._getDeviceSerialNumber();
                    DeviceModel deviceModel = getOperationData().getDeviceModel();
                    // For OBNOLOR_INTEGRAL the stored device info is a fixed localized string. For
                    // every other model it is the "portName" prop from the parsed settings.
                    String deviceInfo = deviceModel == DeviceModel.OBNOLOR_INTEGRAL ?
                            Util.getString(R.string.printer_integral)
                            : ObnolorSettings.parse(getOperationData().getSettings())
                            .getProps().get("portName");
                    // Settings are saved only after all three identity reads succeed; if any read
                    // throws, the storage keeps its previous values.
                    PrinterStorage.getInstance().saveDeviceSettings(deviceModel,
                            deviceInfo, deviceName, deviceSerialNumber, fiscalStorageNumber);

                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_check_status));
                    checkStatus();
                    wrapperEmitter.onComplete();
                } catch (Exception ex) {
                    wrapperEmitter.onError(convertError(ex));
                } finally {
                    // Runs after both success and failure; its exception is swallowed so it cannot
                    // replace the result already sent to the emitter.
                    try {
                        checkStatus();
                    } catch (Exception ignored) {

                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
