/*
 * Deprecated; asks for a payout dialog showing a BigDecimal amount.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

import java.math.BigDecimal;

@Deprecated
public interface PrinterAutoPayoutView extends BaseView {

    void showAutoPayoutDialog(BigDecimal amount);
}
