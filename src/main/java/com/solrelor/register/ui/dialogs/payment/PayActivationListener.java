/*
 * Result callback of the activation dialog: onSuccess after the account check passes, onCancel
 * when the dialog is closed with the close icon or the cancel button.
 */
package com.solrelor.register.ui.dialogs.payment;

public interface PayActivationListener {
    void onCancel();
    void onSuccess();
}
