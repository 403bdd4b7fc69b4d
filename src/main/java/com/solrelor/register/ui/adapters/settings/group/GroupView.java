/*
 * Row-side contract the presenter writes a group's name and checked state into.
 */
package com.solrelor.register.ui.adapters.settings.group;

public interface GroupView {

    void setName(final String name);

    void setSelected(final boolean isSelected);
}
