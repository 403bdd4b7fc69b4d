/*
 * Shows catalog products as fixed-size grid cells in a RecyclerView and lets the user reorder
 * favourites by dragging. Static helpers turn dimension resources into cell and padding sizes and
 * work out how many columns fit beside the current document view. Binding goes through
 * CatalogViewHolder.setData, which sets up the click, favourite-toggle and long-click callbacks
 * from isFavMode and favouriteIds. For the favourites category, onBindViewHolder then replaces the
 * long-click handler so that a move gesture starts a drag. A drag reported through onItemMove
 * reorders the products and favouriteIds in step and passes the move to the favourites listener.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.pages.catalog.views.ProductGridItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductGridAdapter extends BaseListAdapter<Product> implements ItemTouchHelperAdapter {

    protected OnProductClickListener mOnProductClickListener;
    protected OnFavouritesChangedListener onFavouritesChangedListener;
    protected OnStartDragListener onStartDragListener;

    /**
     * Read when a row is bound, so setFavMode rebinds every row for a change to show.
     */
    protected boolean isFavMode = false;
    protected int mSelected = -1;
    private CurrencyFormatter formatter;

    /**
     * Product ids shown as favourite, checked with contains on each bind. onItemMove swaps entries
     * here at the same indexes as in the product list, so in the favourites category it is
     * index-aligned with getData().
     */
    private List<Long> favouriteIds = new ArrayList<>();
    /**
     * Only its id is read, to decide whether bound cells get the drag-on-move touch handling.
     * Setting it does not rebind, so it takes effect on the next bind.
     */
    private Group category;

    public ProductGridAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
        initFormatter();
    }

    /**
     * Integer division drops any partial cell. Example: a 1280 px screen, a 400 px document view,
     * 16 px horizontal padding and a 136 px cell give (1280 - 400 - 32) / 136 = 848 / 136 = 6
     * columns, with 32 px left over.
     */
    public static int calculateColumnCount() {
        return (Util.getScreenWidth() - Util.getCurrentDocumentViewWidth() - (2 * getHorizontalPadding())) / getCellWidth();
    }

    public static int getItemWidth() {
        return Util.getDimensionPixelSize(R.dimen.width_product_item);
    }

    public static int getItemHeight() {
        return Util.getDimensionPixelSize(R.dimen.height_product_item);
    }

    public static int getCellWidth() {
        // The item plus cell padding on both sides, e.g. 120 + 2 * 8 = 136.
        return getItemWidth() + 2 * getCellPadding();
    }

    public static int getCellPadding() {
        // Mobile devices read the separate mobile dimension resources; every other device reads
        // the default ones.
        return Util.isMobile() ? Util.getDimensionPixelSize(R.dimen.padding_goods_grid_cell_mobile) : Util.getDimensionPixelSize(R.dimen.padding_goods_grid_cell);
    }

    public static int getHorizontalPadding() {
        return Util.isMobile() ? Util.getDimensionPixelSize(R.dimen.padding_goods_grid_horizontal_mobile) : Util.getDimensionPixelSize(R.dimen.padding_goods_grid_horizontal);
    }

    public static int getVerticalPadding() {
        return Util.isMobile() ? Util.getDimensionPixelSize(R.dimen.padding_goods_grid_vertical_mobile) : Util.getDimensionPixelSize(R.dimen.padding_goods_grid_vertical);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductGridItemView productGridItemView = new ProductGridItemView(parent.getContext());
        // Fixed item size, the same getItemWidth that calculateColumnCount builds its cell width
        // from.
        productGridItemView.setLayoutParams(new RecyclerView.LayoutParams(getItemWidth(), getItemHeight()));
        return new CatalogViewHolder(productGridItemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CatalogViewHolder) {
            CatalogViewHolder catalogViewHolder = ((CatalogViewHolder) holder);
            // setData runs first and may install its own long-click handler; the favourites branch
            // below must come after it so its handlers replace that one.
            catalogViewHolder.setData(getItem(position), position);

            // Favourites category: dragging starts on move instead of long click
            if (category != null && category.getId() == Group.GROUP_ID_FAVOURITE) {
                // Returning true swallows long clicks in this category, so the long-click handler
                // set by setData never runs here.
                catalogViewHolder.productGridItemView.setOnLongClickListener(view -> true);
                catalogViewHolder.productGridItemView.setOnTouchListener((v, event) -> {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_MOVE:
                            // A move starts a drag only in favourites mode with a drag listener
                            // set, and returning true then consumes the event. Every other action
                            // returns false, so the view's normal click handling still gets it.
                            if (onStartDragListener != null && isFavMode) {
                                onStartDragListener.onStartDrag(holder);
                                return true;
                            }
                            break;
                        default:
                            return false;
                    }
                    return false;
                });
            }
        }
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        mOnProductClickListener = listener;
    }

    public void setOnFavouritesChangedListener(OnFavouritesChangedListener listener) {
        this.onFavouritesChangedListener = listener;
    }

    public void setOnStartDragListener(OnStartDragListener listener) {
        this.onStartDragListener = listener;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelected(int selected) {
        this.mSelected = selected;
        // Rebinds every row after storing the value.
        notifyDataSetChanged();
    }

    public void setFavMode(boolean isFavMode) {
        this.isFavMode = isFavMode;
        // Every row must be rebound because setData reads isFavMode for the favourite toggle, the
        // long-click behaviour and the item display.
        notifyDataSetChanged();
    }

    public void setFavourites(List<Long> ids) {
        // Copies the ids into the adapter's own list. There is no rebind, so rows change only on
        // their next bind.
        favouriteIds.clear();
        favouriteIds.addAll(ids);
    }

    public List<Long> getFavouriteIds() {
        // Returns the live list, which onItemMove reorders in place.
        return favouriteIds;
    }

    public void setCategory(Group category) {
        this.category = category;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item one step at a time. Example: [A, B, C, D] from 1 to 3
        // swaps (1,2) and then (2,3), giving [A, C, D, B]; from 3 to 1 swaps (3,2) and then (2,1),
        // giving [A, D, B, C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
                // favouriteIds gets the same swaps, so it needs at least max(from, to) + 1
                // entries, or Collections.swap throws IndexOutOfBoundsException.
                Collections.swap(favouriteIds, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
                Collections.swap(favouriteIds, i, i - 1);
            }
        }
        // Animates the single move instead of rebinding the whole grid.
        notifyItemMoved(fromPosition, toPosition);
        // Called without a null check, so the favourites listener must be set before any drag can
        // reach this point.
        onFavouritesChangedListener.onReorderFavourites(fromPosition, toPosition);
    }

    private void initFormatter() {
        // Built once per adapter and shared by every bound cell.
        formatter = CurrencyFormatter.createWithCurrent();
    }

    protected class CatalogViewHolder extends RecyclerView.ViewHolder {
        protected ProductGridItemView productGridItemView;

        CatalogViewHolder(ProductGridItemView productGridItemView) {
            super(productGridItemView);
            this.productGridItemView = productGridItemView;
        }

        public void setData(final Product product, int position) {

            if (isFavMode && onFavouritesChangedListener != null) {
                // The favourite-toggle handler is attached only in favourites mode and reports
                // this cell's product.
                productGridItemView.setOnFavClickListener(v -> onFavouritesChangedListener.onFavClicked(product));
            }

            boolean isFavourite = favouriteIds.contains(product.getId());
            productGridItemView.setData(product, formatter, isFavMode, isFavourite);
            productGridItemView.setClickable(true);
            productGridItemView.setFocusable(false);
            productGridItemView.setOnClickListener(v -> {
                if (mOnProductClickListener != null) {
                    // The grid passes 0 for both coordinates.
                    mOnProductClickListener.onProductClick(product, 0, 0);
                }
            });

            if (ProductGridAdapter.this.onFavouritesChangedListener != null) {

                productGridItemView.setOnLongClickListener(view -> {

                    // In favourites mode the long click is consumed with no callback; otherwise it
                    // reports onProductLongClick.
                    if (!isFavMode) {
                        onFavouritesChangedListener.onProductLongClick();
                    }

                    return true;
                });
            }
        }
    }
}
