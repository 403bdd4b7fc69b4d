/*
 * Splits a document list into pages of 15 on the first initIfNeed and hands the pages out one at a
 * time. Subclasses supply the list through getDocuments.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.dao.Document;
import com.solrelor.register.utils.list.ListUtil;
import com.solrelor.register.utils.list.Page;

import java.util.Iterator;
import java.util.List;

public abstract class LoadDocumentAction {
    private final int PAGE_SIZE = 15;

    private List<Page<Document>> mPageList;
    private Iterator<Page<Document>> mPageIterator;

    abstract List<Document> getDocuments();

    public void initIfNeed() {
        if (mPageList == null) {
            // getDocuments runs once per initialisation. After clear(), the next initIfNeed
            // queries again.
            mPageList = ListUtil.split(getDocuments(), PAGE_SIZE);
            final Iterator<Page<Document>> documentPageIterator = mPageList.iterator();
            mPageIterator = documentPageIterator;
        }

    }

    public void clear() {
        this.mPageList = null;
        this.mPageIterator = null;
    }
    public boolean isInitialised() {
        return mPageList != null;
    }

    public boolean isEmpty() {
        // Reports false before initialisation, so it is true only for a loaded source with no
        // pages.
        return mPageList != null && mPageList.isEmpty();
    }

    public synchronized boolean hasNext() {
        if (mPageIterator == null) {
            // Reports true before initialisation so that the first load is allowed to start.
            return true;
        } else {
            return mPageIterator.hasNext();
        }
    }

    public synchronized Page<Document> getNext() {
        // Requires initIfNeed to have run first, because the iterator is null until then.
        if (mPageIterator.hasNext()) {
            return mPageIterator.next();
        } else {
            return Page.createEmptyPage();
        }
    }
}
