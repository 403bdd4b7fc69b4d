package com.solrelor.register.ui.presenters.history.actions;

import com.solrelor.register.dao.Document;
import com.solrelor.register.utils.list.ListUtil;
import com.solrelor.register.utils.list.Page;

import java.util.Iterator;
import java.util.List;

public abstract class LoadDocumentAction
{
    /**
     * Page size used by ListUtil.split for every subclass.
     */
    private static final int PAGE_SIZE  = 15;
    private List<Page<Document>> mPageList;
    private Iterator<Page<Document>> mPageIterator;

    /**
     * init, if need for lazy loading
     * @return true, if inited
     */
    public boolean initIfNeed(){
        // Loads only once; later calls return false until clear() resets the list.
        if(mPageList == null)
        {
            mPageList = ListUtil.split(getDocuments(), PAGE_SIZE);
            mPageIterator  = mPageList.iterator();
            return true;
        }
        return false;
    }

    public void clear(){
        mPageList = null;
        mPageIterator = null;
    }

    public boolean isInitialised(){
        return this.mPageList != null;
    }

    public boolean isEmpty(){
        // False before initialisation, so "not empty" does not mean "loaded".
        return mPageList != null && mPageList.isEmpty();
    }

    /**
     * checks next page
     * @return true, if has next page
     */
    public synchronized boolean hasNext(){
        // Reports true before initialisation, so an action that has not loaded yet counts as
        // having pages.
        return (mPageIterator == null)?true:mPageIterator.hasNext();
    }

    /**
     * return page, if has next page
     * @return page, or empty page
     */
    public synchronized Page<Document> getNext(){
        // initIfNeed must run first, because mPageIterator stays null until then.
        if(mPageIterator.hasNext())
        {
            return mPageIterator.next();
        }
        return Page.createEmptyPage();
    }

    /**
     * get documnets
     * @return documents
     */
    protected abstract List<Document> getDocuments();
}
