/*
 * Base class for the catalog product list of one category. It loads products through
 * Products.getList, using search text that all instances share, and for the favourites category
 * merges and orders the result by the favourites id list. When the search text points to exactly
 * one product by barcode, modifier barcode or GTIN, it selects that product through the listener
 * and EventBus. Otherwise it passes the list to the subclass's abstract updateList and sets the
 * empty-state views. Loads are guarded by mIsListLoaded, which resetLoading clears, and by mLock,
 * which subclasses also take in updateView. The Builder gathers the views and builds a mobile or
 * tablet subclass.
 */
package com.solrelor.register.ui.pages.catalog.impl;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.ViewMode;
import com.solrelor.register.components.events.DataMatrixScannedMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.ProductSelectedMessageEvent;
import com.solrelor.register.components.events.ScannerDbQueueResultMessageEvent;
import com.solrelor.register.components.marking.MarkingCode;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductModifier;
import com.solrelor.register.dao.Products;
import com.solrelor.register.ui.adapters.catalog.OnFavouritesChangedListener;
import com.solrelor.register.ui.adapters.catalog.OnProductClickListener;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public abstract class ProductListImpl {

    /**
     * extractGTIN starts its search for the serial application id from this index.
     */
    private static final int SERIAL_POSITION_SEARCH_INDEX = 15;

    /**
     * Static, so every list instance shares one mode; it defaults to list on mobile and grid
     * otherwise until setViewMode changes it.
     */
    protected static ViewMode sViewMode = Util.isMobile() ? ViewMode.LIST : ViewMode.GRID;
    /**
     * Static and shared by all lists; read through getSearchText.
     */
    private static String sSearchText;

    protected Lock mLock = new ReentrantLock();
    /**
     * Created lazily by the subclass the first time it is needed, then reused.
     */
    protected ItemTouchHelper.Callback mobileCallback;
    protected ItemTouchHelper.Callback tabletCallback;
    /**
     * The drag helper last attached by attachItemTouchHelper; null until the favourites category
     * first attaches one.
     */
    protected ItemTouchHelper mItemTouchHelper;
    /**
     * Once true, a non-camera updateList returns at once until resetLoading clears the flag.
     */
    protected AtomicBoolean mIsListLoaded = new AtomicBoolean(false);
    /**
     * In camera mode updateList only looks for a match and never refreshes the adapters or
     * visibility.
     */
    protected boolean isSearchWithCamera = false;
    protected boolean isFavMode = false;
    protected CustomFontTextView emptyTextView;
    protected OnProductClickListener onProductClickListener;
    protected final Group category;
    protected RecyclerView recyclerView;
    protected View emptyLayout;
    protected LinearLayout noFavouritesLayout;
    protected FloatingActionButton addNomenclatureFab;
    protected ProgressBar progressBar;
    /**
     * When true, camera searches reduce the scanned marking code to its GTIN before querying.
     */
    private boolean isSearchDataMatrix;

    protected ProductListImpl(Builder builder) {
        category = builder.category;
        recyclerView = builder.mRecyclerView;
        emptyTextView = builder.mEmptyTextView;
        progressBar = builder.mProgressBox;
        emptyLayout = builder.emptyLayout;
        addNomenclatureFab = builder.addNomenclatureFab;
        noFavouritesLayout = builder.noFavouritesLayout;
    }

    public void resetLoading() {
        mIsListLoaded.set(false);
    }

    /**
     * Camera path: queries products and clients by the search string and, if checkMatches is set,
     * tries to select a match, without touching mIsListLoaded. Normal path: loads under mLock,
     * then either selects a single match or displays the list.
     */
    public synchronized void updateList(boolean checkMatches, boolean isFavMode, List<Long> favourites) {
        this.isFavMode = isFavMode;
        if (isSearchWithCamera()) {
            String searchString = getSearchText();
            if (isSearchDataMatrix) {
                // The client lookup below receives the same extracted GTIN string.
                searchString = extractGTIN(MarkingCode.INSTANCE.trim(getSearchText()));
            }
            List<Product> list = Products.getList(category.getId(), searchString,
                    AccountStorage.getInstance()
                            .showNegativeBalanceProducts());
            List<LoyalClient> listClient = LoyalClients.getListByBarcode(searchString);
            if (checkMatches) {
                checkIfSearchStringMatches(list, listClient);
            }
        } else {
            // Returns before taking the lock, so there is nothing to unlock on this path.
            if (mIsListLoaded.get()) return;
            mLock.lock();
            List<Product> list = Products.getList(category.getId(), getSearchText(), AccountStorage.getInstance()
                    .showNegativeBalanceProducts());
            // Adds favourite products that the category query missed, fetching each one by id.
            if (category.getId() == Group.GROUP_ID_FAVOURITE) {
                List<Long> ids = new ArrayList<>();
                for (Product product : list) {
                    ids.add(product.getId());
                }
                for (Long id : favourites) {
                    if (!ids.contains(id)) {
                        list.add(Products.getByProductId(id));
                    }
                }
            }
            if (category.getId() == Group.GROUP_ID_FAVOURITE) {
                // Orders products by their position in favourites; for favourites [7, 3, 5] the
                // order becomes 7, 3, 5, and any product not in the list gets index -1 and sorts
                // first.
                Collections.sort(list, (product1, product2) -> favourites.indexOf(product1.getId())
                        - favourites.indexOf(product2.getId()));
            }
            List<LoyalClient> listClient = LoyalClients.getListByBarcode(getSearchText());
            // With checkMatches set and a single match selected, the list is not shown. The
            // adapters receive the draft favourites from settings, not the favourites argument,
            // which is used only for merging and sorting.
            if (!checkMatches || !checkIfSearchStringMatches(list, listClient)) {
                showProgress();
                java.util.Set<String> favouritesDraft = SettingProvider.getInstance()
                        .getFavouritesDraft();
                List<Long> draftFavouritesIds = new ArrayList<>();
                for (String id : favouritesDraft) {
                    // A draft entry that is not a number makes Long.valueOf throw
                    // NumberFormatException.
                    draftFavouritesIds.add(Long.valueOf(id));
                }
                updateList(list, isFavMode, draftFavouritesIds);
                hideProgress();
                updateVisibility(list.isEmpty());
            }
            // Set even when a match was selected and the list was skipped, so the next call
            // without resetLoading does nothing.
            mIsListLoaded.set(true);
            mLock.unlock();
        }
    }

    // Takes the 14-digit GTIN from a marking code, or the first 14 characters otherwise
    private String extractGTIN(String markingCode) {
        // The code counts as a GTIN-prefixed marking only when it starts with the GTIN application
        // id and the serial application id, searched from index 15, sits right after the GTIN
        // digits. In that case the 14 characters after the two-character prefix are taken. Any
        // other string longer than GTIN_LENGTH is cut to its first GTIN_LENGTH characters, and
        // shorter strings come back unchanged.
        int serialCodeStartIndex = MarkingDecoder.APPLICATION_ID_GTIN.length() + MarkingDecoder.GTIN_LENGTH;
        if (markingCode.indexOf(MarkingDecoder.APPLICATION_ID_GTIN) == 0
                && markingCode.indexOf(MarkingDecoder.APPLICATION_ID_SERIAL,
                SERIAL_POSITION_SEARCH_INDEX) == serialCodeStartIndex) {
            markingCode = markingCode.substring(2, 16);
        } else if (markingCode.length() > MarkingDecoder.GTIN_LENGTH) {
            markingCode = markingCode.substring(0, MarkingDecoder.GTIN_LENGTH);
        }
        return markingCode;
    }

    public boolean isSearchWithCamera() {
        return isSearchWithCamera;
    }

    /**
     * Switches updateList to its match-only path and keeps the RecyclerView visible in
     * updateVisibility.
     */
    public void setSearchWithCamera(boolean searchWithCamera) {
        isSearchWithCamera = searchWithCamera;
    }

    /**
     * Implemented by subclasses to push the list, fav mode and favourite ids into their adapters.
     */
    public abstract void updateList(List<Product> list, boolean isFavMode,
                                    List<Long> favourites);

    public abstract void updateView();

    public static ViewMode getViewMode() {
        return sViewMode;
    }

    /**
     * Persists the mode and changes it for every instance; it takes effect on screen when a
     * subclass's updateView runs.
     */
    public static void setViewMode(ViewMode viewMode) {
        SettingProvider.getInstance()
                .setCatalogDisplayType(viewMode);
        ProductListImpl.sViewMode = viewMode;
    }

    public static String getSearchText() {
        return Util.notEmptyString(sSearchText);
    }

    public static void setSearchText(String searchText) {
        ProductListImpl.sSearchText = searchText;
    }

    public static void clearSearchText() {
        // Sets an empty string rather than null, so a cleared search reads as empty.
        ProductListImpl.sSearchText = "";
    }

    public void setSearchDataMatrix(boolean searchDataMatrix) {
        isSearchDataMatrix = searchDataMatrix;
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Detaches the previous drag helper, if any, so only one handles the RecyclerView, then
     * attaches a new one for this callback.
     */
    protected void attachItemTouchHelper(ItemTouchHelper.Callback callback) {
        // Detaches the earlier helper so that two helpers never handle the same RecyclerView.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * In camera mode every empty-state view is hidden and the list stays visible. Otherwise, with
     * an empty list: a non-favourites category with no search text shows the no_items text, the
     * empty layout and the add button. With search text it shows nothing_found and hides the
     * layout and button. The favourites category shows noFavouritesLayout instead of the text.
     */
    protected void updateVisibility(boolean isEmpty) {
        recyclerView.setVisibility(isEmpty && !isSearchWithCamera() ? View.GONE : View.VISIBLE);
        emptyTextView.setVisibility(isEmpty && !isSearchWithCamera()
                && category.getId() != Group.GROUP_ID_FAVOURITE ? View.VISIBLE : View.GONE);
        boolean configuredEmptyList = isEmpty && !isSearchWithCamera() && TextUtils.isEmpty(getSearchText());
        emptyLayout.setVisibility(configuredEmptyList ? View.VISIBLE : View.GONE);
        addNomenclatureFab.setVisibility(configuredEmptyList ? View.VISIBLE : View.GONE);
        noFavouritesLayout.setVisibility(isEmpty && !isSearchWithCamera()
                && category.getId() == Group.GROUP_ID_FAVOURITE ? View.VISIBLE : View.GONE);
        if (isEmpty && !isSearchWithCamera() && category.getId() != Group.GROUP_ID_FAVOURITE) {
            if (TextUtils.isEmpty(ProductListImpl.getSearchText())) {
                emptyTextView.setText(R.string.no_items);
            } else {
                emptyTextView.setText(R.string.nothing_found);
            }
        }
    }

    /**
     * A long press anywhere on the RecyclerView calls onProductLongClick unless fav mode is on.
     * When the detector reports a consumed event, the RecyclerView intercepts it from its
     * children.
     */
    public void setOuterBoundsTouchEvent(OnFavouritesChangedListener listener) {
        final GestureDetector gestureDetector =
                new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (!isFavMode) {
                            listener.onProductLongClick();
                        }
                    }
                });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return gestureDetector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Returns true only when the search text is non-empty, exactly one product was found and one
     * of its codes matches. A product with modifiers is checked against the first modifier whose
     * barcode matches, ignoring case, and never against its own barcode. A product without
     * modifiers is checked first by barcode, then by GTIN.
     */
    protected boolean checkIfSearchStringMatches(List<Product> products, List<LoyalClient> clientsList) {
        if (!TextUtils.isEmpty(getSearchText()) && products.size() == 1) {
            Product product = products.get(0);
            if (product.hasModifiers()) {
                for (ProductModifier modifier : product.getModifiers()) {
                    if (modifier.getBarcode()
                            .equalsIgnoreCase(getSearchText())) {
                        // This modifier path clears the search and notifies the listener itself,
                        // and unlike selectFoundProduct it leaves the data-matrix flag set.
                        long modifierId = modifier.getModifier_id();
                        ProductListImpl.clearSearchText();
                        EventBus.getDefault()
                                .post(new MessageEvent(MessageEventCode.CLEAR_SEARCH_FIELD));
                        if (onProductClickListener != null) {
                            onProductClickListener.onProductClick(products.get(0), modifierId, ProductSelectedMessageEvent.NO_VIEW_Y);
                            if (!SettingProvider.isInventoryAsk()) {
                                EventBus.getDefault()
                                        .post(new ScannerDbQueueResultMessageEvent(product));
                            }
                        }
                        return true;
                    }
                }
            } else {
                if (product.getBarcode()
                        .equalsIgnoreCase(getSearchText())) {
                    selectFoundProduct(products.get(0), 0L, ProductSelectedMessageEvent.NO_VIEW_Y);
                } else if (!TextUtils.isEmpty(product.getGtin()) && product.getGtin()
                        .equalsIgnoreCase(extractGTIN(MarkingCode.INSTANCE.trim(getSearchText())))) {
                    EventBus.getDefault()
                            .post(new DataMatrixScannedMessageEvent(MessageEventCode.DATA_MATRIX_FOUND,
                                    products.get(0), getSearchText(), 0L, ProductSelectedMessageEvent.NO_VIEW_Y));
                } else {
                    return false;
                }
                return true;
            }
        } else if (isSearchWithCamera() && !TextUtils.isEmpty(getSearchText())) {
            if (products.size() < 1) {
                EventBus.getDefault()
                        .post(new ScannerDbQueueResultMessageEvent(isSearchDataMatrix
                                ? ScannerDbQueueResultMessageEvent.ResultCode.RESULT_NOT_FOUND_DATA_MATRIX
                                : ScannerDbQueueResultMessageEvent.ResultCode.RESULT_NOT_FOUND_BARCODE));
            } else if (products.size() > 1) {
                EventBus.getDefault()
                        .post(new ScannerDbQueueResultMessageEvent(ScannerDbQueueResultMessageEvent.ResultCode.RESULT_MULTIPLE));
            }
        }
        return false;
    }

    /**
     * Clears the shared search text and the data-matrix mode, and asks the search field to clear,
     * before notifying the listener. The scanner result event is posted only when a listener is
     * set and inventory asking is off.
     */
    public void selectFoundProduct(Product product, long modifierId, int viewY) {
        ProductListImpl.clearSearchText();
        setSearchDataMatrix(false);
        EventBus.getDefault()
                .post(new MessageEvent(MessageEventCode.CLEAR_SEARCH_FIELD));
        if (onProductClickListener != null) {
            onProductClickListener.onProductClick(product, modifierId, ProductSelectedMessageEvent.NO_VIEW_Y);
            if (!SettingProvider.isInventoryAsk()) {
                EventBus.getDefault()
                        .post(new ScannerDbQueueResultMessageEvent(product));
            }
        }
    }

    /**
     * Empty hook; subclasses override it to build their adapters and keep the click listener.
     */
    public void initView(OnProductClickListener onProductClickListener, OnFavouritesChangedListener listener) {
    }

    /**
     * Every view must be set before building, because the base methods use them without null
     * checks; category is read by updateList and updateVisibility.
     */
    public static final class Builder {

        private Group category;
        private RecyclerView mRecyclerView;
        private CustomFontTextView mEmptyTextView;
        private ProgressBar mProgressBox;
        private View emptyLayout;
        private FloatingActionButton addNomenclatureFab;
        private LinearLayout noFavouritesLayout;

        public Builder() {
        }

        public Builder recyclerView(RecyclerView recyclerView) {
            this.mRecyclerView = recyclerView;
            return this;
        }

        public Builder emptyTextView(CustomFontTextView emptyTextView) {
            this.mEmptyTextView = emptyTextView;
            return this;
        }

        public Builder progressBox(ProgressBar progressBox) {
            this.mProgressBox = progressBox;
            return this;
        }

        public Builder category(Group category) {
            this.category = category;
            return this;
        }

        public Builder emptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder addNomenclatureFab(FloatingActionButton addNomenclatureFab) {
            this.addNomenclatureFab = addNomenclatureFab;
            return this;
        }

        public Builder noFavouritesLayout(LinearLayout noFavouritesLayout) {
            this.noFavouritesLayout = noFavouritesLayout;
            return this;
        }

        /**
         * The returned instance is the tablet or mobile subclass, and the caller's choice of build
         * method decides which.
         */
        public ProductListImpl buildTablet() {
            return new TabletProductListImpl(this);
        }

        public ProductListImpl buildMobile() {
            return new MobileProductListImpl(this);
        }
    }
}
