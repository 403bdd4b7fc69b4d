/*
 * Marker view interface that adds nothing beyond BaseView.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.privevex.common.ui.viewimpl.BaseView;

public interface PaymentByCardView extends BaseView {

}
