/*
 * Name detail holding a String, complete when non-null and non-empty. NAME is mandatory, so an
 * empty name makes isCompleteIfMandatory throw.
 */
package com.solrelor.register.components.nomenclature;

import android.text.TextUtils;

public class NameDetail extends NomenclatureDetail<String> {

    public NameDetail(String value) {
        super(NomenclatureDetailType.NAME, value);
    }

    @Override
    protected boolean isComplete() {
        return !TextUtils.isEmpty(getValue());
    }
}
