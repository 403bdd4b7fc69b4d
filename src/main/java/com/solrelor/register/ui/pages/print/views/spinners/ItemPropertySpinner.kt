/*
 * Fills the spinner with every ItemProperty value in declaration order, preceded by a hint entry
 * unless the hint is empty.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.drivers.enums.ItemProperty

/**
 * Chooses the subject of calculation of a correction position.
 */
class ItemPropertySpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	HintItemSpinner<ItemProperty>(context, attrs, defStyleAttr) {

	fun initWithHint(hint: String) = init(hint, ItemProperty.values().toList())

	/**
	 * Null before initWithHint and whenever the selected entry, such as the hint, is not an
	 * ItemProperty.
	 */
	val selectedItem: ItemProperty?
		get() = selected() as? ItemProperty
}
