/*
 * Drives a transactions list in a given RecyclerView, switching to a given empty placeholder when
 * there are no items. init must run before the other methods, because it creates the adapter and
 * swipe helper they use. A swipe either way hands the transaction to the slide-delete listener.
 * updateList refreshes the data and scrolls toward the changed entry.
 */
package com.solrelor.register.ui.pages.orders.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.adapters.PrecheckAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.privevex.common.util.Util;

import java.util.List;

public class OrderTransactionsListImpl {

    /**
     * Share of the document view width given to the empty placeholder on tablets.
     */
    private static final float EMPTY_LAYOUT_WIDTH_PERCENT = 0.55f;
    /**
     * Read once when the class loads, so later changes to the document view width are not picked
     * up.
     */
    private static final int RECEIPT_WIDTH = Util.getCurrentDocumentViewWidth();

    private RecyclerView recyclerView;

    private ViewGroup layoutRecipeEmpty;
    private PrecheckAdapter adapter;
    private OnSlideDeleteListener onSlideDeleteListener;
    private ItemTouchHelper itemTouchHelper;
    private ItemTouchHelper.SimpleCallback simpleItemTouchCallback;

    private OrderTransactionsListImpl(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.layoutRecipeEmpty = builder.layoutRecipeEmpty;
    }

    public void init() {
        // Both views stay hidden until the first updateList call decides which one shows.
        recyclerView.setVisibility(View.GONE);
        layoutRecipeEmpty.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new CustomDividerItemDecoration(
                recyclerView.getContext(),
                Util.getDimensionPixelSize(R.dimen.padding_receipt_item_divider),
                Util.isMobile(),
                0
        ));
        adapter = new PrecheckAdapter(recyclerView, false);
        recyclerView.setAdapter(adapter);

        // On tablets the placeholder gets a fixed width; elsewhere it keeps its existing layout
        // parameters.
        if (Util.isTablet()) {
            initEmptyBoxLayout();
        }

        initSlide();
    }

    public void setOnSlideDeleteListener(OnSlideDeleteListener onSlideDeleteListener) {
        this.onSlideDeleteListener = onSlideDeleteListener;
    }

    public void setOnClickListener(PrecheckAdapter.OnItemClickListener onClickListener) {
        adapter.setOnItemClickListener(onClickListener);
    }

    private void initEmptyBoxLayout() {
        // Width is 55 percent of the document width, truncated: a 720 px width gives 396 px. A
        // height of 0 with weight 1 takes the leftover space in a vertical parent.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams((int) (RECEIPT_WIDTH * EMPTY_LAYOUT_WIDTH_PERCENT), 0, 1.0f);
        lParams.gravity = Gravity.CENTER;
        layoutRecipeEmpty.setLayoutParams(lParams);
    }

    private void initSlide() {
        simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // The item is read from the adapter at the holder's current position and passed
                // on; this class does not remove it from the adapter.
                if (onSlideDeleteListener != null) {
                    onSlideDeleteListener.onSlideDeleteItem(adapter.getItem(viewHolder.getAdapterPosition()));
                }
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };

        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void updateList(UpdateListMessageEvent event, List<Transaction> items) {
        // A null list counts as empty.
        boolean empty = items == null || items.isEmpty();

        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutRecipeEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.setData(items);

        if (event != null) {
            // Type 0 scrolls to the position equal to the adapter's product item count. Any other
            // type scrolls to the entry just before the matching transaction.
            if (event.getType() == 0) {
                recyclerView.scrollToPosition(adapter.getProductItemCount());
            } else {
                // For example, a match at index 4 scrolls to position 3. A match at index 0, or no
                // match, gives a negative value and no scroll.
                int positionInList = getPositionInList(items, event.getTransactionId()) - 1;

                if (positionInList >= 0) {
                    recyclerView.scrollToPosition(positionInList);
                }
            }
        }
    }

    /**
     * Returns the indexOf result for the first transaction with the id, or -1 when the list is
     * null, empty or has no match.
     */
    private int getPositionInList(List<Transaction> items, long id) {
        if (items != null && !items.isEmpty()) {
            for (Transaction item : items) {
                if (item.getId() == id) {
                    return items.indexOf(item);
                }
            }
        }

        return -1;
    }

    public void setSlideDisabled() {
        // Swiping stays off until init runs again.
        itemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * Collects the two views. build does not check that they are set, and init needs both.
     */
    public static final class Builder {
        private RecyclerView recyclerView;
        private ViewGroup layoutRecipeEmpty;

        public Builder recyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder layoutRecipeEmpty(ViewGroup layoutRecipeEmpty) {
            this.layoutRecipeEmpty = layoutRecipeEmpty;
            return this;
        }

        public OrderTransactionsListImpl build() {
            return new OrderTransactionsListImpl(this);
        }
    }

    public interface OnSlideDeleteListener {
        void onSlideDeleteItem(Transaction item);
    }
}
