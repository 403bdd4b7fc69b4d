/*
 * Displays pages of loyalty clients, each with a flag for showing contacts and a reset flag.
 * clearList empties the view, and the CurrentPaymentDocument is handed both to the listeners and
 * to the single-client view.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface ClientListView extends BaseView {

    void clearList();

    void showClientPage(List<LoyalClient> clientList, boolean showContacts, boolean reset);

    void initListeners(CurrentPaymentDocument document);

    void showOneClient(LoyalClient client, CurrentPaymentDocument document);
}
