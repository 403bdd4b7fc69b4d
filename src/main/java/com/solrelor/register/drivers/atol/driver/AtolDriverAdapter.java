/*
 * Yields the ATOL device settings string as an RxJava Observable. It emits the configuration
 * cached in PrinterStorage when that value is non-empty. Otherwise it reads the settings from a
 * temporary AtolDriver, which is destroyed afterwards. The work sits inside Observable.create, so
 * every subscription repeats the cache check and, on a miss, opens a new driver.
 */
package com.solrelor.register.drivers.atol.driver;

import android.content.Context;
import android.text.TextUtils;

import com.solrelor.register.components.storages.PrinterStorage;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;

public class AtolDriverAdapter {

    /**
     * Реализация через локальный инстанс драйвера
     */
    public static AtolDriverAdapter create(Context context) {
        return new AtolDriverAdapter(context);
    }

    protected Context mContext;

    protected AtolDriverAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public static void destroy() {
    }

    /**
     * Возвращает сохранённую конфигурацию ATOL, а если её нет - считывает настройки оборудования
     * через временный инстанс драйвера.
     */
    @SuppressWarnings({"WeakerAccess"})
    public Observable<String> createSettingsObservable() {
        // Nothing runs until subscription. If driver.create or get_DeviceSettings throws,
        // ObservableCreate catches the exception and passes it to the subscriber's onError.
        return Observable.create(emitter -> {
            final PrinterStorage printerStorage = PrinterStorage.getInstance();
            final String cachedResult = printerStorage.getAtolConfig();
            // TextUtils.isEmpty treats both null and a zero-length string as no cache, so either
            // case goes on to read the device.
            if (!TextUtils.isEmpty(cachedResult)) {
                emitter.onNext(cachedResult);
                emitter.onComplete();
            } else {
                final AtolDriver driver = new AtolDriver();
                try {
                    // The driver is created with the adapter's context first; only then are the
                    // error handler attached and the settings read.
                    driver.create(getContext());
                    driver.put_ErrorHandler(atolDriverError -> AppLogger.log("createSettingsObservable ERROR " + atolDriverError));
                    final String settings = driver.get_DeviceSettings();
                    // The value read from the device is emitted but not written back to
                    // PrinterStorage by this method.
                    emitter.onNext(settings);
                    emitter.onComplete();
                } finally {
                    // The finally block releases the temporary driver whether the read succeeds or
                    // throws; on success it runs after onComplete.
                    driver.destroy();
                }
            }
        });
    }
}
