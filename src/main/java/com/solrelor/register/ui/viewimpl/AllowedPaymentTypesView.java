/*
 * Declares a single callback that receives the list of PaymentType values to display as allowed.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.PaymentType;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface AllowedPaymentTypesView extends BaseView {

    void showAllowedPaymentTypes(List<PaymentType> allowedPaymentTypeList);

}
