/*
 * Adapts postponed receipts (Documents) for a spinner. The closed spinner shows only the receipt
 * number, through a string resource. Each dropdown row shows "#" plus the number and an amount
 * formatted in that document's currency. The row whose number equals the current postponed number
 * in SettingProvider shows the live total of the main payment document from
 * PaymentDocumentProvider instead of the stored amount.
 */
package com.solrelor.register.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.solrelor.register.components.formatter.CurrencyFormatter
import com.solrelor.register.components.storages.SettingProvider
import com.solrelor.register.dao.Currencies
import com.solrelor.register.dao.Document
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider
import com.privevex.common.ui.views.customfont.CustomFontTextView

class PostponedReceiptsAdapter(context: Context, objects: List<Document>,
        private val paymentDocumentProvider: PaymentDocumentProvider)
    : ArrayAdapter<Document>(context, com.solrelor.register.R.layout.mobile_spinner_item_dark, objects){

    private val inflater: LayoutInflater

    init {
        // The inflater is fetched once here and reused for every dropdown row.
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * A new row is inflated on every call and the recycled view is ignored, so each row always
     * starts from a fresh layout.
     */
    override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View {
        val document = getItem(position)
        val dropdownView = inflater.inflate(com.solrelor.register.R.layout.toolbar_receipt_spinner_viewholder, parent, false)
        val viewHolder = DocumentViewHolder(dropdownView)
        // For a null item, the row keeps the layout's default texts.
        if (document != null) {
            // For example, document number 12 is shown as "#12".
            viewHolder.number.text = "#" + document.document_number
            // The formatter is built per row from the document's own currency_id, so rows in
            // different currencies format differently.
            val formatter: CurrencyFormatter = CurrencyFormatter.createWith(Currencies.getById(document.currency_id))
            // The receipt currently being edited shows its live total instead of the stored amount
            if (document.document_number == SettingProvider.getInstance().postponedNumberCurrent) {
                viewHolder.sum.text = formatter.curAmount(paymentDocumentProvider.mainPaymentDocument.totalAmount)
            } else {
                viewHolder.sum.text = formatter.curAmount(document.getFormattedAmount())
            }
        }
        return dropdownView
    }

    /**
     * A recycled convertView is cast straight to TextView, so the root of mobile_spinner_item_dark
     * must be a TextView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val document = getItem(position)
        var number = convertView as TextView?
        if (number == null) {
            convertView = LayoutInflater.from(context)
                .inflate(com.solrelor.register.R.layout.mobile_spinner_item_dark, parent, false)
            number = convertView as TextView
        }
        // A null document passes null as the format argument to receipt_number_string.
        number!!.text = context.getString(com.solrelor.register.R.string.receipt_number_string, document?.document_number)
        // With a single receipt, all four compound drawables are removed from the closed spinner's
        // text.
        if (count == 1) {
            number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        return number
    }

    /**
     * requireViewById throws IllegalArgumentException if either id is missing from the inflated
     * row.
     */
    private class DocumentViewHolder(view: View) {
        val number: CustomFontTextView = view
            .requireViewById(com.solrelor.register.R.id.receipt_number)
        val sum: CustomFontTextView = view.requireViewById(com.solrelor.register.R.id.receipt_price)
    }
}
