package com.solrelor.register.components.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * The legal form of an acquiring applicant; the spinner shows toString().
 */
public enum LegalForm {
    COMPANY(R.string.legal_form_company),
    ENTREPRENEUR(R.string.legal_form_entrepreneur),
    SELFEMPLOYED(R.string.legal_form_selfemployed);

    private final int title;

    LegalForm(int title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return Util.getString(title);
    }
}
