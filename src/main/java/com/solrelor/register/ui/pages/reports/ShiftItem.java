/*
 * Plain holder of a shift's number, hash, and open and close times, converted from Shift records
 * by from.
 */
package com.solrelor.register.ui.pages.reports;

import com.solrelor.register.dao.Shift;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShiftItem {

    private long number;
    private long hash;
    private Date openDate;
    private Date closeDate;

    /**
     * Null or empty input yields Collections.emptyList, which cannot be added to. Otherwise there
     * is one item per shift, in input order.
     */
    public static List<ShiftItem> from(List<Shift> objects) {
        if (objects == null || objects.isEmpty()) {
            return Collections.emptyList();
        }
        List<ShiftItem> items = new ArrayList<>();
        for (Shift object : objects) {
            ShiftItem newItem = new ShiftItem();
            newItem.setHash(object.getShift_hash());
            newItem.setNumber(object.getNumber());
            // Timestamps are read as epoch milliseconds by the Date constructor, and each item
            // gets its own new Date objects.
            newItem.setOpenDate(new Date(object.getOpen_timestamp()));
            // The close timestamp is converted the same way whatever its value.
            newItem.setCloseDate(new Date(object.getClose_timestamp()));
            items.add(newItem);
        }
        return items;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getHash() {
        return hash;
    }

    public void setHash(long hash) {
        this.hash = hash;
    }

    public Date getOpenDate() {
        return openDate;
    }

    public void setOpenDate(Date openDate) {
        this.openDate = openDate;
    }

    public Date getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(Date closeDate) {
        this.closeDate = closeDate;
    }
}
