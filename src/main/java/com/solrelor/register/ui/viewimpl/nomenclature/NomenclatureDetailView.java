/*
 * Contract for a product detail screen that receives a list of generic detail fields and can show
 * or hide a delete menu entry.
 */
package com.solrelor.register.ui.viewimpl.nomenclature;

import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface NomenclatureDetailView extends BaseView {

    /**
     * The purchase price, barcode and VAT-in-receipt fields are passed apart from the list, and
     * priceBuy uses the raw, untyped NomenclatureDetail.
     */
    void showNomenclatureDetail(List<NomenclatureDetail> details,NomenclatureDetail priceBuy,
                                NomenclatureDetail<String> barcodeField,
                                NomenclatureDetail<Boolean> removeProductVatInPrintReceipt);

    void setDeleteVisible(boolean isVisibleMenuDelete);
}
