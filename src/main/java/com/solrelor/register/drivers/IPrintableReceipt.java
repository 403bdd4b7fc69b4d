/*
 * Declares a deprecated parcelable receipt whose only member reports its operation type.
 */
package com.solrelor.register.drivers;

import android.os.Parcelable;

import com.solrelor.register.components.enums.OperationType;

/**
 * Представление чека для печати
 */
@Deprecated
public interface IPrintableReceipt extends Parcelable {
    OperationType getType();
}
