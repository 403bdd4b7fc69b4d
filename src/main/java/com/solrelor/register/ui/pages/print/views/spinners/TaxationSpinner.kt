/*
 * Has no initializer of its own: callers fill it through the inherited init(hint, list).
 * getSelectedItem() returns null before that or while the hint is selected.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.components.enums.Taxation

/**
 * Chooses the taxation system of a correction receipt.
 */
class TaxationSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	HintItemSpinner<Taxation>(context, attrs, defStyleAttr) {

	fun getSelectedItem(): Taxation? = selected() as? Taxation
}
