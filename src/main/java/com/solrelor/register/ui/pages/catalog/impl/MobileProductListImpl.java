/*
 * Keeps two adapters over the same RecyclerView: a linear product list and a two-column grid.
 * updateView swaps between them according to the shared static view mode, copying data and
 * favourite ids across from the adapter that was showing. updateList feeds both adapters at once,
 * so a later mode switch needs no reload. initView creates the adapters and must run before
 * updateView or updateList. In the favourites category a drag helper is attached, and onStartDrag
 * hands the adapters' drag requests to it.
 */
package com.solrelor.register.ui.pages.catalog.impl;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

public class MobileProductListImpl extends ProductListImpl implements OnStartDragListener {

    /**
     * Both adapters are always given the same list, favourites and fav mode by updateList.
     */
    private ProductListAdapter mListAdapter;
    private ProductGridAdapter mGridAdapter;
    /**
     * Used only in grid mode; added and removed by updateView as the mode changes.
     */
    private ProductGridItemDecoration gridDecoration;

    protected MobileProductListImpl(Builder builder) {
        super(builder);
    }

    @Override
    public void initView(OnProductClickListener onProductClickListener,
                         OnFavouritesChangedListener favouritesListener) {
        super.initView(onProductClickListener, favouritesListener);
        // Stored in the base-class field that checkIfSearchStringMatches and selectFoundProduct
        // use to report a selected product.
        this.onProductClickListener = onProductClickListener;

        // Also writes the value back into SettingProvider, since the base setViewMode persists
        // whatever it is given.
        setViewMode(SettingProvider.getInstance().getCatalogDisplayType());
        // The span of 2 must match the two-column GridLayoutManager that updateView installs.
        gridDecoration = new ProductGridItemDecoration(ProductGridAdapter.getItemWidth(), 2,
                ProductGridAdapter.getHorizontalPadding(), ProductGridAdapter.getVerticalPadding(), ProductGridAdapter.getCellPadding());

        mListAdapter = new ProductListAdapter(recyclerView);
        mListAdapter.setOnProductClickListener(onProductClickListener);
        mListAdapter.setOnFavouritesChangedListener(favouritesListener);
        mListAdapter.setOnStartDragListener(this);
        mListAdapter.setCategory(category);
        mGridAdapter = new ProductGridAdapter(recyclerView);
        mGridAdapter.setOnProductClickListener(onProductClickListener);
        mGridAdapter.setOnFavouritesChangedListener(favouritesListener);
        mGridAdapter.setOnStartDragListener(this);
        mGridAdapter.setCategory(category);
    }

    @Override
    public void updateView() {
        // Shares mLock with the base updateList, so a mode switch cannot interleave with a list
        // load.
        mLock.lock();
        switch (sViewMode) {
            case LIST:
                // Already in list mode; returning here also stops repeated calls from re-attaching
                // helpers.
                if ((recyclerView.getAdapter() instanceof ProductListAdapter)){
                    break;
                }
                // Removes the grid spacing so list rows are not padded as grid cells.
                recyclerView.removeItemDecoration(gridDecoration);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // Copies the grid adapter's data because the grid was the adapter on screen before
                // this switch.
                mListAdapter.setData(mGridAdapter.getData());
                recyclerView.setAdapter(mListAdapter);
                // Only the favourites category can be reordered by dragging; the callback is built
                // once and reused, and attachItemTouchHelper detaches any earlier helper first.
                if (category.getId() == Group.GROUP_ID_FAVOURITE) {
                    if (mobileCallback == null) {
                        mobileCallback = new MobileItemTouchHelperCallback(mListAdapter);
                    }
                    attachItemTouchHelper(mobileCallback);
                }
                mListAdapter.setFavourites(mGridAdapter.getFavouriteIds());
                break;
            case GRID:
                if ((recyclerView.getAdapter() instanceof ProductGridAdapter)){
                    break;
                }
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(),
                        2));
                // Mirrors the list branch: data and favourites come from the list adapter that was
                // showing.
                mGridAdapter.setData(mListAdapter.getData());
                recyclerView.setAdapter(mGridAdapter);
                // Added only after the instanceof guard, so the decoration is never stacked twice
                // on the grid.
                recyclerView.addItemDecoration(gridDecoration);
                if (category.getId() == Group.GROUP_ID_FAVOURITE) {
                    if (tabletCallback == null) {
                        tabletCallback = new TabletItemTouchHelperCallback(mGridAdapter);
                    }
                    attachItemTouchHelper(tabletCallback);
                }
                mGridAdapter.setFavourites(mListAdapter.getFavouriteIds());
                break;
            default:
                break;
        }
        mLock.unlock();
    }

    @Override
    public void updateList(List<Product> list, boolean isFavMode, List<Long> favourites) {
        // Each adapter is updated in full, so whichever mode is shown later already holds this
        // list.
        mGridAdapter.setFavMode(isFavMode);
        mGridAdapter.setFavourites(favourites);
        mGridAdapter.setData(list);
        mListAdapter.setFavMode(isFavMode);
        mListAdapter.setFavourites(favourites);
        mListAdapter.setData(list);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Works only after updateView has attached a helper, which happens only for the favourites
        // category.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
