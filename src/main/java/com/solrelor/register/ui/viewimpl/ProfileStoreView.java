/*
 * Shows company data and a store list, signals that sync is complete, and has separate error
 * callbacks for the first sync, the company name, the company address and an empty store list.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.dao.Store;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface ProfileStoreView extends BaseView {

    void showCompanyData(CompanyTO companyData);

    void showStoreList(List<Store> storeList);

    void syncComplete();

    void showFirstSyncError();

    void companyNameError();

    void companyAddressError();

    void showStoreListEmptyError();
}
