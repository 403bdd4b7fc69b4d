/*
 * View contract for validating acquiring data: a legal-number error can be shown, optionally as a
 * dialog, or hidden, and validated data is returned through a success callback.
 */
package com.solrelor.register.ui.viewimpl.acquiring;

import com.solrelor.register.components.objects.acquiring.AcquiringRequestData;
import com.privevex.common.ui.viewimpl.BaseView;

public interface AcquiringDataValidationView extends BaseView {

    void showLegalNumberError(String error, boolean showDialog);

    void hideLegalNumberError();

    void validateDataSuccess(AcquiringRequestData data);
}
