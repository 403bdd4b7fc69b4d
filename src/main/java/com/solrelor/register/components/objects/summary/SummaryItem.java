/*
 * Public-field row of a Summary holding a name, an AppColor, and a count and an amount, both
 * stored as doubles.
 */
package com.solrelor.register.components.objects.summary;

import com.solrelor.register.components.enums.AppColor;

public class SummaryItem {
    public String name;
    public AppColor color;
    public double count;
    public double amount;
    
    public SummaryItem(String name, AppColor color, double count, double amount) {
        this.name = name;
        this.color = color;
        this.count = count;
        this.amount = amount;
    }
}
