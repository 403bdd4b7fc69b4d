package com.solrelor.register.exceptions.ibox.payment;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * Исключительная ситуация, когда процесс оплаты с помощью платежной системы iBox
 * был прерван из-за того, что вернулся ответ с кодом 19001.
 * @see com.solrelor.register.exceptions.ibox.payment.IboxException#ERROR_19001_FISCALIZATION_IS_NOT_AVAILABLE
 */
public class IboxFiscalizationNotAvailableException extends Exception {

    /**
     * The localized message is resolved at construction; this is not an IboxException subclass.
     */
    public IboxFiscalizationNotAvailableException() {
        super(Util.getString(R.string.error_ibox_fiscalization_not_available));
    }
}
