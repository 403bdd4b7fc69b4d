/*
 * Callback that receives the entered login and code on success, or a cancel.
 */
package com.solrelor.register.ui.pages.print;

public interface FiscalAccountListener {
    void onSuccess(String login, String password);
    void onCancel();
}
