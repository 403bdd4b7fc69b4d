/*
 * Contract for aborting a quick order, with an optional fiscal block that offers fiscal type
 * choices.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * Вью для возврата/отмены быстрых заказов
 */
public interface OrderAbortView extends BaseView {

    void close();

    void setFiscalBlockVisible(boolean visible);

    /**
     * selectedIndex marks the preselected entry of fiscalTypes.
     */
    void showFiscalTypes(List<String> fiscalTypes, int selectedIndex);

    void showFiscalRefund();

    void showErrorOrderUpdate();

}
