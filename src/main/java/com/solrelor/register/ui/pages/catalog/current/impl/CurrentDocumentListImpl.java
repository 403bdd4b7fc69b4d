/*
 * Drives the item list of the current document in a RecyclerView, together with the empty-state
 * panel and the favourites panel that can replace it. An instance is built through Builder with
 * four views. init must be called before updateList, the swipe callback or the favourites methods,
 * because it creates the adapter they use. updateList stores whether the last list was empty in
 * isEmpty, and hideFavouritesLayout reads that flag to restore the right panel. Swiping a
 * Transaction row left or right is reported to OnSlideDeleteListener, and subtotal rows cannot be
 * swiped.
 */
package com.solrelor.register.ui.pages.catalog.current.impl;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.adapters.adapter_delegate.catalog.precheck.PrecheckTransactionsAdapter;
import com.solrelor.register.ui.adapters.adapter_delegate.catalog.precheck.SubtotalAdapterDelegate;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

public class CurrentDocumentListImpl {

    /**
     * Read once, when the class loads; later changes to the view width are not picked up.
     */
    private static final int RECEIPT_WIDTH = Util.getCurrentDocumentViewWidth();
    /**
     * Share of RECEIPT_WIDTH given to the empty-state panel on tablets.
     */
    private static final float EMPTY_LAYOUT_WIDTH_PERCENT = 0.55F;

    protected PrecheckTransactionsAdapter adapter;
    protected RecyclerView recyclerView;

    private ViewGroup layoutReceiptList;
    private ViewGroup layoutRecipeEmpty;
    private ViewGroup layoutReceiptFavourite;

    private OnSlideDeleteListener onSlideDeleteListener;
    /**
     * Emptiness of the list from the last updateList call. It stays false until the first call, so
     * hideFavouritesLayout before any update shows the list panel.
     */
    private boolean isEmpty;

    /**
     * All four Builder setters must be called before build, because init and the visibility
     * methods use every view without null checks.
     */
    private CurrentDocumentListImpl(Builder builder) {
        this.recyclerView = builder.recyclerView;
        this.layoutReceiptList = builder.layoutReceiptList;
        this.layoutRecipeEmpty = builder.layoutRecipeEmpty;
        this.layoutReceiptFavourite = builder.layoutReceiptFavourite;
    }

    public void init(PrecheckTransactionsAdapter.OnPrecheckItemClickListener listener) {
        // Both panels stay hidden until the first updateList decides which one to show; the
        // favourites panel is left as it is.
        layoutReceiptList.setVisibility(View.GONE);
        layoutRecipeEmpty.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        recyclerView.addItemDecoration(new CustomDividerItemDecoration(
                recyclerView.getContext(),
                Util.getDimensionPixelSize(R.dimen.padding_receipt_item_divider),
                Util.isMobile(),
                0
        ));

        adapter = new PrecheckTransactionsAdapter(false, null, listener,null);

        recyclerView.setAdapter(adapter);

        // Panel sizes are set in code only on tablets; on other devices the layout's own sizes
        // apply.
        if (Util.isTablet()) {
            initEmptyBoxLayout();
        }

        initSlide();
    }

    public void setOnSlideDeleteListener(OnSlideDeleteListener onSlideDeleteListener) {
        this.onSlideDeleteListener = onSlideDeleteListener;
    }

    private void initEmptyBoxLayout() {
        // For example, a RECEIPT_WIDTH of 1000 px gives an empty panel 550 px wide. A height of 0
        // with weight 1 lets a vertical LinearLayout parent give the panel the remaining height.
        int emptyLayoutWidth = (int) (RECEIPT_WIDTH * EMPTY_LAYOUT_WIDTH_PERCENT);
        LinearLayout.LayoutParams emptyParam = new LinearLayout.LayoutParams(
                emptyLayoutWidth,
                0,
                1
        );
        emptyParam.gravity = Gravity.CENTER;
        layoutRecipeEmpty.setLayoutParams(emptyParam);

        int favouriteLayoutWidth = RECEIPT_WIDTH;
        LinearLayout.LayoutParams favouriteParam = new LinearLayout.LayoutParams(
                favouriteLayoutWidth,
                0,
                1
        );
        layoutReceiptFavourite.setLayoutParams(favouriteParam);
    }

