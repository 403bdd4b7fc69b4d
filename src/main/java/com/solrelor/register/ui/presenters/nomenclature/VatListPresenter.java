/*
 * Shows the VAT choices stored for the account, with a "not selected" entry first.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;

import java.util.List;

public class VatListPresenter extends ListPresenter<VatNode> {

    @Override
    public void attachView(final ListView<VatNode> view) {
        super.attachView(view);
        final VatSetting vatSetting = VatSetting.get(AccountStorage.getInstance());
        final List<VatNode> vatNodeList = vatSetting.getVatNodeList();
        // The not-selected node is inserted at index 0, so position 0 in the view means no VAT.
        // Every stored VAT node moves down by one position.
        vatNodeList.add(0, VatNode.createNotSelected());
        view.showList(vatNodeList);
    }
}
