/*
 * Mutable summary record holding a name, description, SummeryType and amount, plus an optional
 * list of SummaryItem rows. Its fields are public and can be filled directly or through the
 * three-argument constructor.
 */
package com.solrelor.register.components.objects.summary;

import com.solrelor.register.components.enums.SummeryType;

import java.util.ArrayList;
import java.util.List;

public class Summary {
    public String name;
    public String desc;

    public SummeryType type;
    public double amount;
    public List<SummaryItem> items;

    public Summary() {
        super();
    }

    public Summary(String name, SummeryType type, double amount) {
        this.name = name;
        this.type = type;
        this.amount = amount;
    }

    /**
     * The list is created on the first call, so items stays null for a summary that never received
     * one, and readers must handle that null.
     */
    public void addItem(SummaryItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }
}
