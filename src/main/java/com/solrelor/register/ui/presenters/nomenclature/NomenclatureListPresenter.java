/*
 * Pages through the products of one product type for a list view and opens the product dialog. The
 * page helper holds the search mode, search string and page position. The search setters reset it,
 * and getNextPage fetches the following page. In scanner mode, a first page with no match shows an
 * error, and a single match is opened directly; both cases then clear the search and reload the
 * full list. Dialog callbacks restart paging so that changes appear in the list.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDetailListener;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDialog;
import com.solrelor.register.ui.viewimpl.nomenclature.NomenclatureListView;
import com.solrelor.register.utils.list.Page;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NomenclatureListPresenter extends BasePresenter<NomenclatureListView> {

    /**
     * Created in attachView. Every method that uses it assumes the view was attached first.
     */
    private NomenclaturesPageHelper pageHelper;
    private final ProductType productType;

    public NomenclatureListPresenter(ProductType productType) {
        this.productType = productType;
    }

    @Override
    public void attachView(NomenclatureListView baseView) {
        super.attachView(baseView);
        pageHelper = new NomenclaturesPageHelper(productType);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Only resets the page position. Unlike restart, the caller must request a page to see
     * results.
     */
    public void setSearchParams(SearchMode searchMode, String searchString) {
        pageHelper.setSearchMode(searchMode);
        pageHelper.setSearchString(searchString);
        pageHelper.restart();
    }

    public void clearSearchParams() {
        pageHelper.setSearchMode(null);
        pageHelper.setSearchString("");
        pageHelper.restart();
    }

    public void restart() {
        pageHelper.restart();
        getNextPage();
    }

    public boolean hasNext() {
        return pageHelper.hasNext();
    }

    public void getNextPage() {
        getFromPageHelper(pageHelper);
    }

    /**
     * Fetches one page from the helper and chooses how the view shows it, based on the search mode
     * and whether this is page 0. A null helper is ignored.
     */
    private void getFromPageHelper(final NomenclaturesPageHelper nomenclaturesPageHelper) {
        if (nomenclaturesPageHelper == null) {
            return;
        }
        // No products match at all. In scanner mode this reports no match and falls back to the
        // full list; otherwise the view is cleared and shown an empty page.
        if (nomenclaturesPageHelper.isEmpty()) {
            if (nomenclaturesPageHelper.getSearchMode() == SearchMode.SCANNER_MODE) {
                showError(new MessageItem(R.string.nomenclature_scan_search_error));
                clearSearchParams();
                getNextPage();
            } else {
                if (baseView != null) {
                    baseView.clearList();
                    baseView.showNomenclaturePage(Collections.<Product>emptyList(), nomenclaturesPageHelper.hasNext(),
                            nomenclaturesPageHelper.isSearchState());
                }
            }
            return;
        }
        // After the last page there is nothing more to fetch.
        if (!nomenclaturesPageHelper.hasNext()) {
            return;
        }
        final Page<Product> page = nomenclaturesPageHelper.getNext();
        final List<Product> pageData = page.getData();

        if (baseView == null) {
            AppLogger.error("baseView == null. Can't show result list");
            return;
        }
        if (nomenclaturesPageHelper.getSearchMode() == SearchMode.SCANNER_MODE) {
            // First page of a scan. No rows shows an error and reloads the full list. One row is
            // opened with showOneNomenclature, then the search is cleared and the full list
            // loaded. Several rows replace the list so the user can choose. Later pages are
            // appended.
            if (page.getIndex() == 0) {
                if (pageData.isEmpty()) {
                    showError(new MessageItem(R.string.nomenclature_scan_search_error));
                    clearSearchParams();
                    getNextPage();
                } else if (pageData.size() == 1) {
                    baseView.showOneNomenclature(pageData.get(0));
                    clearSearchParams();
                    getNextPage();
                } else {
                    baseView.clearList();
                    baseView.showNomenclaturePage(pageData, nomenclaturesPageHelper.hasNext(), nomenclaturesPageHelper
                            .isSearchState());
                }
            } else {
                baseView.showNomenclaturePage(pageData, nomenclaturesPageHelper.hasNext(),
                        nomenclaturesPageHelper.isSearchState());
            }
        } else {
            // Outside scanner mode, page 0 replaces the list and each later page is appended.
            if (page.getIndex() == 0) {
                baseView.clearList();
            }
            baseView.showNomenclaturePage(pageData, nomenclaturesPageHelper.hasNext(),
                    nomenclaturesPageHelper.isSearchState());
        }
    }

    public void loadNomenclatureList() {
        getNextPage();
    }

    public void editNomenclature(Product product) {
        // Every callback restarts paging from page 0 so the list shows any change. The event is
        // posted sticky, so a subscriber that registers later still receives the dialog.
        final NomenclatureDialog nomenclatureDialog = NomenclatureDialog.newInstance(product, new
                NomenclatureDetailListener() {
                    @Override
                    public void onNomenclatureChanged(Product product) {
                        restart();
                    }

                    @Override
                    public void onNomenclatureAdded(Product product) {
                        restart();
                    }

                    @Override
                    public void onNomenclatureDeleted(Product product) {
                        restart();
                    }
                });
        final DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(nomenclatureDialog);
        dialogMessageEvent.setSticky(true);
        EventBus.getDefault().postSticky(dialogMessageEvent);
    }

    public void addNomenclature() {
        // Same as editNomenclature, except the dialog is opened without a product so that a new
        // one can be created.
        final NomenclatureDialog nomenclatureDialog = NomenclatureDialog.newInstance(new
                NomenclatureDetailListener() {
                    @Override
                    public void onNomenclatureChanged(Product product) {
                        restart();
                    }

                    @Override
                    public void onNomenclatureAdded(Product product) {
                        restart();
                        AppLogger.log("Add");
                    }

                    @Override
                    public void onNomenclatureDeleted(Product product) {
                        restart();
                    }
                });
        final DialogMessageEvent dialogMessageEvent = new DialogMessageEvent(nomenclatureDialog);
        dialogMessageEvent.setSticky(true);
        EventBus.getDefault().postSticky(dialogMessageEvent);
    }

}
