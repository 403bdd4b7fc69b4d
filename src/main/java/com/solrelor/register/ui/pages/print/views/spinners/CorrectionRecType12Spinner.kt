/*
 * Drop-down over RecType12 values, filled either with four fixed types or with a caller's list and
 * default. Each init replaces the adapter, and selectedItem reads from it, giving null before any
 * init.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.drivers.correction.RecType12
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight
import com.solrelor.register.ui.views.SpinnerWithHintView

class CorrectionRecType12Spinner : SpinnerWithHintView {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


	private var adapter: SpinnerAdapterArrowRight<RecType12>? = null

	fun init() {
		// List order sets the order shown, and selecting position 0 makes SELL the initial value.
		val recTypes = ArrayList<RecType12>(2).apply {
			add(RecType12.SELL)
			add(RecType12.BUY)
			add(RecType12.SELL_RETURN)
			add(RecType12.BUY_RETURN)
		}

		adapter = SpinnerAdapterArrowRight(getSpinner(), recTypes)
		setAdapter(adapter)
		setSelection(0)
	}

	fun init(list: List<RecType12>, defaultValue: RecType12) {
		adapter = SpinnerAdapterArrowRight(getSpinner(), list)
		setAdapter(adapter)
		// indexOf gives -1 when defaultValue is not in the list, and that -1 is passed to
		// setSelection unchanged.
		setSelection(list.indexOf(defaultValue))
	}

	val selectedItem: RecType12?
		get() = adapter?.selectedItem
}
