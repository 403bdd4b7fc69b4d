package com.obnolor.jpos.fiscalprinter;

/**
 * Stands in for the Obnolor JavaPOS service's directIO codes
 * (com.obnolor.jpos.fiscalprinter.SmFptrConst): the calls beyond the JavaPOS fiscal printer
 * standard. data carries numbers, object the text, bytes or command.
 */
public interface SmFptrConst {
    /** object: a PrinterCommand the device executes and fills. */
    int SMFPTR_DIO_COMMAND = 0;
    /** object: the line; data[0]: the font. */
    int SMFPTR_DIO_PRINT_TEXT = 1;
    /** data: table, row, field; object: String[1] that receives the value. */
    int SMFPTR_DIO_READ_TABLE = 2;
    /** data: table, row, field; object: the value. */
    int SMFPTR_DIO_WRITE_TABLE = 3;
    /** data[0]: tag; object: String or byte[] value. */
    int SMFPTR_DIO_FS_WRITE_TAG = 4;
    /** data: parameter, value. */
    int SMFPTR_DIO_SET_PARAMETER = 5;
    /** data[0]: register; object: long[1] that receives its value. */
    int SMFPTR_DIO_READ_CASH_REGISTER = 6;
    /** data[0]: one of the FS_ operations below. */
    int SMFPTR_DIO_FS_OPERATION = 7;
    /** object: the barcode. */
    int SMFPTR_DIO_PRINT_BARCODE = 8;
    /** object: long[] correction sums (total, cash, card, ...), data: correction type, operation, taxation. */
    int SMFPTR_DIO_FS_PRINT_CORRECTION = 9;
    /** object: the java.util.Date to set the device's clock to. */
    int SMFPTR_DIO_WRITE_DATE_TIME = 10;

    int FS_START_DAY_OPEN = 1;
    int FS_OPEN_DAY = 2;
    int FS_START_DAY_CLOSE = 3;
    int FS_START_CORRECTION = 4;
    int FS_CANCEL_DOCUMENT = 5;
    int FS_MC_CLEAR_BUFFER = 6;

    int PARAM_TAXATION = 16;
    int PARAM_ELECTRONIC = 20;
    int PARAM_DEPARTMENT = 21;

    int REG_CASH_IN_DRAWER = 241;
    int REG_DAY_CASH_SALES = 193;
    int REG_RECEIPT_NUMBER = 152;
}
