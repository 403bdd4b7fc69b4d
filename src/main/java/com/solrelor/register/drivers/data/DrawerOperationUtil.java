/*
 * Turns a DrawerOperationData into a persisted DrawerOperation entity tagged with the current
 * shift and the device serial, then starts an upload of drawer operations.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.DrawerOperation;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;

public class DrawerOperationUtil {

    public static void saveOperation(DrawerOperationData operationData) {
        DrawerOperation operation = DrawerOperationUtil.createFrom(operationData);
        // Saved locally before the upload starts, so the record exists even if the upload fails;
        // upload errors are only logged and successful responses are ignored.
        operation.save();
        SyncCatalogHelper.getUploadDrawerOperationsObservable().subscribe(response -> {
        }, error -> AppLogger.log("Drawer operation upload error: " + error.getMessage()));
    }

    public static DrawerOperation createFrom(DrawerOperationData operationData) {
        // Both stay 0 when there is no current or last shift.
        long shiftNumber = 0;
        long shiftHash = 0;

        Shift currentOrLastShift = Shifts.getCurrentOrLast();
        if(currentOrLastShift != null) {
            shiftNumber = currentOrLastShift.getNumber();
            shiftHash = currentOrLastShift.getShift_hash();
            // After a closed shift the operation takes the next shift number: closed shift 41
            // gives 42, open shift 41 gives 41; the hash stays that of the shift found.
            if (currentOrLastShift.getStatus() == Shift.Status.CLOSED)
                shiftNumber += 1;
        }

        // operationType and operationReason must be non-null because their codes are read
        // directly; the timestamp is taken here, at creation time.
        return new DrawerOperation.Builder()
                .timestamp(TimeUtil.getCurrentTimestamp())
                .type(operationData.getOperationType().getCode())
                .amount(operationData.getAmount())
                .recipient(operationData.getRecipient())
                .reason(operationData.getOperationReason().getCode())
                .reason_description(operationData.getReasonDescription())
                .shift_hash(shiftHash)
                .shift_number(shiftNumber)
                .device_serial(PrinterStorage.getInstance().getSerial())
                .build();
    }
}
