/*
 * Picture detail holding a String, complete when non-null and non-empty. PICTURE is optional, so
 * isCompleteIfMandatory never throws for it.
 */
package com.solrelor.register.components.nomenclature;

import android.text.TextUtils;

public class PictureDetail extends NomenclatureDetail<String> {

    public PictureDetail(String value) {
        super(NomenclatureDetailType.PICTURE, value);
    }

    @Override
    protected boolean isComplete() {
        return !TextUtils.isEmpty(getValue());
    }
}
