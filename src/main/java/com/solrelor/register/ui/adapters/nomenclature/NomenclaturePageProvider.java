/*
 * Callbacks for a page's search field: opening, closing and submitting text.
 */
package com.solrelor.register.ui.adapters.nomenclature;

public interface NomenclaturePageProvider {
    void onSearchOpen();

    void onSearchClose();

    void onSearchTextSubmit(String text);
}
