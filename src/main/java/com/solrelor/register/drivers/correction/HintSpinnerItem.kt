package com.solrelor.register.drivers.correction

/**
 * The hint that stands first in a spinner's list; the spinner shows its text through toString.
 */
class HintSpinnerItem(val hint: String) : SpinnerItem {
    override fun toString(): String = hint
}
