/*
 * Contract for the correction data screen, which offers taxation codes for selection and reports
 * an invalid taxation choice.
 */
package com.solrelor.register.ui.viewimpl.print;

import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface CorrectionDataView extends BaseView {

    void showTaxationForSelecting(List<String> codes);

    void showErrorTaxationMessage();

}
