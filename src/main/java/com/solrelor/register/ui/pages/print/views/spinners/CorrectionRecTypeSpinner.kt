/*
 * Drop-down over RecType values, filled with SELL and BUY or with a caller's list and default.
 * Each init replaces the adapter, and selectedItem is null before any init.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.drivers.correction.RecType
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight
import com.solrelor.register.ui.views.SpinnerWithHintView

class CorrectionRecTypeSpinner : SpinnerWithHintView {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


	private var adapter: SpinnerAdapterArrowRight<RecType>? = null

	fun init() {
		// SELL comes first and is selected by setSelection(0); BUY comes second.
		val recTypes = ArrayList<RecType>(2).apply {
			add(RecType.SELL)
			add(RecType.BUY)
		}

		adapter = SpinnerAdapterArrowRight(getSpinner(), recTypes)
		setAdapter(adapter)
		setSelection(0)
	}

	fun init(list: List<RecType>, defaultValue: RecType) {
		adapter = SpinnerAdapterArrowRight(getSpinner(), list)
		setAdapter(adapter)
		// A defaultValue absent from list yields index -1, which goes to setSelection as is.
		setSelection(list.indexOf(defaultValue))
	}

	val selectedItem: RecType?
		get() = adapter?.selectedItem
}
