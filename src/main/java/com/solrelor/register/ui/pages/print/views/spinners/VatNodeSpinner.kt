/*
 * Fills the spinner with the VAT nodes of the settings read from AccountStorage at the time
 * initWithHint runs. Rates changed later appear only after another call.
 */
package com.solrelor.register.ui.pages.print.views.spinners

import android.content.Context
import android.util.AttributeSet
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.components.vat.VatNode
import com.solrelor.register.components.vat.VatSetting

/**
 * Chooses the VAT rate of a correction position among the account's rates.
 */
class VatNodeSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	HintItemSpinner<VatNode>(context, attrs, defStyleAttr) {

	fun initWithHint(hint: String) = init(hint, VatSetting.get(AccountStorage.getInstance()).vatNodeList)

	/**
	 * Null before initWithHint and while the hint entry, not a VatNode, is selected.
	 */
	val selectedItem: VatNode?
		get() = selected() as? VatNode
}
