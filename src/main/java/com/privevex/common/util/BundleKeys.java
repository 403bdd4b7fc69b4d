/*
 * String keys, each equal to its own field name, so code that writes a value and code that reads
 * it share one spelling.
 */
package com.privevex.common.util;

/**
 * The fields are compile-time constants, so classes that use them get the string inlined and must
 * be recompiled to see a changed value.
 */
public class BundleKeys {

    public final static String header = "header";
    public final static String footer = "footer";
    public final static String amount = "amount";
    public final static String cardType = "cardType";
    public final static String cardNumber = "cardNumber";
    public final static String operationType = "operationType";
    public final static String payType = "payType";
    public final static String tId = "tId";
    public final static String readerType = "readerType";
    public final static String printedAmount = "printedAmount";
    public final static String deposit = "deposit";
    public final static String change = "change";
    public final static String debt = "debt";
    public final static String credit = "credit";
    public final static String documentNumber = "documentNumber";
    public final static String documentDate = "documentDate";
    public final static String receipt = "receipt";
    public final static String returnedDebt = "returnedDebt";
    public final static String returnedDate = "returnedDate";
    public final static String title = "title";


    public static final String number = "number";
    public static final String fromDetail = "fromDetail";

}
