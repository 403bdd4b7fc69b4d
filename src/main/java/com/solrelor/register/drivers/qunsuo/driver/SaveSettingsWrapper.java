/*
 * Builds a Flowable that, on subscription, registers connection callbacks and then saves the
 * Qunsuo printer settings. Each callback completes or fails the emitter unless the subscriber has
 * already cancelled. The settings are stored under DeviceModel.QUNSUO, and the stream completes as
 * soon as the save call returns. Backpressure uses DROP.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ConnectionOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class SaveSettingsWrapper extends BaseWrapper<ConnectionOperationData> {

    public SaveSettingsWrapper(ConnectionOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> flowableEmitter) {
                ConnectionOperationData data = getOperationData();
                final WrapperEmitter emitter = new WrapperEmitter<String>(flowableEmitter) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };

                // Success maps to onComplete; a failed or lost connection maps to onError with a
                // plain Throwable naming the case. Each callback first checks isCancelled, so
                // nothing is signalled to a disposed subscriber.
                setOnStateListener(new OnStateListener() {
                    @Override
                    public void onSuccessConnect() {
                        if (flowableEmitter.isCancelled()) {
                            return;
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailedConnect() {
                        if (flowableEmitter.isCancelled()) {
                            return;
                        }
                        emitter.onError(new Throwable("Failed Connect"));
                    }

                    @Override
                    public void onLostConnect() {
                        if (flowableEmitter.isCancelled()) {
                            return;
                        }
                        emitter.onError(new Throwable("Lost Connect"));
                    }
                });

                // The model's own name serves as the label, and the settings come from the
                // operation data passed to the constructor.
                PrinterStorage.getInstance()
                        .saveDeviceSettings(DeviceModel.QUNSUO, data.getSettings(),
                                DeviceModel.QUNSUO.getName());
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP);
    }
}
