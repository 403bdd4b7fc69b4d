/*
 * Presenter for the editable category list. It loads the groups in their stored list order and
 * shows them. It tracks drag reordering in memory, then pushes the final order to the server. It
 * also deletes selected categories remotely and locally. Each request chain is held in one
 * CompositeDisposable so that clear() can stop any that are still running.
 */
package com.solrelor.register.ui.presenters.categories;

import com.solrelor.register.components.objects.categories.AddCategoryOutTO;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.network.requests.categories.DeleteCategoryRequest;
import com.solrelor.register.network.requests.categories.UpdateCategoriesRequest;
import com.solrelor.register.ui.viewimpl.category.CategoryListView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoriesListPresenter extends BasePresenter<CategoryListView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Sorts ascending by stored list position, so a lower position is shown first.
     */
    private final Comparator<Group> groupComparator = (left, right) -> left.getListPosition() - right.getListPosition();

    /**
     * Working list that is shown and mutated in place; reorder and save both depend on it, so
     * attachView must run before any other method.
     */
    private List<Group> categories;
    /**
     * Once set, stays true for the presenter's lifetime, so later saves resend the whole order.
     */
    private boolean isReordered;

    @Override
    public void attachView(CategoryListView view) {
        super.attachView(view);
        categories = Group.getEditableGroups();
        Collections.sort(categories, groupComparator);
        baseView.showCategoryPage(categories);
    }

    /**
     * Reloads from storage but keeps the order the user currently sees; groups that were not shown
     * before go after all known ones. Example: shown ids [5,3], fetched [7,3,5] gives [5,3,7]. Two
     * unknown groups both get indexOf -1, compare as equal, and keep their fetched order because
     * Collections.sort is stable.
     */
    public void reloadCategories() {
        List<Long> recentlySelected = new ArrayList<>();
        for (int i = 0; i<categories.size(); i++) {
            recentlySelected.add(categories.get(i).getId());
        }
        categories = Group.getEditableGroups();
        Comparator<Group> newComparator = (group, t1) -> {
          if (!recentlySelected.contains(group.getId()) && recentlySelected.contains(t1.getId())) {
              return 1;
          } else if (recentlySelected.contains(group.getId()) && !recentlySelected.contains(t1.getId())) {
              return -1;
          }
          return recentlySelected.indexOf(group.getId()) - recentlySelected.indexOf(t1.getId());
        };
        Collections.sort(categories, newComparator);
        baseView.showCategoryPage(categories);
    }

    /**
     * Moves one item to toPosition by adjacent swaps, shifting the items in between by one.
     * Example: [A,B,C] from 0 to 2 becomes [B,A,C], then [B,C,A].
     */
    public void reorderCategories(int fromPosition, int toPosition) {

        if (fromPosition == toPosition) {
            return;
        }

        isReordered = true;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(categories, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(categories, i, i - 1);
            }
        }
    }

    /**
     * Sends one update per category with its current index as the order value. Then it stores that
     * index locally as the list position.
     */
    public void saveCategoriesOrder() {
        if (!isReordered) {
            return;
        }
        compositeDisposable.add(Observable.fromIterable(categories)
                .subscribeOn(Schedulers.io())
                .flatMap(cat -> {
                    int index = categories.indexOf(cat);
                    long levelId = SettingProvider.getGroupLevel();
                    AddCategoryOutTO catOut = new AddCategoryOutTO.Builder()
                            .name(cat.getName())
                            .levelId(levelId)
                            // ves = idx
                            .ves(index)
                            .build();
                    UpdateCategoriesRequest updateCategoriesRequest = new UpdateCategoriesRequest.Builder()
                            .category(catOut).id(cat.getId()).build();
                    return updateCategoriesRequest.getObservable();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    Group group = Group.getById(response.getData().getId());
                    group.setListPosition(categories.indexOf(group));
                    Group.saveGroup(group);
                })
                .subscribe(
                        response -> { },
                        throwable -> Util.showToast("Не удалось сохранить порядок категорий"),
                        () -> Util.showToast("Категории сохранены")
                )
        );

    }

    /**
     * Issues one delete request per selected group. Each response is mapped back to its group so
     * the matching local row can be removed.
     */
    public void deleteCategories(List<Group> selectedGroups) {
        compositeDisposable.add(Observable.fromIterable(selectedGroups)
                .subscribeOn(Schedulers.io())
                .flatMap(cat -> {
                    DeleteCategoryRequest deleteCategoriesRequest = new DeleteCategoryRequest(cat.getId());
                    return deleteCategoriesRequest.getObservable().map(response -> cat);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(() -> hideProgress())
                .subscribe(
                        deletedGroup -> Group.delete(deletedGroup.getId()),
                        throwable -> {
                            // Both paths reload, so whatever was deleted before a failure
                            // disappears from the list while the surviving order is kept.
                            reloadCategories();
                            Util.showToast("Не удалось удалить категории");
                        },
                        () -> {
                            reloadCategories();
                            Util.showToast("Категории удалены");
                        }
                )
        );
    }

    /**
     * clear() disposes the running chains but leaves the container usable for new requests.
     */
    public void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
