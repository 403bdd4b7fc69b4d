/*
 * Callbacks for reporting that a product was added, changed or deleted.
 */
package com.solrelor.register.ui.pages.nomenclature;

import com.solrelor.register.dao.Product;

public interface NomenclatureDetailListener {
    void onNomenclatureAdded(Product product);

    void onNomenclatureChanged(Product product);

    void onNomenclatureDeleted(Product product);
}
