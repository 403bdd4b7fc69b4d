/*
 * Shows one loyalty client with a list of ClientInfoKt entries, and reports through a boolean
 * whether a delete request succeeded.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.presenters.clients.ClientInfoKt;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface ClientInfoView extends BaseView {

    void showClientInfo(LoyalClient client, List<ClientInfoKt> clientInfoKts);

    void clientDeleted(boolean result);
}
