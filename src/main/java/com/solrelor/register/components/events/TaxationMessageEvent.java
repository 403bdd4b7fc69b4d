/*
 * Event with the fixed code TAXATION that carries a list of taxation systems.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.Taxation;

import java.util.List;

public class TaxationMessageEvent extends MessageEvent {
    private final List<Taxation> taxationList;

    public TaxationMessageEvent(List<Taxation> taxationList) {
        super(MessageEventCode.TAXATION);
        // Keeps the caller's list reference, so changes to that list show through getTaxationList.
        this.taxationList = taxationList;
    }

    public List<Taxation> getTaxationList() {
        return taxationList;
    }
}
