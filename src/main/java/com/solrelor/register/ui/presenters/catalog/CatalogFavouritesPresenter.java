/*
 * Keeps an editable draft of the favourite products shown in the catalog, using three lists of
 * product ids: the saved favourites read from the database, the working draft that is also
 * persisted as strings in settings, and the list in the order the view displays it.
 * onFirstViewAttach must run first, because it fills the lists and attaches the view that every
 * later call updates. Toggling, reordering and clearing change only the draft and displayed lists.
 * saveDraft compares the draft with the saved favourites, writes favourite flags and positions to
 * the product rows, then syncs with the server or marks the change as pending when offline. The
 * favourites group is created when missing and is switched active or inactive to follow whether
 * the draft is empty.
 */
package com.solrelor.register.ui.presenters.catalog;

import com.solrelor.register.R;
import com.solrelor.register.components.objects.nomenclature.ProductFavouriteTO;
import com.solrelor.register.components.objects.nomenclature.SyncProductFavouritesTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.requests.nomenclature.SyncFavouriteProductsRequest;
import com.solrelor.register.network.responses.nomenclature.SyncFavouriteProductResponse;
import com.solrelor.register.ui.viewimpl.catalog.CatalogFavouritesView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogFavouritesPresenter extends BasePresenter<CatalogFavouritesView> {
    /**
     * Set by reorderFavourites and reset in onFavouritesUpdated; it lets saveDraft go ahead when
     * only the order changed and no ids were added or removed.
     */
    private boolean isReordered;
    /**
     * Working set of favourite ids being edited, mirrored into settings so it survives a restart.
     */
    private ArrayList<Long> favouritesDraft = new ArrayList<>();
    /**
     * Favourite ids as last saved, in list-position order; the baseline that saveDraft compares
     * the draft against.
     */
    private ArrayList<Long> favourites = new ArrayList<>();
    /**
     * Ids in display order; keeps an unticked id that is still a saved favourite, and carries the
     * drag order that saveDraft uses.
     */
    private ArrayList<Long> fragmentFavourites = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Ascending by stored list position, computed by subtracting the two int positions.
     */
    private final Comparator<Product> favouriteProductsComparator = (x, y) -> (x.getListPosition() - y.getListPosition());


    public void onFirstViewAttach(CatalogFavouritesView view) {
        // Loads the favourite group's products and sorts them so that both lists start in saved
        // order.
        List<Product> favouriteProducts = Products.getList(Group.GROUP_ID_FAVOURITE, "", true);
        Collections.sort(favouriteProducts, favouriteProductsComparator);
        for (Product product : favouriteProducts) {
            favourites.add(product.getId());
            favouritesDraft.add(product.getId());
        }


        // This local variable shadows the field, so the field is reached as this.favouritesDraft.
        // A non-empty persisted draft wins: ids missing from it are dropped and ids only in it are
        // appended. Example: saved [5, 7, 9] with persisted {"7", "12"} gives the draft [7, 12].
        Set<String> favouritesDraft = SettingProvider.getInstance().getFavouritesDraft();
        if (!favouritesDraft.isEmpty()) {
            // Walks backwards so that removing by index does not skip the element after the one
            // removed.
            for (int i = this.favouritesDraft.size() - 1; i >= 0; i--) {
                if (!favouritesDraft.contains(this.favouritesDraft.get(i).toString()))
                    this.favouritesDraft.remove(i);
            }
            for (String itemId : favouritesDraft) {
                // Long.parseLong throws NumberFormatException if a persisted entry is not a
                // number.
                Long productId = Long.parseLong(itemId);
                if (!this.favouritesDraft.contains(productId))
                    this.favouritesDraft.add(productId);
            }
        } else {
            // With nothing persisted, settings are seeded from the saved favourites so both copies
            // agree.
            for (Long productId : this.favouritesDraft)
                favouritesDraft.add(productId.toString());
            SettingProvider.getInstance().setFavouritesDraft(favouritesDraft);
        }

        // The view is attached only after the lists are built, so its first update shows the
        // merged draft.
        attachView(view);
        fragmentFavourites.addAll(this.favouritesDraft);
        baseView.updateFavouritesList(this.favouritesDraft);
    }

    /**
     * Toggles one product in the draft and in the persisted copy. Long.valueOf makes remove work
     * by value.
     */
    public void changeFavouritesDraft(Product product) {
        if (favouritesDraft.contains(product.getId())) {
            favouritesDraft.remove(Long.valueOf(product.getId()));
            // A saved favourite stays in the displayed list even after it is unticked, so it
            // remains visible until the draft is saved or cleared.
            if (!favourites.contains(product.getId())) {
                fragmentFavourites.remove(Long.valueOf(product.getId()));
            }
            SettingProvider.getInstance().deleteFromFavouritesDraft(String.valueOf(product.getId()));
        } else {
            favouritesDraft.add(product.getId());
            // The guard prevents a duplicate when a saved favourite that is still displayed is
            // ticked again.
            if (!fragmentFavourites.contains(product.getId()))
                fragmentFavourites.add(product.getId());
            SettingProvider.getInstance().addToFavouritesDraft(String.valueOf(product.getId()));
        }

        Group favGroup = getFavouritesGroup();

        // Adding to the draft activates the favourites group so it shows among the categories; it
        // is deactivated only on submit, through processCategoriesOnSubmit.
        boolean needUpdate = favouritesDraft.size() > 0 && !favGroup.getActive();
        if (needUpdate) {
            favGroup.setActive(true);
            Group.saveGroup(favGroup);
            baseView.updateGroups();
        }

        baseView.updateFavouritesList(fragmentFavourites);
    }

    /**
     * Turns the favourites group off once the draft is empty; called from both clearDraft and
     * saveDraft.
     */
    private void processCategoriesOnSubmit() {
        Group favGroup = getFavouritesGroup();
        boolean needUpdate = favouritesDraft.isEmpty() && favGroup.getActive();
        if (needUpdate) {
            favGroup.setActive(false);
            Group.saveGroup(favGroup);
            baseView.updateGroups();
        }
    }

    /**
     * Throws away edits by resetting the draft and display lists to the saved favourites and
     * rewriting the persisted draft to match.
     */
    public void clearDraft() {
        favouritesDraft.clear();
        favouritesDraft.addAll(favourites);
        fragmentFavourites.clear();
        fragmentFavourites.addAll(favouritesDraft);
        Set<String> stringSet = new HashSet<>();
        for (Long id : favouritesDraft) {
            stringSet.add(id.toString());
        }
        SettingProvider.getInstance().setFavouritesDraft(stringSet);
        baseView.updateFavouritesList(favourites);
        processCategoriesOnSubmit();
    }

    public void saveDraft() {
        processCategoriesOnSubmit();

        // Set differences between the two lists. Example: saved [1, 2, 3] and draft [2, 3, 4] give
        // toAdd [4] and toRemove [1].
        List<Long> favouritesToAdd = new ArrayList<>(favouritesDraft);
        List<Long> favouritesToRemove = new ArrayList<>(favourites);
        favouritesToAdd.removeAll(favourites);
        favouritesToRemove.removeAll(favouritesDraft);

        // nothing to update
        if (favouritesToAdd.isEmpty() && favouritesToRemove.isEmpty() && !isReordered) {
            // The view may already be detached, so it is only updated when present.
            if (baseView != null) {
                baseView.updateFavouritesList(favouritesDraft);
                baseView.onFavouritesDraftSaved();
            }
            return;
        }

        // Removed ids leave the display list, so that only surviving ids set the order below.
        fragmentFavourites.removeAll(favouritesToRemove);

        // Sorts the draft by each id's index in the display list, which carries the drag order
        // into the saved positions.
        Collections.sort(favouritesDraft, (x, y) -> fragmentFavourites.indexOf(x) - fragmentFavourites.indexOf(y));
        List<ProductFavouriteTO> favouritesTO = new ArrayList<>();
        // Walks the product list fetched with group id -1 and reconciles each product's favourite
        // flag with the draft.
        for (Product allProduct : Products.getList(-1L, "", true)) {
            if (favouritesDraft.contains(allProduct.getId())) {
                // Positions sent to the server are 1-based (the first draft id gets 1), while the
                // local list positions set below are 0-based.
                favouritesTO.add(new ProductFavouriteTO.Builder()
                        .productId(allProduct.getId())
                        .productPosition(favouritesDraft.indexOf(allProduct.getId()) + 1)
                        .build()
                );
            }

            // Three cases: a kept favourite gets its position refreshed, a new one is flagged, and
            // a removed one is unflagged with position 0. Products that are neither flagged nor in
            // the draft are left untouched.
            if (favouritesDraft.contains(allProduct.getId()) && allProduct.getIsDeviceFavourite()) {
                allProduct.setListPosition(favouritesDraft.indexOf(allProduct.getId()));
                allProduct.insertOrReplace();
            } else if (favouritesDraft.contains(allProduct.getId()) && !allProduct.getIsDeviceFavourite()) {
                allProduct.setIsDeviceFavourite(true);
                allProduct.setListPosition(favouritesDraft.indexOf(allProduct.getId()));
                allProduct.insertOrReplace();
            } else if (allProduct.getIsDeviceFavourite() && !favouritesDraft.contains(allProduct.getId())) {
                allProduct.setIsDeviceFavourite(false);
                allProduct.setListPosition(0);
                allProduct.insertOrReplace();
            }
        }

        // Offline: the draft is committed locally as saved, and settings record that favourites
        // still need syncing.
        if (!Util.isNetworkAvailable()) {
            onFavouritesUpdated();
            SettingProvider.setFavouritesChanged(true);
        } else {
            // Online: sends ids and positions with the store id on the io scheduler and handles
            // the result on the main thread; the subscription is kept so that clear() can cancel
            // it.
            compositeDisposable.add(new SyncFavouriteProductsRequest(
                            new SyncProductFavouritesTO.Builder()
                                    .favoriteProducts(favouritesTO)
                                    .storageId(AccountStorage.getInstance().getStoreId())
                                    .build()
                    ).getObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        AppLogger.log("Subscribed");
                        // Progress is shown on subscribe; doFinally hides it after success, error
                        // or disposal.
                        showProgress();
                    })
                    .doFinally(() -> hideProgress())
                    .subscribe((SyncFavouriteProductResponse syncFavouriteProductResponse) -> {
                        // onFavouritesUpdated promotes the draft to saved first, so clearDraft
                        // then resets everything to the new saved list and rewrites the persisted
                        // draft.
                        onFavouritesUpdated();
                        clearDraft();
                        SettingProvider.setFavouritesChanged(false);
                        AppLogger.log("Products favourite draft saved");
                        Util.showToast(R.string.favourites_successfuly_updated);
                    }, (Throwable t) -> {
                        MessageItem item = new MessageItem(t.getMessage());
                        showError(item);
                        AppLogger.error("update favourites error = " + t.getMessage());
                        // On failure the saved list and the draft stay as they were, and the
                        // change is marked as pending.
                        SettingProvider.setFavouritesChanged(true);
                    }));
        }
    }

    /**
     * Promotes the draft to the saved and displayed lists, clears the reorder flag and recreates
     * the favourites group if it is missing.
     */
    private void onFavouritesUpdated() {
        favourites.clear();
        favourites.addAll(favouritesDraft);
        fragmentFavourites.clear();
        fragmentFavourites.addAll(favouritesDraft);

        isReordered = false;
        if (Group.getByName(Group.GROUP_NAME_FAVOURITE) == null)
            Group.saveGroup(Group.createGroupFavourites());
        if (baseView != null) {
            baseView.updateFavouritesList(favourites);
            baseView.onFavouritesDraftSaved();
        }
    }

    /**
     * Moves one item by adjacent swaps, shifting the items in between. Example: [a, b, c, d] from
     * 0 to 2 gives [b, a, c, d] and then [b, c, a, d]. Only the display list changes; saveDraft
     * later applies that order to the draft.
     */
    public void reorderFavourites(int fromPosition, int toPosition) {
        if (fromPosition == toPosition)
            return;
        isReordered = true;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(fragmentFavourites, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(fragmentFavourites, i, i - 1);
            }
        }
    }

    /**
     * clear() disposes the pending requests but leaves the container usable for later ones.
     */
    public void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Creates the group when absent, then reads it back so the returned instance is the stored
     * one.
     */
    private Group getFavouritesGroup() {
        if (Group.getByName(Group.GROUP_NAME_FAVOURITE) == null)
            Group.saveGroup(Group.createGroupFavourites());
        return Group.getByName(Group.GROUP_NAME_FAVOURITE);
    }
}
