package com.solrelor.register.components.nomenclature;

import android.text.TextUtils;

public class VendorCodeDetail extends NomenclatureDetail<String> {

    public VendorCodeDetail(String value) {
        super(NomenclatureDetailType.VENDOR_CODE, value);
    }

    /**
     * @return true if string is not empty and its trimmed length is less than 100, any symbols
     */
    @Override
    protected boolean isComplete() {
        // A whitespace-only code passes, since its trimmed length is 0; a 99-character code passes
        // and a 100-character one fails.
        return !TextUtils.isEmpty(getValue()) &&
                TextUtils.getTrimmedLength(getValue()) < 100;
    }
}
