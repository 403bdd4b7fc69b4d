/*
 * Shows catalog products on a tablet by keeping a list adapter and a grid adapter over one
 * RecyclerView and swapping between them according to the inherited sViewMode. initView must run
 * before updateView or updateList, since it creates both adapters and both decorations. updateList
 * gives the same products and favourites to both adapters, so a mode switch in updateView only
 * changes the layout manager, adapter, decoration and padding. It also copies favourite IDs from
 * the outgoing adapter to the incoming one. Drag-to-reorder is attached only in the favourites
 * category, and both adapters call back into onStartDrag to begin a drag.
 */
package com.solrelor.register.ui.pages.catalog.impl;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.adapters.catalog.MobileItemTouchHelperCallback;
import com.solrelor.register.ui.adapters.catalog.OnFavouritesChangedListener;
import com.solrelor.register.ui.adapters.catalog.OnProductClickListener;
import com.solrelor.register.ui.adapters.catalog.OnStartDragListener;
import com.solrelor.register.ui.adapters.catalog.ProductGridAdapter;
import com.solrelor.register.ui.adapters.catalog.ProductListAdapter;
import com.solrelor.register.ui.adapters.catalog.TabletItemTouchHelperCallback;
import com.solrelor.register.ui.adapters.decorations.ProductGridItemDecoration;
import com.solrelor.register.ui.adapters.decorations.VerticalDividerItemDecoration;
import com.privevex.common.util.Util;

import java.util.List;

public class TabletProductListImpl extends ProductListImpl implements OnStartDragListener {

    /**
     * Computed once per instance and shared by the GridLayoutManager and the grid decoration, so
     * cell spacing matches the number of columns.
     */
    private final int mColumnCount = ProductGridAdapter.calculateColumnCount();

    private ProductListAdapter mListAdapter;
    private ProductGridAdapter mGridAdapter;
    private VerticalDividerItemDecoration mListDecoration;
    private ProductGridItemDecoration mGridDecoration;

    TabletProductListImpl( Builder builder ) {
        super(builder);
    }

    @Override
    public void initView(OnProductClickListener onProductClickListener, OnFavouritesChangedListener onFavouritesChangedListener) {
        super.initView(onProductClickListener, onFavouritesChangedListener);
        this.onProductClickListener = onProductClickListener;

        setViewMode(SettingProvider.getInstance().getCatalogDisplayType());

        // Both decorations are built once here, and updateView adds and removes these same
        // instances, which is why removal by reference works.
        mGridDecoration = new ProductGridItemDecoration(ProductGridAdapter.getItemWidth(),
                mColumnCount, ProductGridAdapter.getCellPadding());
        mListDecoration = new VerticalDividerItemDecoration(
                Util.getDimensionPixelSize(R.dimen.height_goods_list_item_divider));

        // Both adapters get the same listeners and category, and this instance starts drags for
        // each of them through onStartDrag.
        mGridAdapter = new ProductGridAdapter(recyclerView);
        mGridAdapter.setOnProductClickListener(onProductClickListener);
        mGridAdapter.setOnStartDragListener(this);
        mGridAdapter.setOnFavouritesChangedListener(onFavouritesChangedListener);
        mGridAdapter.setCategory(category);

        mListAdapter = new ProductListAdapter(recyclerView);
        mListAdapter.setOnProductClickListener(onProductClickListener);
        mListAdapter.setOnStartDragListener(this);
        mListAdapter.setOnFavouritesChangedListener(onFavouritesChangedListener);
        mListAdapter.setCategory(category);
    }

    @Override
    public void updateView() {
        // Held while the adapter, layout manager, decoration and padding are swapped.
        mLock.lock();
        // Both decorations are removed first because a decoration is added again on every call,
        // even when the adapter stays the same. Without this, repeated calls would stack the
        // spacing.
        recyclerView.removeItemDecoration(mGridDecoration);
        recyclerView.removeItemDecoration(mListDecoration);

        switch (sViewMode) {
            case LIST:
                // The swap happens only when the list adapter is not already attached, so a repeat
                // call in the same mode keeps the current layout manager and adapter.
                if (!(recyclerView.getAdapter() instanceof ProductListAdapter)) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(mListAdapter);
                    // Dragging is only enabled for the favourites category
                    if (category.getId().longValue() == Group.GROUP_ID_FAVOURITE) {
                        // Created on first use and reused on later switches back to list mode.
                        if (mobileCallback == null) {
                            mobileCallback = new MobileItemTouchHelperCallback(mListAdapter);
                        }
                        attachItemTouchHelper(mobileCallback);
                    }
                    // Favourites may have changed while the grid was shown, so the grid adapter's
                    // IDs are carried over.
                    mListAdapter.setFavourites(mGridAdapter.getFavouriteIds());
                }
                recyclerView.addItemDecoration(mListDecoration);
                break;
            case GRID:
                if (!(recyclerView.getAdapter() instanceof ProductGridAdapter)) {
                    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), mColumnCount));
                    recyclerView.setAdapter(mGridAdapter);
                    // Same favourites-only drag rule as in list mode, using the grid callback.
                    if (category.getId().longValue() == Group.GROUP_ID_FAVOURITE) {
                        if (tabletCallback == null) {
                            tabletCallback = new TabletItemTouchHelperCallback(mGridAdapter);
                        }
                        attachItemTouchHelper(tabletCallback);
                    }
                    // Carries over favourite IDs that were set while in list mode.
                    mGridAdapter.setFavourites(mListAdapter.getFavouriteIds());
                }
                recyclerView.addItemDecoration(mGridDecoration);
                break;
        }

        updateRecyclerPadding();
        mLock.unlock();
    }

    /**
     * Top and bottom padding are equal, and the horizontal value goes to both left and right. A
     * mode other than LIST or GRID leaves all four at zero.
     */
    private void updateRecyclerPadding() {
        int horizontal = 0, top = 0, bottom = 0;
        switch (sViewMode) {
            case LIST:
                bottom = top = Util.getDimensionPixelSize(R.dimen.padding_goods_list_vertical);
                horizontal = Util.getDimensionPixelSize(R.dimen.padding_goods_list_horizontal);
                break;
            case GRID:
                bottom = top = Util.getDimensionPixelSize(R.dimen.padding_goods_grid_vertical);
                horizontal = Util.getDimensionPixelSize(R.dimen.padding_goods_grid_horizontal);
                break;
        }
        recyclerView.setPadding(horizontal, top, horizontal, bottom);
    }

    /**
     * Both adapters receive the same data, so either can be shown right after a mode switch
     * without reloading.
     */
    @Override
    public void updateList(List<Product> products, boolean isFavMode, List<Long> favouriteProductsList) {
        mGridAdapter.setFavMode(isFavMode);
        mGridAdapter.setFavourites(favouriteProductsList);
        mGridAdapter.setData(products);

        mListAdapter.setFavMode(isFavMode);
        mListAdapter.setFavourites(favouriteProductsList);
        mListAdapter.setData(products);
    }

    /**
     * Called by either adapter when an item should start dragging, and hands the holder to the
     * inherited mItemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
