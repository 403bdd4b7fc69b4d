/*
 * Builds one editable line of a correction receipt by inflating a form of text inputs and
 * spinners, binding them, and turning their contents into a CorrectionItem. The constructor
 * prepares every spinner with a shared hint, hides the delete button and chains the keyboard
 * action from name to count to price to the measure spinner. getData reads the fields in a fixed
 * order and stops at the first invalid one by throwing, so callers must catch the exception and
 * show its message. A delete click hands this view to whichever OnDeleteCorrectionItemListener is
 * set.
 */
package com.solrelor.register.ui.pages.print.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.solrelor.register.R
import com.solrelor.register.drivers.correction.CorrectionItem
import com.solrelor.register.ui.pages.print.views.spinners.ItemPropertySpinner
import com.solrelor.register.ui.pages.print.views.spinners.MeasureSpinner
import com.solrelor.register.ui.pages.print.views.spinners.PaymentPropertySpinner
import com.solrelor.register.ui.pages.print.views.spinners.PriceTextInput
import com.solrelor.register.ui.pages.print.views.spinners.VatNodeSpinner
import com.solrelor.register.ui.views.input.TextInput
import com.privevex.common.util.SysTools
import com.privevex.common.util.Util

class CorrectionItemView : LinearLayout {

	@BindView(R.id.correction_item_name)
	lateinit var nameInput: TextInput

	@BindView(R.id.correction_item_count)
	lateinit var countInput: TextInput

	@BindView(R.id.correction_item_measurement)
	lateinit var measureSpinner: MeasureSpinner

	@BindView(R.id.correction_item_price)
	lateinit var priceInput: PriceTextInput

	@BindView(R.id.correction_item_vat)
	lateinit var vatNodeSpinner: VatNodeSpinner

	@BindView(R.id.correction_item_ppr)
	lateinit var itemPropertySpinner: ItemPropertySpinner

	@BindView(R.id.correction_item_psr)
	lateinit var paymentPropertySpinner: PaymentPropertySpinner

	@BindView(R.id.delete_button)
	lateinit var deleteButton: AppCompatButton

	/**
	 * Set by the owning screen; while it is null a delete click does nothing.
	 */
	var onDeleteCorrectionItemListener: OnDeleteCorrectionItemListener? = null

	constructor(context: Context) : this(context, null, 0)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		setBackgroundColor(Util.getColor(R.color.color_white))
		orientation = VERTICAL
		// Inflation must happen before ButterKnife.bind, since binding looks up the ids among the
		// inflated children; the lateinit fields throw if read before this point.
		LinearLayout.inflate(context, R.layout.layout_correction_item_data, this)
		ButterKnife.bind(this, this)
		val hint = Util.getString(R.string.spinner_common_hint)

		measureSpinner.init()
		itemPropertySpinner.initWithHint(hint)
		paymentPropertySpinner.initWithHint(hint)

		priceInput.init()
		vatNodeSpinner.initWithHint(hint)

		// Hidden by default, so an owner has to call deleteButtonVisibility(true) for a line that
		// may be removed.
		deleteButtonVisibility(false)

		// Each lambda returns the result of requestFocus, so the editor action counts as handled
		// only when focus actually moved to the next field.
		nameInput.editText.setOnEditorActionListener { _, _, _ ->
			countInput.requestFocus()
		}
		countInput.editText.setOnEditorActionListener { _, _, _ ->
			priceInput.requestFocus()
		}
		priceInput.editText.setOnEditorActionListener { _, _, _ ->
			measureSpinner.requestFocus()
		}
	}

	fun deleteButtonVisibility(visible: Boolean) {
		deleteButton.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Checks name, count, price, measure, VAT, item property and payment property in that order
	 * and throws at the first failure with a localized message; text inputs also show the error,
	 * while spinners only take focus.
	 */
	@Throws(Exception::class)
	fun getData(): CorrectionItem {
		val name = nameInput.text.trim()
		if (TextUtils.isEmpty(name)) {
			val message = Util.getString(R.string.correction_error_item_name)
			nameInput.setError(message)
			throw Exception(message)
		}
		// Clears an error left by an earlier failed call once the name passes; the same happens
		// for count and price below.
		nameInput.setError("")

		// The parsed value is rejected whenever Util.isNullDouble flags it, and that check is the
		// only one on the count.
		val count = SysTools.parseDouble(countInput.text)
		if (Util.isNullDouble(count)) {
			val message = Util.getString(R.string.correction_error_item_count)
			countInput.setError(message)
			throw Exception(message)
		}
		countInput.setError("")

		val price = SysTools.parseDouble(priceInput.text)
		if (Util.isNullDouble(price)) {
			val message = Util.getString(R.string.correction_error_item_price)
			priceInput.setError(message)
			throw Exception(message)
		}
		priceInput.setError("")

		val measureMessage = Util.getString(R.string.correction_error_item_measure)
		val measure = measureSpinner.selectedItem
		if (measure == null) {
			measureSpinner.requestFocus()
			throw Exception(measureMessage)
		}

		val vatMessage = Util.getString(R.string.correction_error_item_vat)
		val vatNode = vatNodeSpinner.selectedItem
		// A VAT node without a doubleValue is treated the same as no selection at all.
		val vatRate = vatNode?.doubleValue
		if (vatRate == null) {
			vatNodeSpinner.requestFocus()
			throw Exception(vatMessage)
		}

		val itemPropertyMessage = Util.getString(R.string.correction_error_item_item_property)
		val ppr = itemPropertySpinner.selectedItem
		if (ppr == null) {
			itemPropertySpinner.requestFocus()
			throw Exception(itemPropertyMessage)
		}

		val paymentPropertyMessage = Util.getString(R.string.correction_error_item_payment_property)
		val psr = paymentPropertySpinner.selectedItem
		if (psr == null) {
			paymentPropertySpinner.requestFocus()
			throw Exception(paymentPropertyMessage)
		}

		// The name stored here is the trimmed text, not the raw input.
		return CorrectionItem(
			name = name,
			count = count,
			price = price,
			measure = measure,
			vat = vatRate,
			itemProperty = ppr,
			paymentProperty = psr,
		)
	}

	@OnClick(R.id.delete_button)
	fun onDeleteClicked() {
		// Passes this exact view so the listener can tell which line to remove.
		onDeleteCorrectionItemListener?.onDeleteCorrectionItem(this)
	}

}
