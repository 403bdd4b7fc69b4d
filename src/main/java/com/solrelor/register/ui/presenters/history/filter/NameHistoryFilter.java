/*
 * Matches documents by calling contains with the item name on the value returned by
 * getProductListWithDiscount, and never matches a null document.
 */
package com.solrelor.register.ui.presenters.history.filter;

import com.solrelor.register.dao.Document;

public class NameHistoryFilter extends HistoryFilter {

    private String itemName;

    public NameHistoryFilter(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    @Override
    public boolean isDocumentFromThisFilter(Document document) {
        if (document == null) {
            return false;
        }
        return document.getProductListWithDiscount().contains(itemName);
    }

}
