package com.solrelor.register.ui.viewimpl.payment;

import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Контракт для фрагмента с запросом подписи клиента
 */
public interface SignatureView extends BaseView {

    /**
     * The only view action is to prompt the client to sign.
     */
    void showSignPlease();
}
