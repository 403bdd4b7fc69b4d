/*
 * Shows one document's number and formatted total on the peak_button view and sends that button's
 * clicks to a supplied listener. newInstance sets the document and listener as fields on the
 * instance. onViewCreated reads both, and onResume reads the document again.
 */
package com.solrelor.register.ui.pages.main

import android.os.Bundle
import android.view.View
import com.solrelor.register.R
import com.solrelor.register.components.formatter.CurrencyFormatter
import com.solrelor.register.dao.Document
import com.solrelor.register.ui.fragments.BaseFragment
import com.solrelor.register.ui.views.ReceiptCustomButton

class SwipeableReceiptFragment : BaseFragment() {
    var document: Document? = null
    /**
     * Passed to setOnClickListener only in onViewCreated, so setting it later does not reach an
     * existing button.
     */
    var onButtonClickListener: View.OnClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateData()
        requireView().requireViewById<ReceiptCustomButton>(R.id.peak_button)
            .setOnClickListener(onButtonClickListener)
    }

    override fun onResume() {
        super.onResume()
        updateData()
    }

    /**
     * With a null document the button keeps whatever text it already has.
     */
    private fun updateData() {
        if (document != null) {
            // receipt_btn_text is used as a format pattern, with the document number as its
            // argument.
            val receiptNumber = String.format(
                getString(R.string.receipt_btn_text),
                document!!.getDocument_number()
            )

            val sum = document!!.getFormattedAmount()
            val receiptTotal = CurrencyFormatter.createWithCurrent()
                .curAmount(sum)

            // Writes only when the layout has peak_button, so the requireViewById calls below
            // cannot throw.
            if (requireView().findViewById<ReceiptCustomButton?>(R.id.peak_button) != null) {
                requireView().requireViewById<ReceiptCustomButton>(R.id.peak_button)
                    .setReceiptNumber(receiptNumber)
                requireView().requireViewById<ReceiptCustomButton>(R.id.peak_button)
                    .setReceiptTotal(receiptTotal)
            }
        }
    }

    override fun getViewLayoutID(): Int {
        return R.layout.mobile_pager_fragment_receipt
    }


    /**
     * Null when no view exists, before onCreateView or after onDestroyView; the callers check for it.
     */
    val peakButton: View?
        get() = view?.findViewById<ReceiptCustomButton>(R.id.peak_button)

    companion object {
        fun newInstance(
            document: Document,
            onClickListener: View.OnClickListener
        ): SwipeableReceiptFragment {
            // The arguments bundle stays empty; the document and listener live only in the
            // instance's fields.
            val args = Bundle()

            val fragment = SwipeableReceiptFragment()
            fragment.setArguments(args)
            fragment.document = document
            fragment.onButtonClickListener = onClickListener
            return fragment
        }
    }
}
