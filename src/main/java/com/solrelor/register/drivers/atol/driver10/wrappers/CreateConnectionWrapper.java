/*
 * Loads and opens the ATOL driver, then copies register data into app storage: the fiscal storage
 * number, fiscal data format version, OFD user settings and OFD status. It finishes by checking
 * the register clock. The Flowable is retried on error, and its final outcome is written to
 * PrinterStorage as the connection message and status. The driver is created through
 * createAtolDriverIfNeed, while later reads call getAtolDriver and depend on that call having set
 * the driver.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.AtolOfdStatus;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CreateConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    public CreateConnectionWrapper(ConnectionOperationData operationData) {
        super(operationData);
        AppLogger.log("operationData = " + operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        // The retry below resubscribes to this whole body after a failure: once for the integrated
        // model (two attempts) and three times for others (four attempts). Each attempt redoes
        // driver creation and open.
        return Flowable.create( new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> e) {
                // onComplete here only forwards the event. onError still runs this wrapper's hook
                // on every failed attempt, including attempts that are later retried.
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(e){
                    @Override
                    public void onError(Throwable throwable) {
                        CreateConnectionWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                try {
                    emitter.onNext(Util.getString(R.string.print_atol_state_loading_driver));
                    AtolDriver10 driver = createAtolDriverIfNeed();

                    // Settings are written before open so that the connection uses them.
                    driver.writeDriverSettings();
                    driver.open();

                    String number = getAtolDriver().getFiscalStorageNumber();
                    PrinterStorage.getInstance().updateFiscalStorageNumber(number);

                    FiscalDataFormatVersion fiscalDataFormatVersion = getAtolDriver().getFiscalDataFormatVersion();
                    PrinterStorage.getInstance().setFiscalDataFormatVersion(fiscalDataFormatVersion);

                    getAtolDriver().readOfdUserSettings(false).saveToPreference();

                    AtolOfdStatus status = AtolOfdStatus.getStatus(getAtolDriver());
                    status.saveToPreference();

                    // The clock check runs last, after all stored values are saved; if it throws,
                    // the attempt fails and is retried.
                    PrinterUtil.checkFiscalDeviceTime(driver.readTime());

                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP )
                .retry(getOperationData().getDeviceModel() == DeviceModel.ATOL_INTEGRAL ? 1 : 3)
                .doOnComplete(() -> {
                    // Runs once, after a successful attempt: clears the message and marks the
                    // connection as successful.
                    PrinterStorage.getInstance().setConnectionMessage("");
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.SUCCESS);
                })
                .doOnError(e -> {
                    // Reached only when every attempt fails, because doOnError comes after retry;
                    // the error itself becomes the stored message.
                    PrinterStorage.getInstance().setConnectionMessage(e);
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.ERROR);
                });

    }
}
