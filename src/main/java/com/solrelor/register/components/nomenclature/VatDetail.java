/*
 * VAT detail wrapping a VatNode and a VatListPresenter, with the completeness check delegated to
 * the node itself.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;
import com.solrelor.register.ui.presenters.nomenclature.VatListPresenter;

public class VatDetail extends NomenclatureDetail<VatNode> implements Selectable<VatNode> {
    private final VatListPresenter listPresenter = new VatListPresenter();

    public VatDetail(VatNode value) {
        super(NomenclatureDetailType.VAT, value);
    }

    @Override
    protected boolean isComplete() {
        // Requires a non-null VatNode, because the value is dereferenced directly. When VAT is
        // mandatory, a null value fails here with NullPointerException instead of returning false.
        return getValue().isComplete();
    }

    @Override
    public ListPresenter<VatNode> getListPresenter() {
        return listPresenter;
    }
}
