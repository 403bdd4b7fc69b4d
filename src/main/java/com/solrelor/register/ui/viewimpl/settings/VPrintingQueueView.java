/*
 * Printing-queue view that shows the given PrintingItem list or an empty-queue message.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.solrelor.register.dao.PrintingItem;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface VPrintingQueueView extends BaseView {

    void updateQueue(List<PrintingItem> list);

    void showEmptyMessage();
}
