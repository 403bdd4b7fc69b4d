/*
 * Checked exception whose message is the empty-value text supplied by the given detail type.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.components.nomenclature.NomenclatureDetailType;

public class NomenclatureDetailIsEmptyException extends Exception {
    public NomenclatureDetailIsEmptyException(NomenclatureDetailType detailType) {
        super(detailType.getEmptyMessage());
    }
}
