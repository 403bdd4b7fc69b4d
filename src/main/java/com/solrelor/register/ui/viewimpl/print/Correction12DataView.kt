/*
 * Declares callbacks for a form that collects correction data. Setup methods fill spinners and
 * fields with option lists, defaults, hints or length limits, and error methods report a general
 * message, a document-number problem or a taxation problem. Results come back either as separate
 * typed values through onMainDataCorrect or as one Correction12Data through onDataCorrect.
 */
package com.solrelor.register.ui.viewimpl.print

import com.solrelor.register.components.enums.Taxation
import com.solrelor.register.drivers.correction.Correction12Data
import com.solrelor.register.drivers.correction.CorrectionPaymentType
import com.solrelor.register.drivers.correction.CorrectionRecType
import com.solrelor.register.drivers.correction.RecType12
import com.privevex.common.ui.viewimpl.BaseView

import java.util.Date

interface Correction12DataView : BaseView {
    fun onMainDataCorrect(operationType: RecType12, correctionType: CorrectionRecType, paymentType: CorrectionPaymentType, correctionReasonDate: Date, correctionReasonDocNumber: String, taxation: Taxation, correctionAdditionData: String)

    fun onDataCorrect(correction12Data: Correction12Data)

    fun showError(message: String?)

    fun showDocumentNumberError(message: String?)

    fun showErrorTaxationMessage()

    fun initCorrectionTypeSpinner(correctionTypes: List<CorrectionRecType>, defaultCorrectionType: CorrectionRecType)

    fun initOperationTypeSpinner(operationTypes: List<RecType12>, defaultType: RecType12)

    /**
     * Payment and taxation spinners take a hint string instead of a default selection, unlike the
     * correction and operation spinners above.
     */
    fun initPaymentTypeSpinner(hint: String, paymentTypes: List<CorrectionPaymentType>)

    fun initTaxationTypeSpinner(hint: String, taxationTypes: List<Taxation>)

    fun initAdditionalDetailField(maxLength: Int)

    fun initDateField()

    fun initDocumentNumberField(maxLength: Int)
}
