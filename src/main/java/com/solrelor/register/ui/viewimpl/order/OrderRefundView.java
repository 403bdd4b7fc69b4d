/*
 * Contract for refunding a quick order, with an optional fiscal block of selectable fiscal types.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * Вью для возврата быстрых заказов
 */
public interface OrderRefundView extends BaseView {

    void close();

    void setFiscalBlockVisible(boolean visible);

    void showFiscalTypes(List<String> fiscalTypes, int selectedIndex);

    void showFiscalRefund();

    void showErrorOrderUpdate();
}
