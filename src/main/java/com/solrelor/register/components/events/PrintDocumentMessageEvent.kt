/*
 * Event with the fixed PRINT_RECEIPT code that carries a document hash plus flags for print
 * availability and fiscal info.
 */
package com.solrelor.register.components.events

import com.solrelor.register.components.enums.MessageEventCode

class PrintDocumentMessageEvent(
        documentHash: Long,
        val isPrintAvailable: Boolean,
        val hasFiscalInfo: Boolean
) : DocumentMessageEvent(MessageEventCode.PRINT_RECEIPT, documentHash)
