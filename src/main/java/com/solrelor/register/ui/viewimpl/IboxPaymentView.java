/*
 * Callbacks for a checked server status, a missing or declined transaction, and state changes
 * carrying IboxInfo.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.ibox.IboxInfo;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Контракт работы с сервером iBox
 *
 */
public interface IboxPaymentView extends BaseView {
    void serverStatusChecked();
    void transactionNotExists();
    void transactionDeclined();
    void changeState(IboxInfo iboxInfo);
}
