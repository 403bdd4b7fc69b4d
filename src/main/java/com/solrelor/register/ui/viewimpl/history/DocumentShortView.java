/*
 * View contract for a short document entry that shows a fiscal flag and a product description.
 */
package com.solrelor.register.ui.viewimpl.history;

import com.privevex.common.ui.viewimpl.BaseView;

public interface DocumentShortView extends BaseView {

    void showFiscal(boolean isFiscal);

    void showProductDescription(String name);
}
