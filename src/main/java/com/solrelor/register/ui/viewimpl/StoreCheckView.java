/*
 * storeExists has an empty default, while storeNotExists must be implemented.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface StoreCheckView extends BaseView {

    default void storeExists() {
    }

    void storeNotExists();
}
