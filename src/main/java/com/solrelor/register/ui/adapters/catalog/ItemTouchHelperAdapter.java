/*
 * Receives drag moves from MobileItemTouchHelperCallback as layout positions of the dragged row
 * and its target row.
 */
package com.solrelor.register.ui.adapters.catalog;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
}
