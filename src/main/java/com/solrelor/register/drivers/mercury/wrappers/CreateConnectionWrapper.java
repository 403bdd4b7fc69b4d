/*
 * Connects to the Mercury cash register service and records the outcome in PrinterStorage. If a
 * core already exists, it is only checked by checkCore and the stream completes. Otherwise
 * initInstance starts the connection, and the listener callback checks the core and saves the
 * device settings and fiscal data format version. For fiscal models whose device has fiscal
 * storage, it also updates taxation and status. Completion clears the connection message and sets
 * SUCCESS; any error stores the error and sets ERROR. Every error is logged by a WrapperEmitter
 * subclass before it is forwarded.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import android.content.Context;

import com.google.gson.Gson;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ConnectionOperationData;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.mercury.MercuryServiceConnection;
import com.solrelor.register.drivers.mercury.MercuryServiceListener;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.CashBoxSettings;
import ru.telrotor.cashbox.sdk.domain.DeviceInfo;
import ru.telrotor.cashbox.sdk.domain.RegisterData;

public class CreateConnectionWrapper extends BaseWrapper<ConnectionOperationData> {

    private final Context context;

    public CreateConnectionWrapper(final Context context, final ConnectionOperationData data) {
        super(data, data.getDeviceModel());
        this.context = context;
    }

    @Override
    public Flowable<String> getObservable() {

        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> flowableEmitter) throws Exception {
                // This emitter wrapper logs each error before forwarding it; onComplete passes
                // through unchanged.
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(flowableEmitter) {
                    @Override
                    public void onError(final Throwable t) {
                        AppLogger.log("onError = " + t);
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };

                try {
                    emitter.onNext(Util.getString(R.string.print_atol_state_loading_driver));
                    final DeviceModel deviceModel = getOperationData().getDeviceModel();
                    // An existing core is reused, so initInstance is not called again and the
                    // device settings are not saved again on this path.
                    if (MercuryServiceConnection.GetCore() != null)
                    {
                        try {
                            checkCore(MercuryServiceConnection.GetCore(), deviceModel);
                        }
                        catch (final Exception ex)
                        {
                            // The checkCore exception is passed as is, without convertError,
                            // unlike the outer catch.
                            emitter.onError(ex);
                            return;
                        }

                        emitter.onComplete();
                        return;
                    }

                    // The listener runs after subscribe has returned, so the outer catch covers
                    // only exceptions thrown while initInstance itself is running.
                    MercuryServiceConnection.initInstance(context, deviceModel, new MercuryServiceListener() {
                        @Override
                        public void onServiceConnected(final CashboxCoreService core) {

                             try {
                                emitter.onNext(Util.getString(R.string.print_atol_state_loading_settings));

                                checkCore(core, deviceModel);

                                DeviceInfo deviceInfo = core.getDeviceInfo();
                                AppLogger.log("deviceInfoJson = " + new Gson().toJson(deviceInfo));

                                // The fiscal serial is stored only when the device reports fiscal
                                // storage; otherwise an empty string is saved.
                                PrinterStorage.getInstance().saveDeviceSettings(deviceModel,
                                        Util.getString(R.string.printer_integral),
                                        deviceInfo.getModelName(),
                                        deviceInfo.getDeviceSerial(),
                                        deviceInfo.isHasFiscalStorage() ? deviceInfo.getFiscalSerial() : "");

                                FiscalDataFormatVersion fiscalDataFormatVersion =
                                        FiscalDataFormatVersion.Companion.getByCode(deviceInfo.getVersionRegistered());

                                PrinterStorage.getInstance().setFiscalDataFormatVersion(fiscalDataFormatVersion);

                                // Taxation and status are updated only when the model is fiscal
                                // and the device has fiscal storage.
                                if (deviceModel.isFiscal() && deviceInfo.isHasFiscalStorage()) {
                                    updateTaxation(core, false);
                                    checkStatus(core);
                                }
                                emitter.onComplete();
                            }
                            catch (final Exception ex) {
                                AppLogger.error("onServiceConnected error" + ex);
                                emitter.onError(ex);
                            }
                        }

                        @Override
                        public void onServiceError(final Throwable error) {
                            // Service errors are forwarded without convertError.
                            emitter.onError(error);
                        }

                    });
                }
                catch (final Exception ex) {
                    AppLogger.log(" Catch ex = " + ex);
                    emitter.onError(convertError(ex));
                }

            }
        }, BackpressureStrategy.DROP)
                .doOnComplete(() -> {
                    // Runs before the downstream onComplete, so subscribers see SUCCESS already
                    // stored.
                    PrinterStorage.getInstance().setConnectionMessage("");
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.SUCCESS);
                })
                .doOnError(e -> {
                    // The error itself is stored as the connection message.
                    PrinterStorage.getInstance().setConnectionMessage(e);
                    PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.ERROR);
                });
    }

    /**
     * Reads the register data, device info and settings, and logs each as JSON; any exception from
     * these reads propagates. It throws the registration error only for the MERCURY model when the
     * device has no fiscal storage and the register data is null.
     */
    private void checkCore(final CashboxCoreService core, final DeviceModel deviceModel) throws Exception {

        RegisterData regData = core.getRegisterData();
        AppLogger.log("regDataJson = " + new Gson().toJson(regData));

        DeviceInfo deviceInfo = core.getDeviceInfo();
        AppLogger.log("deviceInfoJson = " + new Gson().toJson(deviceInfo));

        CashBoxSettings settings = core.readSettings();
        AppLogger.log("settings = " + new Gson().toJson(settings));

        if (deviceModel == DeviceModel.MERCURY && !deviceInfo.isHasFiscalStorage() && regData == null)
        {
            throw new Exception(Util.getString(R.string.error_fiscal_printer_registration_error));
        }
    }
}
