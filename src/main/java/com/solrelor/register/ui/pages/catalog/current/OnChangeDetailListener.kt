/*
 * Callback receiving a detail's new name and value, both empty after deletion.
 */
package com.solrelor.register.ui.pages.catalog.current

interface OnChangeDetailListener {
    fun onChangeDetail(detailName: String, detailValue: String)
}
