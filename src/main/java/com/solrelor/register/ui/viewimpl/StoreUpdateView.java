/*
 * Single callback signalling that a store update finished.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface StoreUpdateView extends BaseView {

    void storeUpdated();
}
