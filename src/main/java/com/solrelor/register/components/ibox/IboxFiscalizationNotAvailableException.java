package com.solrelor.register.components.ibox;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class IboxFiscalizationNotAvailableException extends Exception {

    public IboxFiscalizationNotAvailableException() {
        super(Util.getString(R.string.error_ibox_fiscalization_not_available));
    }
}
