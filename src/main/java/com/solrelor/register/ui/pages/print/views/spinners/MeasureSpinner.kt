package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.dao.Measure
import com.solrelor.register.dao.Measures

/**
 * Chooses the measure of a correction position among the goods' measures.
 */
class MeasureSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	HintItemSpinner<Measure>(context, attrs, defStyleAttr) {

	fun init() = init("", Measures.getList())

	val selectedItem: Measure?
		get() = selected() as? Measure
}
