/*
 * Asks for a drag to begin on the given row.
 */
package com.solrelor.register.ui.adapters.catalog;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
