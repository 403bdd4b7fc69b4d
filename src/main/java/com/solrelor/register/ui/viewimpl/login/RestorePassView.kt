/*
 * Extends ConfirmedView with an error callback for a second input field.
 */
package com.solrelor.register.ui.viewimpl.login

interface RestorePassView : ConfirmedView {
    fun showErrSecondField(error: String)
}
