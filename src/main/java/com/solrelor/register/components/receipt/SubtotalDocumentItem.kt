/*
 * Derives receipt totals from a Document: a subtotal of price times count, and VAT amounts grouped
 * by rate. Every property is a getter, so each read recomputes from the document's current
 * transactions. vatTotalAmount rebuilds specialVatMap, and vatTotalAmountString formats that sum
 * in the document's currency.
 */
package com.solrelor.register.components.receipt

import com.solrelor.register.components.formatter.CurrencyFormatter
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.dao.Document
import com.solrelor.register.dao.Transaction

class SubtotalDocumentItem(val document: Document) {

    /**
     * A new formatter is built on each access, so specialVatMap builds one for every transaction
     * with a positive rate.
     */
    val currencyFormatter: CurrencyFormatter
        get() {
            return CurrencyFormatter.createWith(document.currency)
        }

    val specialVatMap: HashMap<Double, Double>
        get() {
            val vatMap = HashMap<Double, Double>()
            val transactions = document.transactionListWithoutDiscount
            if (transactions.isEmpty()) {
                return  vatMap
            }

            // Sums the added VAT per rate and skips rates of zero or below, so two 20.0 lines
            // adding 1.5 and 2.0 give {20.0: 3.5}.
            for (tr in transactions) {
                val vatPercent = tr.vat
                if (vatPercent > 0) {
                    val amountVat = tr.getAddAmountVat(currencyFormatter)
                    var amountSummary = vatMap[vatPercent]
                    if (amountSummary == null) {
                        amountSummary = 0.0
                    }
                    amountSummary += amountVat
                    vatMap[vatPercent] = amountSummary
                }
            }

            return vatMap
        }

    fun getSubtotal(): Double {
        val advancedProductId = AccountStorage.getInstance().advancedPaymentId
        var subtotal = 0.0
        // Reads the full transaction list, unlike specialVatMap; lines whose product_id equals
        // advancedPaymentId are left out, and each other line adds price times count, so 10.0 × 3
        // adds 30.0.
        document.transactionList.forEach {
            if (it.product_id != advancedProductId.toLong()) {
                subtotal += it.price * it.count
            }
        }
        return subtotal
    }

    val vatTotalAmount: Double
        get() {
            var vatTotalAmount = 0.0
            val specialVats = specialVatMap.values
            for (sv in specialVats) {
                vatTotalAmount += sv
            }
            return vatTotalAmount
        }

    val vatTotalAmountString: String
        get() {
            return currencyFormatter.curAmount(vatTotalAmount)
        }
}
