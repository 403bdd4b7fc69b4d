/*
 * Receives the full list of stores in one call.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Store;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface StoreListView extends BaseView {

    void updateStoreList(List<Store> stores);
}
