/*
 * Plain entity for one print-queue row, using the same fields, types and order as
 * PrintingItemDao's columns. command_type and status hold enum codes and operation_params holds
 * JSON. The wrapper types are nullable columns, and a null id means the row has not been inserted
 * yet.
 */
package com.solrelor.register.dao;

import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.drivers.enums.PrintingItemState;

/**
 * Entity mapped to table "PRINTING_ITEM".
 */
public class PrintingItem {

    /**
     * Null until inserted; PrintingItemDao.updateKeyAfterInsert sets it to the SQLite row id.
     */
    private Long id;
    /**
     * PrinterCommandType code; primitive because the column is NOT NULL.
     */
    private int command_type;
    /**
     * Gson JSON of the command's OperationParams; PrintingCollection.create stores "" when there
     * is none.
     */
    private String operation_params;
    /**
     * PrintingItemState code, compared in the queue queries against WAIT and PROCESS.
     */
    private int status;
    /**
     * Add time in epoch milliseconds, used as the second sort key in the queue queries.
     */
    private Long time_add_long;
    private Long time_printed_long;
    private String message;
    /**
     * Priority code; nullable, so rows without it sort last in getList.
     */
    private Integer priority;

    public PrintingItem() {
    }

    /**
     * Key-only constructor; the other fields keep their defaults.
     */
    public PrintingItem(Long id) {
        this.id = id;
    }

    public PrintingItem(Long id, int command_type, String operation_params, int status, Long time_add_long, Long time_printed_long, String message, Integer priority) {
        this.id = id;
        this.command_type = command_type;
        this.operation_params = operation_params;
        this.status = status;
        this.time_add_long = time_add_long;
        this.time_printed_long = time_printed_long;
        this.message = message;
        this.priority = priority;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCommand_type() {
        return command_type;
    }

    public void setCommand_type(int command_type) {
        this.command_type = command_type;
    }

    public String getOperation_params() {
        return operation_params;
    }

    public void setOperation_params(String operation_params) {
        this.operation_params = operation_params;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getTime_add_long() {
        return time_add_long;
    }

    public void setTime_add_long(Long time_add_long) {
        this.time_add_long = time_add_long;
    }

    public Long getTime_printed_long() {
        return time_printed_long;
    }

    public void setTime_printed_long(Long time_printed_long) {
        this.time_printed_long = time_printed_long;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public String toString() {
        // Turns the stored codes back into enum values through getByCode so the output is
        // readable.
        return "PrintingItem{" +
                "id=" + id +
                ", command_type=" + PrinterCommandType.getByCode(command_type) +
                ", operation_params='" + operation_params + '\'' +
                ", status=" + PrintingItemState.getByCode(status) +
                ", time_add_long=" + time_add_long +
                ", time_printed_long=" + time_printed_long +
                ", message='" + message + '\'' +
                ", priority=" + priority +
                '}';
    }

    /**
     * Writes the current field values back through the shared helper; items that were never
     * inserted have no key and are skipped without error.
     */
    public void update() {
        if (id != null) {
            PrintingCollection.mDaoHelper.update(this);
        }
    }

}
