/*
 * Read-only view that turns a stored PrintingItem into display values: enum types from the stored
 * codes, a formatted add time and a name.
 */
package com.solrelor.register.dao;

import com.google.gson.Gson;
import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.PrintingItemState;
import com.privevex.common.util.TimeUtil;

import java.util.Date;

public class PrintingItemWrapper {
    final PrintingItem printingItem;

    public PrintingItemWrapper(PrintingItem printingItem) {
        this.printingItem = printingItem;
    }

    public PrinterCommandType getCommandType() {
        return PrinterCommandType.getByCode(printingItem.getCommand_type());
    }

    public String getDateTime() {
        // Requires the add time to be set, because the Long is unboxed into a Date here.
        return TimeUtil.convertDate(new Date(printingItem.getTime_add_long()), "yyyy-MM-dd     HH:mm:ss");
    }

    public PrintingItemState getState() {
        return PrintingItemState.getByCode(printingItem.getStatus());
    }

    public String getName() {
        PrinterCommandType commandType = getCommandType();
        String operationName = commandType.getOperationName();

        // Receipt commands have the document number from their JSON appended; a stored number 42
        // gives the operation name followed by " #42". The parameters must parse as
        // ReceiptOperationData.
        if (commandType == PrinterCommandType.COPY_RECEIPT || commandType == PrinterCommandType.REPORT_RECEIPT) {
            operationName += " #" + new Gson().fromJson(printingItem.getOperation_params(), ReceiptOperationData.class).getDocumentNumber();
        }

        return operationName;
    }
}
