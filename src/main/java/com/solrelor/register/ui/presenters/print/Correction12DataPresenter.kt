/*
 * Drives a correction receipt form. On attach it gets the taxation list and fills the form's
 * spinners and fields. It then checks the main correction fields and packs them, with the items,
 * into a Correction12Data for the view. onFirstViewAttach must run first, because it attaches the
 * view; initUi runs either at once or when the taxation stream emits on the main thread. The
 * shared CompositeDisposable holds that subscription until detachView disposes it.
 */
package com.solrelor.register.ui.presenters.print

import android.text.TextUtils

import com.google.android.gms.common.util.CollectionUtils
import com.solrelor.register.R
import com.solrelor.register.components.enums.Taxation
import com.solrelor.register.components.taxation.RussianTaxationHelper
import com.solrelor.register.components.taxation.TaxationHelper
import com.solrelor.register.drivers.correction.Correction12Data
import com.solrelor.register.drivers.correction.CorrectionItem
import com.solrelor.register.drivers.correction.CorrectionPaymentType
import com.solrelor.register.drivers.correction.CorrectionRecType
import com.solrelor.register.drivers.correction.RecType12
import com.solrelor.register.ui.viewimpl.print.Correction12DataView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

class Correction12DataPresenter : BasePresenter<Correction12DataView>() {

    /**
     * After detachView disposes it, any subscription added to it is disposed at once.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    private val taxationHelper: TaxationHelper = RussianTaxationHelper()

    /**
     * Returns early when no view is attached. Otherwise it preselects SELL as the operation type
     * and BY_ORDER as the correction type, while the payment and taxation spinners start on the
     * common hint text.
     */
    private fun initUi(taxationList: List<Taxation>) {
        if (baseView == null) {
            return
        }

        val correctionTypes =
            CollectionUtils.listOf(RecType12.BUY, RecType12.SELL, RecType12.BUY_RETURN, RecType12.SELL_RETURN)
        baseView?.initOperationTypeSpinner(correctionTypes, RecType12.SELL)

        // All CorrectionRecType values are offered, but operation types are limited to the four
        // RecType12 values listed above.
        val correctionRecTypes =
            CollectionUtils.listOf(*CorrectionRecType.values())
        baseView?.initCorrectionTypeSpinner(
            correctionRecTypes,
            CorrectionRecType.BY_ORDER
        )

        baseView?.initPaymentTypeSpinner(
            Util.getString(R.string.spinner_common_hint),
            mutableListOf(*CorrectionPaymentType.values())
        )

        val hint = Util.getString(R.string.spinner_common_hint)
        baseView?.initTaxationTypeSpinner(hint, taxationList)

        baseView?.initDateField()

        // The maximum lengths for the document number and additional detail fields are read from
        // integer resources and passed to the view.
        val reasonDocNumberLength = Util.getApplicationContext().resources
            .getInteger(R.integer.length_correction_reason_doc_number)
        val reasonLength = Util.getApplicationContext().resources
            .getInteger(R.integer.length_tag1192)

        baseView?.initDocumentNumberField(reasonDocNumberLength)
        baseView?.initAdditionalDetailField(reasonLength)
    }

    /**
     * Attaches the view, then chooses the taxation source. A register limited to one taxation
     * gives a one-item list built from the code getTaxationSumm returns, and initUi runs
     * synchronously. Otherwise the presenter subscribes to the register's taxation updates.
     */
    fun onFirstViewAttach(correctionDataView: Correction12DataView) {
        attachView(correctionDataView)

        if (taxationHelper.isOnlyTaxationRegister) {
            val taxationList = CollectionUtils.listOf(
                Taxation.createTaxationFromCode(
                    taxationHelper.getTaxationSumm()
                )
            )
            initUi(taxationList)
        } else {
            // A failure in the update stream is logged and replaced by lastKnownRegisterTaxation;
            // the error branch shows the taxation message only if that fallback fails too. The
            // work runs on the io scheduler, and initUi receives its list on the main thread
            // because it touches the view.
            compositeDisposable.add(taxationHelper.registerTaxationWithUpdates
                .onErrorResumeNext { throwable: Throwable ->
                    AppLogger.error(throwable, javaClass.canonicalName)
                    taxationHelper.lastKnownRegisterTaxation
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { taxationList -> initUi(taxationList) },
                    { e ->
                        AppLogger.error(e, javaClass.canonicalName)
                        correctionDataView.showErrorTaxationMessage()
                    }
                )
            )
        }
    }

