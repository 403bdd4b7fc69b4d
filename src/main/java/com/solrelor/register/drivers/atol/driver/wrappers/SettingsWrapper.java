/*
 * Supplies the register's device settings as one string. A non-empty config stored in
 * PrinterStorage takes priority. Otherwise a driver is created if needed and asked for its
 * settings. Exactly one value is emitted before completion. Errors are converted and pass through
 * this wrapper's onError hook first.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import android.text.TextUtils;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.ConnectionOperationData;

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
                // Both overrides run the wrapper's hooks first, then forward to the real emitter.
                WrapperEmitter<String> e = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        SettingsWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        SettingsWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    String atolConfig = PrinterStorage.getInstance().getAtolConfig();
                    // When a stored config exists, the device is not touched at all; a null or
                    // empty config falls through to the driver.
                    if (!TextUtils.isEmpty(atolConfig)) {
                        e.onNext(atolConfig);
                        e.onComplete();
                    } else {
                        // createAtolDriverIfNeed is used here rather than getAtolDriver, and no
                        // prepare step runs before the settings are read.
                        AtolDriver driver = createAtolDriverIfNeed();
                        e.onNext(driver.get_DeviceSettings());
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    e.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
