/*
 * Callbacks for the edit, pay and reject actions chosen in the order options dialog.
 */
package com.solrelor.register.ui.dialogs;

public interface OrderActionListener{
    void onEditCLick();

    void onPayCLick();

    void onRejectCLick();
}
