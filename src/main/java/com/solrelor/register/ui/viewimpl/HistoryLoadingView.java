/*
 * Signals that a page load finished and whether it was the last page.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface HistoryLoadingView extends BaseView {
    void loadingFinished(boolean isLastPage);

}
