/*
 * Keeps locally stored shifts in step with the shift state reported by the configured fiscal
 * device. update is the entry point: after checking the printer setup, it looks up the shift by
 * number and closes, opens or creates records as the device reports. It then starts a background
 * upload and posts a status event. createNew builds a record from the current printer and account
 * settings, and checkShiftsWithEmptyFiscalStorageNumber re-keys stored shifts once the printer has
 * a fiscal storage number.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShiftUtils {

    public static void checkShiftsWithEmptyFiscalStorageNumber() {
        // Does nothing until PrinterStorage reports a non-empty fiscal storage number.
        if (!TextUtils.isEmpty(PrinterStorage.getInstance().getFiscalStorageNumber())) {
            List<Shift> list = Shifts.getWithEmptyFiscalStorageNumber();
            if (list.isEmpty()) {
                return;
            } else {
                for (Shift item : list) {
                    // Number, serial and the stored fiscal storage number are captured before any
                    // change, and these captured values are the ones fed into the new hash.
                    long number = item.getNumber();
                    String serial = item.getDevice_serial();
                    String fiscal_storage_number = item.getDevice_fiscal_storage_number();
                    // The delete runs while shift_hash still holds the old key, so the old row is
                    // removed before insertOrReplace stores the record again under the new key.
                    item.delete();
                    item.setDevice_fiscal_storage_number(PrinterStorage.getInstance().getFiscalStorageNumber());
                    item.setShift_hash(HashCodeHelper.generateShiftUniqueId(number, serial, fiscal_storage_number));
                    item.setSync_timestamp(Shifts.TIMESTAMP_NONE);
                    item.insertOrReplace();
                }
            }
        }
    }

    /**
     * Takes the shift number, open flag and cash reported by the device. Example: stored shift 5
     * is open and the device reports shift 6 opened. If Shifts.getCurrentOrLast returns shift 5,
     * shift 5 is closed and shift 6 is created but not opened. A later call with (6, true) then
     * finds shift 6 CREATED and sets its open time.
     */
    public static void update(long number, boolean isOpened, double currentCash) {
        AppLogger.log("update shift " + number + ": isOpen = " + isOpened + "currentCash = " + currentCash);

        //Если ККТ не настроена или используется удаленное подключение - не работаем со сменами
        if (!PrinterFabric.fiscalConfiguredAndNoRemote()) return;

        //выставляем информацию в настройки
        PrinterStorage.getInstance().setCurrentShiftOpened(isOpened);

        //Находим смену по номеру
        Shift dbShift = Shifts.getByNumber(number);
        if (dbShift == null) {
            //в БД нет смены с полученным номером

            //пробуем получить активную или последнюю смену
            Shift lastShift = Shifts.getCurrentOrLast();
            // In this branch the new shift is always created unopened, even when isOpened is true;
            // only the no-shifts branch below passes isOpened through.
            if (lastShift != null) {
                //помечаем, что она закрыта
                lastShift.setClose_timestamp(TimeUtil.getCurrentTimestamp());
                lastShift.setSync_timestamp(Shifts.TIMESTAMP_NONE);
                lastShift.update();

                //Создаём новую неоткрытую смену
                createNew(number, false, currentCash);
            } else {
                //Смен нет - создаём новую
                createNew(number, isOpened, currentCash);
            }
        } else {
            //Смена с полученным номером найдена - приводим её статус к состоянию ККТ
            if (dbShift.getStatus() == Shift.Status.OPENED || dbShift.getStatus() == Shift.Status.EXPIRED) {
                // A shift already OPENED or EXPIRED is left alone while the device still reports
                // it open; only a closed report changes it.
                if (!isOpened) {
                    //по данным ККТ смена закрыта
                    dbShift.setClose_timestamp(TimeUtil.getCurrentTimestamp());
                    dbShift.setSync_timestamp(Shifts.TIMESTAMP_NONE);
                    dbShift.update();
                    //Создаём следующую неоткрытую смену
                    createNew(number + 1, false, currentCash);
                }

            } else {
                // Covers every other status alike, CREATED, CLOSED and UNKNOWN; only the open time
                // is written, and the close time is not touched.
                if (isOpened) {
                    //по данным ККТ смена открыта
                    dbShift.setOpen_timestamp(TimeUtil.getCurrentTimestamp());
                    dbShift.setSync_timestamp(Shifts.TIMESTAMP_NONE);
                    dbShift.update();
                }
            }
        }

        // Starts the upload on an io thread without waiting for it: results are discarded and
        // errors are only logged. It runs on every call that passes the configuration check, even
        // when no shift changed.
        SyncCatalogHelper.getUploadShiftsObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> {
                        },
                        error -> AppLogger.error("Shift upload error: " + error.getMessage())
                );

        // Posted right after the upload is started, so listeners may see the event before the
        // upload finishes.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHIFT_STATUS_UPDATE));
    }

    /**
     * Builds the record from the current PrinterStorage and AccountStorage values. The key comes
     * from number, serial and fiscal storage number, and insertOrReplace overwrites any stored
     * shift with the same key. Create and open times come from separate clock reads.
     */
    private static void createNew(long number, boolean isOpened, double currentCash) {
        new Shift.Builder()
                .shift_hash(HashCodeHelper.generateShiftUniqueId(
                        number,
                        PrinterStorage.getInstance().getSerial(),
                        PrinterStorage.getInstance().getFiscalStorageNumber()))
                .number(number)
                .create_timestamp(TimeUtil.getCurrentTimestamp())
                .open_timestamp(isOpened ? TimeUtil.getCurrentTimestamp() : Shifts.TIMESTAMP_NONE)
                .close_timestamp(Shifts.TIMESTAMP_NONE)
                .staff_id(AccountStorage.getInstance().getStaffId())
                .device_name(PrinterStorage.getInstance().getName())
                .device_serial(PrinterStorage.getInstance().getSerial())
                .device_fiscal_storage_number(PrinterStorage.getInstance().getFiscalStorageNumber())
                .start_cash(currentCash)
                .sync_timestamp(Shifts.TIMESTAMP_NONE)
                .build()
                .insertOrReplace();
    }


}