    private void initSlide() {
        // Drag flags of 0 turn off reordering, so onMove is never needed to move rows and returns
        // false.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter is not changed here. Whoever handles the callback has to refresh the
                // list, or the swiped row stays gone from view. Swipes are ignored when no
                // listener is set or when the item is not a Transaction.
                if (onSlideDeleteListener != null) {
                    PrecheckItem precheckItem = getPrecheckItem(viewHolder);
                    if (precheckItem instanceof Transaction) {
                        onSlideDeleteListener.onSlideDeleteItem((Transaction) precheckItem);
                    }
                }
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returning 0 turns off swiping for subtotal rows, so onSwiped only receives item
                // rows.
                if (viewHolder instanceof SubtotalAdapterDelegate.PrecheckViewHolder) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            private PrecheckItem getPrecheckItem(RecyclerView.ViewHolder viewHolder) {
                // The item is looked up by its absolute adapter position; the binding position is
                // only logged.
                int positionAbs = viewHolder.getAbsoluteAdapterPosition();
                int positionBind = viewHolder.getBindingAdapterPosition();
                AppLogger.log("positionAbs = " + positionAbs);
                AppLogger.log("positionBind = " + positionBind);
                return adapter.getItem(positionAbs);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void updateList(UpdateListMessageEvent event, List<PrecheckItem> list) {

        AppLogger.log("list = " + list);

        // A null list is treated the same as an empty one, and the empty-state panel is shown.
        isEmpty = list == null || list.isEmpty();

        layoutReceiptList.setVisibility(isEmpty ? View.GONE: View.VISIBLE);
        layoutRecipeEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        adapter.setItems(list);
        // The whole list is rebound on every call, with no per-item change notifications.
        adapter.notifyDataSetChanged();

        if (event != null) {
            // An event of type 0 scrolls to the last row. Any other type scrolls to the row just
            // above the given transaction. For example, a match at index 3 scrolls to 2. A match
            // at index 0, or no match, gives a negative position, and the list does not scroll.
            if (event.getType() == 0) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                int position = getPositionInList(list, (event).getTransactionId()) - 1;
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * Returns the index of the first Transaction whose id matches, or -1 for a null list, an empty
     * list or no match.
     */
    private int getPositionInList(List<PrecheckItem> list, long transactionId) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (PrecheckItem precheckItem : list) {
            if (precheckItem instanceof Transaction) {
                Transaction transaction = (Transaction) precheckItem;
                if (transaction.getId() == transactionId) {
                    return list.indexOf(transaction);
                }
            }
        }
        return -1;
    }

    /**
     * Shows favourites in place of both the list and the empty panel, and leaves isEmpty unchanged
     * for hideFavouritesLayout.
     */
    public void showFavouritesLayout() {
        layoutReceiptFavourite.setVisibility(View.VISIBLE);
        layoutReceiptList.setVisibility(View.GONE);
        layoutRecipeEmpty.setVisibility(View.GONE);
    }

    public void hideFavouritesLayout() {
        // Restores the list or the empty panel from the last updateList result.
        layoutReceiptList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        layoutRecipeEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        layoutReceiptFavourite.setVisibility(View.GONE);
    }

    /**
     * Receives the Transaction from a swiped row; it is not called for other item types.
     */
    public interface OnSlideDeleteListener {
        void onSlideDeleteItem(Transaction transaction);
    }

    public static final class Builder {
        private RecyclerView recyclerView;
        private ViewGroup layoutReceiptList;
        private ViewGroup layoutRecipeEmpty;
        private ViewGroup layoutReceiptFavourite;

        public Builder() {
        }

        @NonNull
        public Builder recyclerView(@NonNull RecyclerView val) {
            recyclerView = val;
            return this;
        }

        @NonNull
        public Builder layoutReceiptList(@NonNull ViewGroup val) {
            layoutReceiptList = val;
            return this;
        }

        @NonNull
        public Builder layoutRecipeEmpty(@NonNull ViewGroup val) {
            layoutRecipeEmpty = val;
            return this;
        }

        @NonNull
        public Builder layoutReceiptFavourite(@NonNull ViewGroup val) {
            layoutReceiptFavourite = val;
            return this;
        }

        @NonNull
        public CurrentDocumentListImpl build() {
            return new CurrentDocumentListImpl(this);
        }
    }
}
