/*
 * Callbacks for five reader actions: select, connect, disconnect, access code and configure, each
 * given the ReaderTypeWrapper the action is for.
 */
package com.solrelor.register.ui.pages.settings.payment;

import com.solrelor.register.components.enums.ReaderTypeWrapper;

public interface OnReaderActionListener {
    void selected(ReaderTypeWrapper type);
    void connect(ReaderTypeWrapper type);
    void disconnect(ReaderTypeWrapper type);
    void accessCode(ReaderTypeWrapper type);
    void config(ReaderTypeWrapper type);
}
