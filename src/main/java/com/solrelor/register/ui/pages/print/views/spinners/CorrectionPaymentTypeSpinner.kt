/*
 * Drop-down for choosing a CorrectionPaymentType, normally with a hint entry in front. Each init
 * overload builds a list of SpinnerItem, replaces the adapter and selects position 0. selectedItem
 * reports only real payment types, so a selected hint reads as null.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.solrelor.register.R
import com.solrelor.register.drivers.correction.CorrectionPaymentType
import com.solrelor.register.drivers.correction.HintSpinnerItem
import com.solrelor.register.drivers.correction.SpinnerItem
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight
import com.solrelor.register.ui.views.SpinnerWithHintView
import com.privevex.common.util.Util

class CorrectionPaymentTypeSpinner : SpinnerWithHintView {

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


	/**
	 * Null until an init runs, and selectedItem is null in that state.
	 */
	private var adapter: SpinnerAdapterArrowRight<SpinnerItem>? = null

	fun init() {
		val hint = Util.getString(R.string.spinner_common_hint)
		val list = mutableListOf<SpinnerItem>()
		list.add(HintSpinnerItem(hint))
		list.addAll(CorrectionPaymentType.values())
		init(list)
	}

	fun init(list: List<SpinnerItem>) {
		adapter = SpinnerAdapterArrowRight(getSpinner(), list)
		setAdapter(adapter)
		// Position 0 is the hint whenever one was added.
		setSelection(0)
	}

	fun init(hint: String, list: List<CorrectionPaymentType>) {
		// An empty hint leaves the hint entry out, so position 0 then becomes the first payment
		// type.
		val listItems: MutableList<SpinnerItem> = if (TextUtils.isEmpty(hint)) ArrayList() else mutableListOf(HintSpinnerItem(hint))
		listItems.addAll(list)
		init(listItems)
	}

	val selectedItem: CorrectionPaymentType?
		get() = when (val item: SpinnerItem? = adapter?.selectedItem) {
			null -> null
			is CorrectionPaymentType -> item
			else -> null
		}
}
