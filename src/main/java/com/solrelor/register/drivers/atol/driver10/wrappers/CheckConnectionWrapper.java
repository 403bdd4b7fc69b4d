/*
 * Reads identity data from a connected ATOL register and saves it as the app's device settings,
 * then refreshes shift and OFD status and the taxation state. getObservable builds a Flowable
 * whose subscribe body makes these driver calls in a fixed order. It emits one progress string,
 * then completes. Any exception goes through convertError to onError. The emitter wrapper runs
 * this wrapper's own onError or onComplete hook before forwarding the event. isAtolIntegral
 * decides the hardware from the Android build model alone, not from the operation data.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import android.os.Build;
import android.text.TextUtils;

import com.atol.drivers.fptr.settings.DeviceSettings;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CheckConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    /**
     * Helper that receives the register's user taxation value after the settings and status have
     * been saved.
     */
    private RussianTaxationHelper taxationHelper = new RussianTaxationHelper();

    public CheckConnectionWrapper(ConnectionOperationData operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create( new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> e) throws Exception {
                // Each override calls the wrapper's own hook first and then delegates, so that
                // handling runs before subscribers see the terminal event.
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(e) {
                    @Override
                    public void onError(Throwable throwable) {
                        CheckConnectionWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        CheckConnectionWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    emitter.onNext(Util.getString(R.string.print_atol_state_save_settings));
                    DeviceModel deviceModel = getOperationData().getDeviceModel();
                    String registrationNumber = getAtolDriver().getFactoryNumber();

                    String fiscalNumber = getAtolDriver().getFiscalStorageNumber();
                    String modelName = getAtolDriver().readModelInfo().getModelName();
                    // Fallback for when the register reports no model name but the operation
                    // targets the integrated model; other models keep the empty name.
                    if(TextUtils.isEmpty(modelName) && deviceModel == DeviceModel.ATOL_INTEGRAL){
                        modelName = "АТОЛ 150Ф";
                    }

                    DeviceSettings deviceSettings = new DeviceSettings();
                    deviceSettings.fromXML(getOperationData().getSettings());
                    // Port selects the stored address below. A value of "usb" in any case stores
                    // the literal USB. Any other value stores the MACAddress setting.
                    String port = deviceSettings.get("Port");
                    AppLogger.log("port = " + port);

                    String connectionAddress;
                    // The integrated model ignores Port and stores a fixed string resource as its
                    // address.
                    if(deviceModel == DeviceModel.ATOL_INTEGRAL){
                        connectionAddress = Util.getString(R.string.printer_integral);
                    } else if (port.equalsIgnoreCase("USB") == false){
                        connectionAddress =  deviceSettings.get("MACAddress");
                    } else {
                        connectionAddress =  "USB";
                    }

                    // The stored model comes from isAtolIntegral, which checks the Android device
                    // model rather than deviceModel, so the two choices can disagree.
                    PrinterStorage.getInstance().saveDeviceSettings(isAtolIntegral() ? DeviceModel.ATOL_INTEGRAL : DeviceModel.ATOL, connectionAddress, modelName, registrationNumber, fiscalNumber);
                    checkShiftAndOfdStatus(getAtolDriver());

                    // Taxation is read from the register last, after the shift status check, and
                    // then passed to the helper.
                    int taxation = getAtolDriver().getUserTaxation();
                    taxationHelper.updateTaxationSumm(taxation, true, false);

                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    public static boolean isAtolIntegral() {
        // Case-insensitive match on Build.MODEL, true only when the app runs on that terminal
        // itself.
        return Build.MODEL.equalsIgnoreCase("ATOL 150F");
    }
}
