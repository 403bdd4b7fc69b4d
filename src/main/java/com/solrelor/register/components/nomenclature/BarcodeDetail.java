/*
 * Barcode detail holding a String value together with the ScanPresenter supplied at construction,
 * which it stores and hands back unchanged.
 */
package com.solrelor.register.components.nomenclature;

import android.text.TextUtils;

import com.solrelor.register.ui.presenters.nomenclature.ScanPresenter;

public class BarcodeDetail extends NomenclatureDetail<String> {
    private final ScanPresenter scanPresenter;

    public BarcodeDetail(String value, ScanPresenter scanPresenter) {
        super(NomenclatureDetailType.BARCODE, value);
        this.scanPresenter = scanPresenter;
    }

    public ScanPresenter getScanPresenter() {
        return scanPresenter;
    }

    @Override
    protected boolean isComplete() {
        // TextUtils.isEmpty treats both null and "" as empty. BARCODE is not mandatory, so
        // isCompleteIfMandatory returns before it reaches this check.
        return !TextUtils.isEmpty(getValue());
    }
}
