/*
 * Callback that hands over a single Document to its receiver.
 */
package com.solrelor.register.ui.pages.history;

import com.solrelor.register.dao.Document;

public interface OnReceiptListener {

    void receive(Document document);
}
