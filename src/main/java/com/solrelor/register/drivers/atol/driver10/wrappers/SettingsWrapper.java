/*
 * Reads the driver's current settings XML and saves it to PrinterStorage, adjusting connection
 * fields first when the model is ATOL_INTEGRAL. On any exception the stored config is reset to an
 * empty string and the converted error is emitted. Completion goes through the overridden
 * onComplete, which disconnects the driver before completion is forwarded downstream.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.atol.drivers.fptr.settings.DeviceSettings;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class SettingsWrapper extends BaseWrapper<ConnectionOperationData> {

    public SettingsWrapper(ConnectionOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {

                // onComplete here calls the override below, so the driver is disconnected before
                // the subscriber sees completion.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        SettingsWrapper.this.onError();

                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        SettingsWrapper.this.onComplete();

                        super.onComplete();
                    }
                };

                try {
                    AtolDriver10 atolDriver = createAtolDriverIfNeed();

                    String currentConfig = atolDriver.readDriverSettings();

                    // Only this model has its port, OFD port, model, TTY suffix and baud rate
                    // overwritten; other models keep the XML exactly as read.
                    if(getOperationData().getDeviceModel() == DeviceModel.ATOL_INTEGRAL){
                        DeviceSettings settings = new DeviceSettings();
                        settings.fromXML(currentConfig);

                        settings.set("Port", "TTY");
                        settings.set("OfdPort", "PROTO");
                        settings.set("Model", String.valueOf(86));
                        settings.set("TTYSuffix", "ttyMT1");
                        settings.set("BaudRate", "115200");

                        currentConfig = settings.toXML();
                    }

                    PrinterStorage.getInstance().setConfig(currentConfig);

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Any failure, including one thrown by setConfig itself, replaces the stored
                    // config with an empty string.
                    PrinterStorage.getInstance().setConfig("");

                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    @Override
    protected void onComplete() {
        // Exceptions from disconnect are logged, not rethrown, so completion still reaches the
        // subscriber.
        try {
            disconnect();
        }catch (Exception ex){
            AppLogger.error("exception after complete");
        }
    }
}
