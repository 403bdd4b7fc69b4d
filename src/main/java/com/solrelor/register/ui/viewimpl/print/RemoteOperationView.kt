/*
 * Declares one callback that hands a Document to the view for printing.
 */
package com.solrelor.register.ui.viewimpl.print

import com.solrelor.register.dao.Document
import com.privevex.common.ui.viewimpl.BaseView

interface RemoteOperationView : BaseView {
    fun printDocument(document: Document)
}
