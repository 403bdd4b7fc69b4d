/*
 * Splits a list into fixed-size pages. getSublist copies one page's slice, and split calls it with
 * increasing page indexes until it returns null.
 */
package com.solrelor.register.utils.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Вспомогательные методы для списка.
 */
public class ListUtil {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns null for a null or empty list, or when the page starts past the end. For example, 40
     * items, page 2 and size 15 give start 30 and end min(44, 39) = 39, so the result holds 10
     * items.
     */
    public static <T> List<T> getSublist(List<T> list, int pageIndex, int maxSize) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        int startIndex = pageIndex * maxSize;
        int size = list.size();

        if (startIndex >= size) {
            return null;
        }

        int endIndex = Math.min(startIndex + maxSize - 1, size - 1);

        List<T> sublist = new ArrayList<>(endIndex - startIndex + 1);

        for (int i = startIndex; i <= endIndex; i++) {
            sublist.add(list.get(i));
        }

        return sublist;
    }

    public static <T> List<Page<T>> split(List items, int maxPageSize) {
        List<Page<T>> pages = new ArrayList<>();
        int pageIndex = 0;
        List<T> elements;

        // The loop stops only when the start index reaches the list size, which requires a
        // positive maxPageSize. A null or empty list yields no pages.
        while ((elements = getSublist(items, pageIndex, maxPageSize)) != null) {
            pages.add(new Page<>(pageIndex, elements));
            pageIndex++;
        }

        return pages;
    }
}