    /**
     * Disposing the subscription here stops any pending taxation emission from reaching initUi
     * after detach.
     */
    override fun detachView() {
        super.detachView()

        compositeDisposable.dispose()
    }

    /**
     * Checks the fields in a fixed order: operation type, correction type, taxation, payment type,
     * date, then document number. The first missing field throws; its message goes to showError
     * and onMainDataCorrect is not called. Example: with correctionType INDEPENDENT, an empty
     * document number and all other fields set, every check passes.
     */
    fun checkMainData(
        operationType: RecType12?,
        correctionType: CorrectionRecType?,
        paymentType: CorrectionPaymentType?,
        correctionReasonDate: Date?,
        correctionReasonDocNumber: String,
        taxation: Taxation?,
        correctionAdditionDetail: String
    ) {
        try {
            val operationTypeError = Util.getString(R.string.correction_error_operation_type)
            if (operationType == null) {
                throw Exception(operationTypeError)
            }

            val typeError = Util.getString(R.string.correction_error_correction_type)
            if (correctionType == null) {
                throw Exception(typeError)
            }

            val taxationError = Util.getString(R.string.correction_error_taxation)
            if (taxation == null) {
                throw Exception(taxationError)
            }

            val paymentTypeError = Util.getString(R.string.correction_error_payment_type)
            if (paymentType == null) {
                throw Exception(paymentTypeError)
            }

            val dateError = Util.getString(R.string.correction_error_date)
            if (correctionReasonDate == null) {
                throw Exception(dateError)
            }

            val docNumberError = Util.getString(R.string.correction_error_document_number)
            // The document number is required for every correction type except INDEPENDENT; when
            // the check passes, an empty string clears the field error.
            if (correctionType != CorrectionRecType.INDEPENDENT
                && TextUtils.isEmpty(correctionReasonDocNumber)
            ) {
                baseView?.showDocumentNumberError(docNumberError)
                throw Exception(docNumberError)
            } else {
                baseView?.showDocumentNumberError("")
            }
        } catch (e: Exception) {
            // A null exception message is shown as an empty string.
            baseView?.showError(e.message ?: "")
            return
        }

        // This line is reached only when every check passed, so operationType, correctionType,
        // paymentType, correctionReasonDate and taxation are all non-null.
        baseView?.onMainDataCorrect(
            operationType,
            correctionType,
            paymentType,
            correctionReasonDate,
            correctionReasonDocNumber,
            taxation,
            correctionAdditionDetail
        )
    }


    /**
     * Packs the already checked main data and the item list into one Correction12Data without
     * checking anything again, so an empty items list is passed through as it is. Taxation is
     * passed on as its code, not as the Taxation object.
     */
    fun checkItemsData(
        operationType: RecType12,
        correctionType: CorrectionRecType,
        paymentType: CorrectionPaymentType,
        correctionReasonDate: Date,
        correctionReasonDocNumber: String,
        taxation: Taxation,
        correctionAdditionDetail: String,
        items: List<CorrectionItem>

    ) {
        baseView?.onDataCorrect(
            Correction12Data(
                operationType,
                correctionType,
                paymentType,
                correctionReasonDate,
                correctionReasonDocNumber,
                taxation.code,
                correctionAdditionDetail,
                items
            )
        )
    }
}
