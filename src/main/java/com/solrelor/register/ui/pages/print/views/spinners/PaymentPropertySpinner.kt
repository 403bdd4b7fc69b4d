/*
 * Fills the spinner with every PaymentProperty value in declaration order, preceded by a hint
 * entry unless the hint is empty.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.drivers.enums.PaymentProperty

/**
 * Chooses the way of calculation of a correction position.
 */
class PaymentPropertySpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	HintItemSpinner<PaymentProperty>(context, attrs, defStyleAttr) {

	fun initWithHint(hint: String) = init(hint, PaymentProperty.values().toList())

	/**
	 * Null before initWithHint and whenever the selected entry, such as the hint, is not a
	 * PaymentProperty.
	 */
	val selectedItem: PaymentProperty?
		get() = selected() as? PaymentProperty
}
