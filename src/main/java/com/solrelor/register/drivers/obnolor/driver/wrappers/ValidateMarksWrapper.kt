/*
 * Runs marking-code validation on the fiscal printer as a Flowable that emits a progress string
 * and then either completes or fails. getObservable emits the message, prepares the printer and
 * session, then calls validateMarks. validateMarks clears the printer's marking buffer and sends
 * one CheckCodeRequest per entry. It stores a finished state and an ItemInfoCheckResult on each
 * entry, then pushes the whole list into the shared MarkingValidationDataCache.
 * getItemInfoCheckResult unpacks a server error code bit by bit, and ValidateResult reuses it for
 * its text output.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers

import com.solrelor.register.R
import com.solrelor.register.dao.Measures
import com.solrelor.register.drivers.MarkingValidationData
import com.solrelor.register.drivers.MarkingValidationDataCache
import com.solrelor.register.drivers.MarkingValidationState
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult
import com.solrelor.register.drivers.data.MarkingValidationOperationData
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver
import com.solrelor.register.drivers.obnolor.driver.checkAndAcceptItemCode
import com.privevex.common.util.AppLogger
import com.obnolor.fiscalprinter.request.CheckCodeRequest
import com.obnolor.util.BitUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * The non-null assertion makes construction throw a NullPointerException when operationData is
 * null.
 */
class ValidateMarksWrapper(operationData: MarkingValidationOperationData?) :
    BaseWrapper<MarkingValidationOperationData>(operationData!!) {

    private val TIMEOUT_IN_SECONDS = 60

    companion object {
        const val TAG = "Test validation "

        /**
         * Reads bits 0 to 4 of the code and ignores higher bits. Bit 0 is needRemove, bit 1 is
         * requestProcessingError, bit 2 is basketCallRequired, bit 3 is
         * itemStatusCheckSupportError and bit 4 is itemCodeError. For example, 17 (binary 10001)
         * sets itemCodeError and needRemove only.
         */
        fun getItemInfoCheckResult(errorCode : Int): ItemInfoCheckResult {
            AppLogger.log("getItemInfoCheckResult $errorCode")
            val itemCodeError = BitUtils.testBit(errorCode.toLong(), 4)
            val needRemove = BitUtils.testBit(errorCode.toLong(), 0)
            val requestProcessingError = BitUtils.testBit(errorCode.toLong(), 1)
            val itemStatusCheckSupportError = BitUtils.testBit(errorCode.toLong(), 3)
            val basketCallRequired = BitUtils.testBit(errorCode.toLong(), 2)
            return ItemInfoCheckResult(
                itemCodeError,
                needRemove,
                requestProcessingError,
                itemStatusCheckSupportError,
                basketCallRequired)
        }
    }

    override fun getObservable(): Flowable<String> {
        // An exception in any step goes to onError through convertError, so onComplete is reached
        // only after every entry has been processed. With DROP, emissions the subscriber has not
        // requested are discarded.
        return Flowable.create({ emitter ->
            try {
                val printer = this.printer
                emitter.onNext(getString(R.string.print_fiscal_marking_validation_in_progress))
                prepare(printer)
                prepareSession(printer, emitter)
                validateMarks(printer, TIMEOUT_IN_SECONDS, operationData.validationDataList)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(convertError(e))
            }
        }, BackpressureStrategy.DROP)
    }

    private fun validateMarks(
        printer: ObnolorDriver,
        timeoutInSeconds: Int,
        markingDataList: List<MarkingValidationData>
    ) {

        try {
            // A failure to clear the buffer is only logged, so validation of the entries still
            // goes ahead.
            printer.mcClearBuffer()
        } catch (e: Exception) {

            AppLogger.log("mcClearBuffer ex = $e")
        }

        // Validate on local register
        for (markingData in markingDataList) {

            val request = CheckCodeRequest()
            // A null measure id is looked up as 0L. If no measure is found, the request unit falls
            // back to 0.
            val mesure = Measures.getById(markingData.markedProductMeasureId ?: 0L)
            AppLogger.log("Test validation  markingData.markingDataFull = ${markingData.markingDataFull}")
            // Strip surrounding whitespace and leading GS (0x1D) separators
            request.data = markingData.markingDataFull.trim().trimStart(29.toChar()).encodeToByteArray()
            request.isSale = true
            request.quantity = 1.0
            request.unit = mesure?.fiscalMeasureId ?: 0
            request.numerator = 1
            request.denominator = 1
            AppLogger.log("Test validation  request.data = ${request.data}")
            // The offline result stays in place when the call throws, when serverCheckStatus is
            // non-zero, or when serverErrorCode is 0. For example, status 0 with error code 4
            // replaces it with a result where only basketCallRequired is true.
            var result: ItemInfoCheckResult = ItemInfoCheckResult.offlineCheckResult()

            try {
                val validateResult = printer.checkAndAcceptItemCode(request)
                AppLogger.log("Test validation  = $validateResult")
                if (validateResult.serverCheckStatus == 0
                    && validateResult.serverErrorCode != 0
                ) {
                    result = getItemInfoCheckResult(validateResult.serverErrorCode)

                }
            } catch (e: Exception) {

                AppLogger.log("Test validation  ex = $e")
                AppLogger.log("Test validation  ex = ${e.stackTrace.contentToString()}")
            }

            // The state is set even when the check threw, so every entry in the list ends up
            // finished.
            markingData.validationState = MarkingValidationState.VALIDATION_FINISHED
            markingData.itemInfoCheckResult = result


        }
        // Runs once after the loop, with the same list objects that were just updated.
        MarkingValidationDataCache.updateCacheData(markingDataList)
    }

    /**
     * Throws when bit 0 is set and bit 1 is clear, or when bit 2 is set and bit 3 is clear. For
     * example, 1 and 5 fail the first test, 4 fails the second, and 15 passes both.
     */
    @Throws(Exception::class)
    private fun checkTag2106(errorCode: Int) {
        val markingCodeStatusLocal = BitUtils.testBit(errorCode.toLong(), 0)
        val markingCodeStatusServer = BitUtils.testBit(errorCode.toLong(), 1)
        val needRemove = BitUtils.testBit(errorCode.toLong(), 2)
        val correctExcised = BitUtils.testBit(errorCode.toLong(), 3)
        if (markingCodeStatusLocal && !markingCodeStatusServer) {
            throw Exception("Результат проверки КП КМ отрицательный")
        }
        if (needRemove && !correctExcised) {
            throw Exception("Планируемый статус товара некорректен")
        }
    }
}
