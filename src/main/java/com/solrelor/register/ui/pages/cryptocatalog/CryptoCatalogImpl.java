/*
 * Drives the crypto catalog list. A Builder collects the list, empty-state and progress views, and
 * initView then chooses a three-column grid on tablets or a divided vertical list otherwise. Both
 * layouts get sell and buy click handlers, and each handler posts a sticky DialogMessageEvent
 * carrying a CryptoProductItemPagerFragment. updateData asks CryptoPairsHelper for the pairs that
 * match the current search filter and gives them to whichever adapter initView created. updateView
 * and updateVisibility switch between the list, the empty text and the progress bar.
 */
package com.solrelor.register.ui.pages.cryptocatalog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.CryptoProductAction;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.ibox.products.CryptoPairsHelper;
import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ibox.products.CryptoProductsHelper;
import com.solrelor.register.ui.adapters.catalog.OnProductClickListener;
import com.solrelor.register.ui.adapters.catalog.ProductGridAdapter;
import com.solrelor.register.ui.adapters.cryptocatalog.CryptoProductGridAdapter;
import com.solrelor.register.ui.adapters.cryptocatalog.CryptoProductListAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.decorations.ProductGridItemDecoration;
import com.solrelor.register.ui.pages.catalog.views.CryptoProductGridItemView;
import com.solrelor.register.ui.pages.catalog.views.CryptoProductListItemView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CryptoCatalogImpl {

    private RecyclerView contentView;
    private CustomFontTextView emptyView;
    private ProgressBar progressView;
    /**
     * initView sets exactly one of gridAdapter and listAdapter. Both are null before it runs, and
     * updateData then does nothing.
     */
    private CryptoProductGridAdapter gridAdapter;
    private CryptoProductListAdapter listAdapter;
    private OnProductClickListener listener;
    /**
     * Null until a search sets it; it is read only through getSearchFilter.
     */
    private String searchFilter;

    protected CryptoCatalogImpl(Builder builder) {
        contentView = builder.contentView;
        emptyView = builder.emptyView;
        progressView = builder.progressView;
    }

    public String getSearchFilter() {
        return Util.notEmptyString(searchFilter);
    }

    public void setSearchFilter(String searchFilter) {
        this.searchFilter = searchFilter;
    }

    public void clearSearchText() {
        this.searchFilter = "";
    }

    public void initView() {
        if (Util.isTablet()) {
            gridAdapter = new CryptoProductGridAdapter(contentView);
            gridAdapter.setButtonsClickListener(new CryptoProductGridItemView.ButtonsClickListener() {
                @Override
                public void onSellClick(Pair<CryptoProduct, CryptoPaymentMethod> item) {
                    // Sell uses the pair's own product when there is one, and otherwise derives a
                    // product from the payment-method side.
                    CryptoProduct product = item.first != null ? item.first : CryptoProductsHelper.cryptoProductFromCryptoPaymentProduct(item.second);
                    EventBus.getDefault().postSticky(new DialogMessageEvent(CryptoProductItemPagerFragment.newInstance(product, CryptoProductAction.SELL, getActionList(item))));
                }

                @Override
                public void onBuyClick(Pair<CryptoProduct, CryptoPaymentMethod> item) {
                    // Buy always derives the product from the payment-method side of the pair.
                    CryptoProduct product = CryptoProductsHelper.cryptoProductFromCryptoPaymentProduct(item.second);
                    EventBus.getDefault().postSticky(new DialogMessageEvent(CryptoProductItemPagerFragment.newInstance(product, CryptoProductAction.BUY, getActionList(item))));
                }
            });

            // The decoration gets the item width, a span count of 3 that matches the layout
            // manager below, and the adapter's horizontal padding.
            ProductGridItemDecoration dividerDecoration = new ProductGridItemDecoration(Util.getDimensionPixelSize(R.dimen.width_product_item), 3, ProductGridAdapter.getHorizontalPadding());
            contentView.setLayoutManager(new GridLayoutManager(contentView.getContext(), 3));

            contentView.addItemDecoration(dividerDecoration);
            contentView.setAdapter(gridAdapter);
        } else {
            listAdapter = new CryptoProductListAdapter(contentView);

            listAdapter.setButtonsClickListener(new CryptoProductListItemView.ButtonsClickListener() {
                @Override
                public void onSellClick(Pair<CryptoProduct, CryptoPaymentMethod> item) {
                    CryptoProduct product = item.first != null ? item.first : CryptoProductsHelper.cryptoProductFromCryptoPaymentProduct(item.second);
                    EventBus.getDefault().postSticky(new DialogMessageEvent(CryptoProductItemPagerFragment.newInstance(product, CryptoProductAction.SELL, getActionList(item))));
                }

                @Override
                public void onBuyClick(Pair<CryptoProduct, CryptoPaymentMethod> item) {
                    CryptoProduct product = CryptoProductsHelper.cryptoProductFromCryptoPaymentProduct(item.second);
                    EventBus.getDefault().postSticky(new DialogMessageEvent(CryptoProductItemPagerFragment.newInstance(product, CryptoProductAction.BUY, getActionList(item))));
                }
            });

            // The phone layout uses a divider decoration in place of the grid spacing, with a
            // single-column LinearLayoutManager.
            CustomDividerItemDecoration dividerDecoration = new CustomDividerItemDecoration(contentView.getContext(), true);
            contentView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
            contentView.addItemDecoration(dividerDecoration);
            contentView.setAdapter(listAdapter);
        }

        // Loads the first filtered data once the adapter is attached, so the list is filled before
        // updateView runs.
        updateData();
    }

    /**
     * Builds the actions the pager offers: SELL when the pair has a product and BUY when it has a
     * payment method. A pair with both gives [SELL, BUY]; a pair with only a payment method gives
     * [BUY].
     */
    private ArrayList<CryptoProductAction> getActionList(Pair<CryptoProduct, CryptoPaymentMethod> item) {
        ArrayList<CryptoProductAction> actionList = new ArrayList<>();
        if (item.first != null)
            actionList.add(CryptoProductAction.SELL);
        if (item.second != null)
            actionList.add(CryptoProductAction.BUY);

        return actionList;
    }

    public void updateView() {
        // Passing false shows the list and hides the empty text, however many pairs updateData
        // produced.
        hideProgress();
        updateVisibility(false);
    }

    public void updateData() {
        // The list adapter is checked first. The filter is read again through getSearchFilter on
        // every call, so a cleared search is passed on as the empty search text.
        if (listAdapter != null) {
            listAdapter.setData(CryptoPairsHelper.getCryptoPairsByFilter(getSearchFilter()));
        } else if (gridAdapter != null) {
            gridAdapter.setData(CryptoPairsHelper.getCryptoPairsByFilter(getSearchFilter()));
        }
    }

    protected void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    protected void updateVisibility(boolean isEmpty) {
        contentView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            // The empty text tells an empty catalog from a search with no hits: with the filter
            // "btc" and isEmpty true it shows nothing_found, and with no filter it shows no_items.
            if (TextUtils.isEmpty(getSearchFilter())) {
                emptyView.setText(R.string.no_items);
            } else {
                emptyView.setText(R.string.nothing_found);
            }
        }
    }

    /**
     * Holds the three views until build and checks none of them, so a missing view shows up only
     * when initView or the visibility methods use it.
     */
    public static final class Builder {

        private RecyclerView contentView;
        private CustomFontTextView emptyView;
        private ProgressBar progressView;

        public Builder() {
        }

        public Builder contentView(RecyclerView val) {
            contentView = val;
            return this;
        }

        public Builder emptyView(CustomFontTextView val) {
            emptyView = val;
            return this;
        }

        public Builder progressView(ProgressBar val) {
            progressView = val;
            return this;
        }

        public CryptoCatalogImpl build() {
            // The new object copies only the three view references; initView creates the adapters
            // later.
            return new CryptoCatalogImpl(this);
        }
    }
}
