/*
 * Drop-down over CorrectionRecType values whose init() offers every enum value in declared order
 * with BY_ORDER preselected. selectedItem reads the current adapter and is null before any init.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.drivers.correction.CorrectionRecType
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight
import com.solrelor.register.ui.views.SpinnerWithHintView

class CorrectionTypeSpinner : SpinnerWithHintView {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


	private var adapter: SpinnerAdapterArrowRight<CorrectionRecType>? = null

	fun init() {
		with(CorrectionRecType.values()) {
			// The spread turns the enum array into a List so the two-argument init can be reused.
			init(list = listOf(*this), defaultValue = CorrectionRecType.BY_ORDER)
		}
	}

	fun init(list: List<CorrectionRecType>, defaultValue: CorrectionRecType) {
		adapter = SpinnerAdapterArrowRight(getSpinner(), list)
		setAdapter(adapter)
		// If defaultValue is missing from list, indexOf returns -1 and that value is passed on.
		setSelection(list.indexOf(defaultValue))
	}

	val selectedItem: CorrectionRecType?
		get() = adapter?.selectedItem
}
