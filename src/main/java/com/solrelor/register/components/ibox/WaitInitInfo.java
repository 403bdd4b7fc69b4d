/*
 * Acts as a wait notice that always maps to PROCESS_WAIT with the please_wait text. The boolean
 * constructor sets fromState, while the no-argument one leaves it false.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.CardPaymentState;
import com.privevex.common.util.Util;

public class WaitInitInfo extends IboxInfo {

    public WaitInitInfo() {
        super(TYPE_WAIT_INIT);
    }

    public WaitInitInfo(boolean fromState) {
        super(TYPE_WAIT_INIT, fromState);
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        return CardPaymentState.PROCESS_WAIT;
    }

    @Override
    public String getMessage() {
        return Util.getString(R.string.please_wait);
    }
}
