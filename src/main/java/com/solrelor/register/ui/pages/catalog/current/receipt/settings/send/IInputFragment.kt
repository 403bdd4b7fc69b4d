/*
 * Contract for a receipt-send input page: its current value and save-button revalidation.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt.settings.send

interface IInputFragment {
    fun getValue(): String
    fun revalidateButton()
}
