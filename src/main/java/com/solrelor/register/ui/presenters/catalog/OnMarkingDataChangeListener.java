/*
 * Callback interface notified when a product's marking data changes.
 */
package com.solrelor.register.ui.presenters.catalog;

public interface OnMarkingDataChangeListener {
    void onMarkingDataChanged();
}
