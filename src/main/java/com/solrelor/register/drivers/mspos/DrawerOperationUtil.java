/*
 * Turns a DrawerOperationData into a stored DrawerOperation record. The record is stamped with the
 * current time, the number of the shift the operation belongs to and the device serial from
 * printer storage.
 */
package com.solrelor.register.drivers.mspos;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.DrawerOperation;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.dao.Shifts;
import com.privevex.common.util.TimeUtil;

public class DrawerOperationUtil {
    public static void saveOperation(DrawerOperationData drawerOperationData) {
        DrawerOperation drawerOperation = createFrom(drawerOperationData);
        drawerOperation.save();
    }

    public static DrawerOperation createFrom(DrawerOperationData drawerOperationData) {
        // Stays 0 when no current or last shift exists.
        long shiftNumber = 0;

        Shift shift = Shifts.getCurrentOrLast();
        if (shift != null) {
            shiftNumber = shift.getNumber();
            // After a closed shift the operation counts toward the next one. A closed shift 5
            // gives 6, while an open shift 5 gives 5.
            if (shift.getStatus() == Shift.Status.CLOSED) {
                shiftNumber++;
            }
        }

        // The operation type and reason must be non-null, because getCode is called on both
        // without a check.
        return new DrawerOperation.Builder()
                .timestamp(TimeUtil.getCurrentTimestamp())
                .type(drawerOperationData.getOperationType().getCode())
                .amount(drawerOperationData.getAmount())
                .recipient(drawerOperationData.getRecipient())
                .reason(drawerOperationData.getOperationReason().getCode())
                .reason_description(drawerOperationData.getReasonDescription())
                .shift_number(shiftNumber)
                .device_serial(PrinterStorage.getInstance().getSerial())
                .build();
    }

}
