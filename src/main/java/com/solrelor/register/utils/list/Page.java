/*
 * Holds one page of items and its position, as produced by ListUtil.split.
 */
package com.solrelor.register.utils.list;

import java.util.Collections;
import java.util.List;

public class Page<Type> {

    public static final int MAX_PAGE_SIZE = 15;

    private final int index;
    /**
     * May be null; getData, isEmpty and getSize all treat null as an empty list.
     */
    private List<Type> mData;
    private int mSize;

    public Page(int index, List<Type> data) {
        this.index = index;
        mData = data;
    }

    public static <Type> Page<Type> createEmptyPage() {
        // Index -1 marks a page that has no position in a sequence.
        return new Page<>(-1, Collections.<Type>emptyList());
    }

    public static <Type> Page<Type> createEmptyPage(int index) {
        return new Page<>(index, Collections.<Type>emptyList());
    }

    public List<Type> getData() {
        if (mData == null) {
            return Collections.emptyList();
        }
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    public int getIndex() {
        return index;
    }

    /**
     * The size is always derived from the data, so a null list gives zero.
     */
    public int getSize() {
        return getData().size();
    }
}
