/*
 * Callback that a CorrectionItemView calls with itself when its delete button is clicked.
 */
package com.solrelor.register.ui.pages.print.views

interface OnDeleteCorrectionItemListener {
	fun onDeleteCorrectionItem(correctionItemView: CorrectionItemView)
}
