/*
 * Single callback for when the requested payment status does not exist.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface PaymentStatusView extends BaseView {

    void paymentStatusNotExists();

}
