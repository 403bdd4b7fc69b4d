/*
 * Callback that passes a chosen return date as a Date.
 */
package com.solrelor.register.ui.pages.history;

import java.util.Date;

public interface OnChangeDebtListener {
    void changeReturnDate(Date date);
}
