/*
 * Reports how a settlement ended: a bare error signal, or success carrying its AzurInputData.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.azur.driver.AzurInputData;
import com.privevex.common.ui.viewimpl.BaseView;

public interface AzurSettlementView extends BaseView {
    void settlementError();

    void settlementSuccess(AzurInputData data);
}
