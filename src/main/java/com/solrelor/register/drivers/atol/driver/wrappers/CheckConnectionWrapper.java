/*
 * Confirms that an ATOL device responds by reading its identity details, storing them, and then
 * refreshing shift and OFD status, all inside a Flowable that emits progress strings. A failing
 * driver call ends the stream through convertError and the wrapper's error hook, while success
 * runs the completion hook.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CheckConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    public CheckConnectionWrapper(ConnectionOperationData operationData) {
        super(operationData);
    }


    @Override
    public Flowable<String>  getObservable() {

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(flowableEmitter) {

                    @Override
                    public void onError(Throwable e) {
                        CheckConnectionWrapper.this.onError();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        CheckConnectionWrapper.this.onComplete();
                        super.onComplete();
                    }

                };

                try {

                    emitter.onNext(Util.getString(R.string.print_atol_state_save_settings));

                    // The factory number, fiscal storage number, MAC address and device
                    // description are all read before anything is saved, so a failure in any read
                    // leaves storage untouched.
                    String factoryNumber = getAtolDriver().getFactoryNumber();
                    String fiscalStorageNumber = getAtolDriver().getFiscalStorageNumber();
                    String macAddress = getAtolDriver().get_DeviceSingleSetting("MACAddress");
                    // Stored under the ATOL device model, with the MAC address passed first, then
                    // the description, the factory number and the storage number.
                    PrinterStorage.getInstance().saveDeviceSettings(
                            DeviceModel.ATOL,
                            macAddress,
                            getAtolDriver().get_DeviceDescription(),
                            factoryNumber,
                            fiscalStorageNumber);

                    // Shift and OFD status are checked only after the device settings have been
                    // stored.
                    checkShiftAndOfdStatus(getAtolDriver());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
