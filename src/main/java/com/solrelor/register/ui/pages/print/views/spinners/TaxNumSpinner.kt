/*
 * Fills the spinner with every TaxNum value in declaration order after the optional hint entry.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.drivers.correction.TaxNum

/**
 * Chooses the VAT rate of a correction receipt.
 */
class TaxNumSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	HintItemSpinner<TaxNum>(context, attrs, defStyleAttr) {

	fun initWithHint(hint: String) = init(hint, TaxNum.values().toList())

	/**
	 * Returns null before initWithHint or while a non-TaxNum entry such as the hint is selected.
	 */
	fun getSelectedItem(): TaxNum? = selected() as? TaxNum
}
