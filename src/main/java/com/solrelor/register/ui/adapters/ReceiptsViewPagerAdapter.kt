/*
 * Supplies a ViewPager with one SwipeableReceiptFragment per Document, and each fragment gets the
 * shared click listener. updateItems replaces the document list and builds every fragment in
 * advance, and getItem returns those prebuilt instances. Because getItemPosition reports
 * POSITION_NONE, the pager drops its current pages when notified of a change.
 */
package com.solrelor.register.ui.adapters

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.solrelor.register.dao.Document
import com.solrelor.register.ui.pages.main.SwipeableReceiptFragment

class ReceiptsViewPagerAdapter(
    fragmentManager: FragmentManager,
    listener: View.OnClickListener
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Starts empty, so the adapter has no pages until updateItems is called.
     */
    var documents: List<Document> = emptyList()
    var fragments: List<SwipeableReceiptFragment>
    var fragmentListener: View.OnClickListener

    init {
        fragmentListener = listener
        // At construction, count is 0, so this always produces an empty list.
        fragments = (0 until count).map { position ->
            SwipeableReceiptFragment.newInstance(
                documents[position],
                fragmentListener
            )
        }
    }

    override fun getItem(position: Int): SwipeableReceiptFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return documents.size
    }

    /**
     * Linear search that returns the index of the first document with a matching number, or -1 if
     * none matches.
     */
    fun getDocumentNumberPosition(number: String): Int {
        for ((i, document) in documents.withIndex()) {
            if (document.document_number == number) {
                return i
            }
        }
        return -1
    }

    /**
     * Does not call notifyDataSetChanged itself, so the pager sees the new list only after the
     * caller notifies it.
     */
    fun updateItems(items: List<Document>) {
        documents = items
        fragments = (0 until count).map { position ->
            SwipeableReceiptFragment.newInstance(
                documents[position],
                fragmentListener
            )
        }
    }

    // Forces the pager to recreate every page when the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
