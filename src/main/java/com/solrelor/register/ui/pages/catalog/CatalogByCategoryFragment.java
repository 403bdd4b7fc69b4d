/*
 * Shows the products of one category as a page, either in normal selection mode or in a favourites
 * editing mode, and leaves the rendering and loading to ProductListImpl. onArguments sets the
 * category and the mode. onCreateView then builds a tablet or mobile ProductListImpl from the
 * bound views, loads it once and only afterwards creates CatalogFavouritesPresenter. EventBus
 * messages, received only between onStart and onStop, drive search, scanning, view mode and
 * favourites state, and most of them reload through the pair resetLoading then updateList. Search
 * text and view mode are static on ProductListImpl, so every page shares them, and isCurrent
 * limits scans and draft saving to the page the provider reports as current.
 */
package com.solrelor.register.ui.pages.catalog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DataMatrixScannedMessageEvent;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.ProductFavSelectedMessageEvent;
import com.solrelor.register.components.events.ProductSelectedMessageEvent;
import com.solrelor.register.components.events.StringMessageEvent;
import com.solrelor.register.components.events.ViewModeMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.adapters.catalog.CurrentCategoryProvider;
import com.solrelor.register.ui.adapters.catalog.OnFavouritesChangedListener;
import com.solrelor.register.ui.adapters.catalog.OnProductClickListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.pages.catalog.impl.ProductListImpl;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDetailListener;
import com.solrelor.register.ui.pages.nomenclature.NomenclatureDialog;
import com.solrelor.register.ui.presenters.catalog.CatalogFavouritesPresenter;
import com.solrelor.register.ui.viewimpl.catalog.CatalogFavouritesView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatalogByCategoryFragment extends BaseFragment implements OnProductClickListener, OnFavouritesChangedListener, CatalogFavouritesView {
    protected final static String ARG_CATEGORY = "category";
    private final static String ARG_FAV_MODE = "fav_mode";
    /**
     * Read back from the arguments in onArguments; isCurrent and onProductClick read its id, so a
     * null category would fail there.
     */
    private Group mCategory;
    private ProductListImpl productListImpl;
    /**
     * Not kept in the arguments bundle, so a page rebuilt from saved state has it null and
     * isCurrent then returns false.
     */
    private CurrentCategoryProvider currentCategotyProvider;
    /**
     * Starts from the argument and is then switched by the favourites events; every updateList
     * call receives it.
     */
    private boolean isFavMode;
    private CatalogFavouritesPresenter catalogFavouritesPresenter;
    /**
     * Empty until updateFavouritesList replaces the reference; the first load in onCreateView
     * therefore always sees an empty list.
     */
    private List<Long> favouritesList = new ArrayList<>();

    /**
     * The category and the favourites flag are stored in the arguments bundle. The provider is
     * set on this instance's field alone.
     */
    public static CatalogByCategoryFragment newInstance(Group category, CurrentCategoryProvider currentCategotyProvider, boolean isFavMode) {
        CatalogByCategoryFragment fragment = new CatalogByCategoryFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CATEGORY, category);
        args.putBoolean(ARG_FAV_MODE, isFavMode);
        fragment.setArguments(args);
        fragment.currentCategotyProvider = currentCategotyProvider;
        return fragment;
    }

    protected int getViewLayoutID() {
        return R.layout.fragment_catalog_by_category;
    }

    @Override
    protected void onArguments(Bundle arguments) {
        mCategory = arguments.getParcelable(ARG_CATEGORY);
        // A bundle without the favourites flag gives normal mode.
        isFavMode = arguments.getBoolean(ARG_FAV_MODE, false);
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        // The bound views are handed to the builder, so view binding must already have run when
        // this method is called.
        ProductListImpl.Builder builder = new ProductListImpl.Builder()
                .category(mCategory)
                .emptyTextView(mEmptyTextView)
                .emptyLayout(emptyLayout)
                .recyclerView(mRecyclerView)
                .addNomenclatureFab(floatingActionButton)
                .progressBox(mProgressBox)
                .noFavouritesLayout(noFavouritesLayout);

        // The tablet and mobile variants are built from the same builder; only the final build
        // call differs.
        if (Util.isTablet()) {
            productListImpl = builder.buildTablet();
        } else
            productListImpl = builder.buildMobile();

        productListImpl.initView(this, this);
        productListImpl.setOuterBoundsTouchEvent(this);
        // updateView applies the current static view mode before updateList loads the data.
        productListImpl.updateView();
        productListImpl.updateList(isCurrent(), isFavMode, favouritesList);

        Util.hideSoftKeyboard(getActivity());

        // The presenter is created only here, after the first load. onReorderFavourites, saveDraft
        // and the favourites cases of onMessageEvent call it, so they depend on onCreateView
        // having run.
        catalogFavouritesPresenter = new CatalogFavouritesPresenter();
        catalogFavouritesPresenter.onFirstViewAttach(this);
    }

    @BindView(R.id.simpleGrid)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    CustomFontTextView mEmptyTextView;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.progressBox)
    ProgressBar mProgressBox;
    @BindView(R.id.no_favourites_layout)
    LinearLayout noFavouritesLayout;

    @OnClick(R.id.empty)
    void onEmptyViewClick() {
        // A tap on the empty text acts only after a camera search: it drops the static search text
        // and reloads without the filter. After a typed search the tap is ignored.
        if (productListImpl.isSearchWithCamera()) {
            ProductListImpl.clearSearchText();
            productListImpl.resetLoading();
            productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
        }
    }

    @Override
    public void onDestroyView() {
        // Search text is static on ProductListImpl, so it outlives this view. Only the page shown
        // clears it, so it does not filter a page created later.
        if (isCurrent())
            ProductListImpl.clearSearchText();
        super.onDestroyView();
    }

    @Override
    public void onProductClick(Product product, long modifierId, int viewY) {
        // In normal mode the selection is posted with the category id. In favourites mode a tap
        // opens the editor for admin staff only, and other users get no response.
        if (!isFavMode) {
            Util.hideSoftKeyboard(getActivity());
            EventBus.getDefault().post(new ProductSelectedMessageEvent(mCategory.getId(), product, modifierId, viewY));
        } else {
            if (AccountStorage.getInstance().isAdminStaff())
                showNewNomenclatureEditDialog(product);
        }
    }

    /**
     * The dialog is not shown here but posted as a sticky DialogMessageEvent, which EventBus still
     * delivers to subscribers that register later. Every callback reloads this page and then
     * broadcasts CATALOG_NOMENCLATURE_CHANGED.
     */
    private void showNewNomenclatureEditDialog(Product product) {
        NomenclatureDialog nomenclatureDialog = NomenclatureDialog.newInstance(product, new NomenclatureDetailListener() {
            @Override
            public void onNomenclatureChanged(Product product) {
                reload();
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_NOMENCLATURE_CHANGED));

            }

            @Override
            public void onNomenclatureAdded(Product product) {
                reload();
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_NOMENCLATURE_CHANGED));
            }

            @Override
            public void onNomenclatureDeleted(Product product) {
                reload();
                EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_NOMENCLATURE_CHANGED));
            }
        });

        DialogMessageEvent stickyEvent = new DialogMessageEvent(nomenclatureDialog);
        stickyEvent.setSticky(true);
        EventBus.getDefault().postSticky(stickyEvent);
    }

    private void reload() {
        // resetLoading always comes before updateList, the same order every reload in this class
        // keeps.
        productListImpl.resetLoading();
        productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
    }

    @Override
    public void onProductLongClick() {
        // Every registered page receives this event, this one included, and onMessageEvent turns
        // it into favourites mode.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_ENTER_FAVOURITES_CONTEXT));
    }

    @Override
    public void onFavClicked(Product product) {
        EventBus.getDefault().post(new ProductFavSelectedMessageEvent(product));
    }

    @Override
    public void onReorderFavourites(int fromPosition, int toPosition) {
        // Delegates to the presenter, which is null until onCreateView has run.
        catalogFavouritesPresenter.reorderFavourites(fromPosition, toPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the page is stopped are missed, except sticky ones, which EventBus
        // delivers on registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * As a sticky subscriber this also receives the last sticky MessageEvent when it registers.
     * Handled cases end at removeStickyEvent below, but the default case and the not-current early
     * returns skip that removal, so the event stays for another page. Each cast assumes the code
     * came with the matching event subclass, and a mismatch throws ClassCastException.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()) {
            case SEARCH_IN_CATALOG: {
                String search = ((StringMessageEvent) event).getStringValue();
                // A typed search clears the camera flag. The text is static, so every registered
                // page reloads with it, not only the current one.
                productListImpl.setSearchWithCamera(false);
                ProductListImpl.setSearchText(search);
                productListImpl.resetLoading();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case CATALOG_VIEW_MODE_CHANGED: {
                // The view mode is static as well, so every page redraws in it.
                ProductListImpl.setViewMode(((ViewModeMessageEvent) event).getViewModeValue());
                productListImpl.updateView();
                break;
            }
            case CAMERA_BARCODE_SCANNER: {
                //Принимаем обновления событий только если это текущая категория
                if (!isCurrent())
                    return;
                // Marking the search as a camera search is what lets a tap on the empty text clear
                // it later.
                productListImpl.setSearchWithCamera(true);
                ProductListImpl.setSearchText(((StringMessageEvent) event).getStringValue());
                productListImpl.resetLoading();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case DATA_MATRIX_SCANNER: {
                //Принимаем обновления событий только если это текущая категория
                if (!isCurrent())
                    return;
                productListImpl.setSearchWithCamera(true);
                // A data-matrix scan sets both flags before the search text is applied.
                productListImpl.setSearchDataMatrix(true);
                ProductListImpl.setSearchText(((StringMessageEvent) event).getStringValue());
                productListImpl.resetLoading();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case CATALOG_REFRESH: {
                productListImpl.resetLoading();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case CATALOG_ENTER_FAVOURITES_CONTEXT: {
                // Entering favourites mode reloads without updateView, while both exits below call
                // updateView before reloading.
                isFavMode = true;
                productListImpl.resetLoading();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case CATALOG_EXIT_FAVOURITES_CONTEXT: {
                // Leaving without saving discards the presenter's unsaved draft.
                catalogFavouritesPresenter.clearDraft();
                productListImpl.resetLoading();
                isFavMode = false;
                productListImpl.updateView();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case CATALOG_SAVE_FAVOURITES_DRAFT: {
                // Every page keeps the same draft: the page shown sends it, once.
                if (isCurrent())
                    saveDraft();
                break;
            }
            case CATALOG_FAVOURITE_SELECTED: {
                // Each selection changes only the presenter's draft; nothing is saved until
                // CATALOG_SAVE_FAVOURITES_DRAFT.
                catalogFavouritesPresenter.changeFavouritesDraft(((ProductFavSelectedMessageEvent) event).getProduct());
                break;
            }
            case CATALOG_FAVOURITES_SAVED: {
                // Posted by onFavouritesDraftSaved; each page leaves favourites mode here without
                // clearing the draft.
                productListImpl.resetLoading();
                isFavMode = false;
                productListImpl.updateView();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
                break;
            }
            case DATA_MATRIX_VALID: {
                DataMatrixScannedMessageEvent dataMatrixEvent = (DataMatrixScannedMessageEvent) event;
                // The scanned product is selected only when the inventory-ask setting is on;
                // otherwise the event is still consumed and removed.
                if (SettingProvider.isInventoryAsk()) {
                    productListImpl.selectFoundProduct(dataMatrixEvent.getProduct(), dataMatrixEvent.getModifierId(), dataMatrixEvent.getViewY());
                }
                break;
            }
            default:
                // Unhandled codes return before the sticky removal, so their sticky events remain.
                return;
        }

        // removeStickyEvent removes the event for every subscriber, not only this one, so later
        // registrations no longer receive it.
        if (event.isSticky())
            EventBus.getDefault().removeStickyEvent(event);
    }

    @BindView(R.id.add_nomenclature_fab)
    FloatingActionButton floatingActionButton;

    @OnClick(R.id.add_nomenclature_fab)
    @Optional
    public void onAddNomenclatureClick() {
        NomenclatureDialog nomenclatureDialog = NomenclatureDialog.newInstance(new NomenclatureDetailListener() {

            @Override
            public void onNomenclatureChanged(Product product) {
            }

            @Override
            public void onNomenclatureAdded(Product product) {
                productListImpl.resetLoading();
                productListImpl.updateList(isCurrent(), isFavMode, favouritesList);
            }

            @Override
            public void onNomenclatureDeleted(Product product) {
            }
        });

        DialogMessageEvent stickyEvent = new DialogMessageEvent(nomenclatureDialog);
        stickyEvent.setSticky(true);
        EventBus.getDefault().postSticky(stickyEvent);
    }

    /**
     * False whenever there is no parent fragment or no provider (a recreated page has none).
     * Otherwise true only when the provider's current id equals this category's id.
     */
    private boolean isCurrent() {
        if (this.getParentFragment() == null)
            return false;

        if (currentCategotyProvider == null)
            return false;

        // Example: a provider id of 42 and a category id of 42 give true, and 17 gives false.
        // longValue unboxes the id, so a null id would throw.
        return (currentCategotyProvider.getCurrentCategoryId() == mCategory.getId().longValue());
    }

    @Override
    public void updateFavouritesList(List<Long> favouritesList) {
        // The reference is replaced rather than copied into, so later reloads use whatever list
        // the presenter supplied.
        this.favouritesList = favouritesList;
        productListImpl.resetLoading();
        productListImpl.updateList(isCurrent(), isFavMode, this.favouritesList);
    }

    @Override
    public void updateGroups() {
        // The category tabs are owned elsewhere, so this page only broadcasts the request.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CATEGORIES_TABS));
    }

    @Override
    public void onFavouritesDraftSaved() {
        // Every registered page, this one included, handles this event by leaving favourites mode
        // and reloading.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_FAVOURITES_SAVED));
    }

    /**
     * Called for the current page from CATALOG_SAVE_FAVOURITES_DRAFT; it also needs onCreateView
     * to have created the presenter.
     */
    public void saveDraft() {
        catalogFavouritesPresenter.saveDraft();
    }
}
