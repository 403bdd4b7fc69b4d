/*
 * Shows catalog products as full-width rows and lets the user reorder them by dragging a handle on
 * each row. Binding goes through CatalogViewHolder.setData, which reads isFavMode, category and
 * favouriteIds to set the favourite state, show or hide the handle, and set up the click and
 * long-click callbacks. onBindViewHolder then attaches the handle's touch listener, which starts a
 * drag. onItemMove moves one product within the data list and passes the move to the favourites
 * listener. A row click reports the product with a computed y offset on non-tablet devices, or
 * with NO_VIEW_Y on tablets.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.events.ProductSelectedMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.pages.catalog.views.ProductListItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductListAdapter extends BaseListAdapter<Product> implements ItemTouchHelperAdapter {

    protected OnProductClickListener mOnProductClickListener;
    protected OnStartDragListener onStartDragListener;
    protected OnFavouritesChangedListener onFavouritesChangedListener;

    protected int mSelected = -1;
    protected boolean isFavMode = false;
    private CurrencyFormatter mFormatter;
    /**
     * Read once when the adapter is created and used by every row click to choose how the y value
     * is reported.
     */
    private final boolean isTablet = Util.isTablet();

    private List<Long> favouriteIds = new ArrayList<>();
    private Group category;

    public ProductListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
        initFormatter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductListItemView productItemView = new ProductListItemView(getContext());
        // Rows fill the parent's width and wrap their content height.
        productItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CatalogViewHolder(productItemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CatalogViewHolder) {
            CatalogViewHolder catalogViewHolder = ((CatalogViewHolder) holder);
            catalogViewHolder.setData(getItem(position), position);

            // Drag starts on a handle DOWN. Returning true consumes every touch on the
            // handle, so it never reaches the row's click listener.
            catalogViewHolder.dragHandler.setOnTouchListener((v, event) -> {
                // Only ACTION_DOWN starts a drag, and only when a drag listener is set.
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        if(onStartDragListener != null)
                            onStartDragListener.onStartDrag(holder);
                        break;
                }
                return true;
            });
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item is moved from one position to the other, matching notifyItemMoved.
        getData().add(toPosition, getData().remove(fromPosition));
        // The remove-and-insert above turns [A, B, C, D] from 1 to 3 into [A, C, D, B] by removing
        // B and inserting it at 3; from 3 to 1 gives [A, D, B, C].
        notifyItemMoved(fromPosition, toPosition);
        // Called without a null check, so the favourites listener must be set before any drag can
        // reach this point.
        onFavouritesChangedListener.onReorderFavourites(fromPosition, toPosition);
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        mOnProductClickListener = listener;
    }

    public void setOnStartDragListener(OnStartDragListener listener) {
        this.onStartDragListener = listener;
    }

    public void setOnFavouritesChangedListener(OnFavouritesChangedListener listener) {
        this.onFavouritesChangedListener = listener;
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
        // Every row must be rebound because setData reads isFavMode for handle visibility, the
        // favourite toggle and the long-click handling.
        notifyDataSetChanged();
    }

    public void setFavourites(List<Long> ids) {
        // Copies the ids into the adapter's own list. There is no rebind, so rows change only on
        // their next bind.
        favouriteIds.clear();
        favouriteIds.addAll(ids);
    }

    public List<Long> getFavouriteIds() {
        // Returns the live list held by the adapter.
        return favouriteIds;
    }

    public void setCategory(Group category) {
        // Read at bind time to decide whether the drag handle shows; setting it does not rebind.
        this.category = category;
    }

    private void initFormatter() {
        mFormatter = CurrencyFormatter.createWithCurrent();
    }

    protected class CatalogViewHolder extends RecyclerView.ViewHolder {

        ProductListItemView productListItemView;
        ImageView dragHandler;

        CatalogViewHolder(ProductListItemView itemView) {
            super(itemView);
            this.productListItemView = itemView;
            // The handle is looked up once per holder and reused by the touch listener that
            // onBindViewHolder attaches.
            this.dragHandler = productListItemView.getDragHandler();
        }

        public void setData(final Product product, int position) {

            if (isFavMode && onFavouritesChangedListener != null) {
                productListItemView.setOnFavClickListener(v -> onFavouritesChangedListener.onFavClicked(product));
            }

            boolean isFavourite = favouriteIds.contains(product.getId());

            if(productListItemView.getDragHandler() != null) {
                // The handle shows only in favourites mode while the favourites category is set;
                // otherwise it is GONE and takes no space in the row.
                boolean isFavIcon = isFavMode && category != null && category.getId() == Group.GROUP_ID_FAVOURITE;
                productListItemView.getDragHandler().setVisibility(isFavIcon ? View.VISIBLE : View.GONE);
            }
            productListItemView.setData(product, mFormatter, isFavMode, isFavourite);
            productListItemView.setTag(product.getId());
            itemView.setClickable(true);
            itemView.setOnClickListener(view -> {
                if (mOnProductClickListener != null) {
                    // The row's window y is shifted up by the action bar, status bar and top
                    // shadow heights. Example: a row at window y 500 with heights 56, 24 and 4
                    // reports 416.
                    if (!isTablet) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        location[1] -= Util.getActionBarHeight() + Util.getStatusBarHeight() + Util.getDimensionPixelSize(R.dimen.mobile_elevation_shadow_height_top);
                        mOnProductClickListener.onProductClick(product, 0, location[1]);
                    } else {
                        // Tablets report NO_VIEW_Y instead of a position.
                        mOnProductClickListener.onProductClick(product, 0, ProductSelectedMessageEvent.NO_VIEW_Y);
                    }
                }
            });

            // Outside favourites mode a long click reports onProductLongClick. Otherwise the
            // handler is cleared, so a recycled row keeps no handler from an earlier bind.
            if (ProductListAdapter.this.onFavouritesChangedListener != null && !isFavMode) {

                itemView.setOnLongClickListener(view -> {
                    onFavouritesChangedListener.onProductLongClick();
                    return true;
                });
            } else {
                itemView.setOnLongClickListener(null);
            }
        }
    }
}
