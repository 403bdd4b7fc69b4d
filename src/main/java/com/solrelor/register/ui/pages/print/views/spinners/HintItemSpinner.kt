package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.solrelor.register.drivers.correction.HintSpinnerItem
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight
import com.solrelor.register.ui.views.SpinnerWithHintView

/**
 * The correction form's choice of one item of type T, after an optional hint entry that reads as
 * no choice.
 */
open class HintItemSpinner<T : Any>(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
	SpinnerWithHintView(context, attrs, defStyleAttr) {

	private var adapter: SpinnerAdapterArrowRight<Any>? = null

	fun init(hint: String, list: List<T>) {
		val items: MutableList<Any> = if (TextUtils.isEmpty(hint)) ArrayList() else mutableListOf(HintSpinnerItem(hint))
		items.addAll(list)
		adapter = SpinnerAdapterArrowRight(getSpinner(), items)
		setAdapter(adapter)
		setSelection(0)
	}

	protected fun selected(): Any? = adapter?.selectedItem
}
