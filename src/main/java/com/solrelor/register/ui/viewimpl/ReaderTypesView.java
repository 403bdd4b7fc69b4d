/*
 * Shows a list of ReaderTypeWrapper options, with the assigned one passed separately, or hides the
 * list.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface ReaderTypesView extends BaseView {
    void showReaderTypesList(List<ReaderTypeWrapper> readerTypeList, ReaderTypeWrapper assignedItem);

    void hideReaderTypesList();
}
