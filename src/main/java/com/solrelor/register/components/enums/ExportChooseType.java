/*
 * Choice between catalog export and import, each pairing a code with a title resource; getByCode
 * maps 0 and 1 to them and treats any other code as EXPORT.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;

public enum ExportChooseType {
    EXPORT(0, R.string.export_catalog_to_file_title),
    IMPORT(1, R.string.import_catalog_from_file_title);

    private final int mCode;
    private final int mTitleRes;

    ExportChooseType(int code, int titleRes) {
        mCode = code;
        mTitleRes = titleRes;
    }

    public int getCode() {
        return mCode;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public static ExportChooseType getByCode(int code) {
        ExportChooseType serviceType = null;
        for (ExportChooseType type : ExportChooseType.values()) {
            if (type.getCode() == code) {
                serviceType = type;
                break;
            }
        }
        return (serviceType == null ? EXPORT : serviceType);
    }
}
