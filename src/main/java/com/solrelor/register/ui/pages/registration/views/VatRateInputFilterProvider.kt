/*
 * Picks the VAT rate input filter for the account: the Russian filter when AccountStorage reports
 * a Russian account, otherwise the international one.
 */
package com.solrelor.register.ui.pages.registration.views

import com.solrelor.register.components.storages.AccountStorage

class VatRateInputFilterProvider {
    companion object {
        @JvmStatic
        fun getDefault(): VatRateInputFilter {
            return if (AccountStorage.isRussian()) {
                RussianVatRateInputFilter()
            } else {
                InternationalVatRateInputFilter()
            }
        }
    }
}
