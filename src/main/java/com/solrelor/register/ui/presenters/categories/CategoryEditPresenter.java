/*
 * Presenter for creating, renaming and deleting a single category. A null group means create mode,
 * and a supplied group means edit mode. submit routes to the add or edit request, and the local
 * Group is written only after the server answers successfully. Deletion first asks for
 * confirmation through a dialog posted on the EventBus. It then detaches every product in the
 * category on the server and locally, and only after that deletes the category itself.
 */
package com.solrelor.register.ui.presenters.categories;

import android.view.Gravity;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.objects.categories.AddCategoryOutTO;
import com.solrelor.register.components.objects.upload.ProductOutTO;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.requests.categories.AddCategoryRequest;
import com.solrelor.register.network.requests.categories.DeleteCategoryRequest;
import com.solrelor.register.network.requests.categories.UpdateCategoriesRequest;
import com.solrelor.register.network.requests.nomenclature.UpdateProductRequest;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.presenters.categories.exceptions.CategoryNameException;
import com.solrelor.register.ui.viewimpl.category.CategoryEditView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryEditPresenter extends BasePresenter<CategoryEditView> {

    private final CompositeDisposable compositeDisposable;

    /**
     * Products in this group, loaded on first use and then reused by both delete and
     * deleteProduct.
     */
    private List<Product> connectedProducts;

    private Group group;

    public CategoryEditPresenter(Group group) {
        this.group = group;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * The name field is filled only when editing an existing group.
     */
    public void onFirstViewAttach(CategoryEditView view) {
        attachView(view);
        if (group != null) {
            showGroupInfo(group);
        }
    }

    private void showGroupInfo(Group group) {
        baseView.showCategoryName(group.getName());
    }

    /**
     * Only an empty string is rejected; a name made of spaces passes, and a null name throws
     * NullPointerException.
     */
    public void checkName(String name) {
        if (name.isEmpty()) {
            throw new CategoryNameException(Util.getString(R.string.category_name_not_empty));
        }
    }

    /**
     * Turns the validation exception into a view error and a false result.
     */
    public boolean validateCategoryData(String name) {
        try {
            checkName(name);
            return true;
        } catch (CategoryNameException e) {
            baseView.showCategoryNameError(e.getMessage());
            return false;
        }
    }

    /**
     * Does not validate the name itself; the name check is a separate call.
     */
    public void submit(String name) {

        if (baseView == null) {
            return;
        }

        // Offline stops here with a toast, before any request is built.
        if (!Util.isNetworkAvailable()) {
            Util.showToast(R.string.error_network);
            return;
        }

        if (group == null) {
            addCategory(name);
        } else {
            editCategory(name);
        }
    }

    /**
     * The new category's id comes from the server response, so the local row is created only on
     * success. It gets a random color, the current timestamp, is visible and is not active.
     */
    public void addCategory(String title) {
        AppLogger.log("saving category = " + title);
        AddCategoryOutTO addCategoryOutTO = new AddCategoryOutTO.Builder()
                .name(title).levelId(SettingProvider.getGroupLevel())
                .build();

        AddCategoryRequest addCategoryRequest = new AddCategoryRequest.Builder()
                .category(addCategoryOutTO)
                .build();

        compositeDisposable.add(addCategoryRequest.getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .doFinally(() -> hideProgress())
                .subscribe(response -> {
                    AppLogger.log("added category", response);

                    Group group = new Group(response.getData().getId());
                    group.setName(title);
                    group.setColor_id(AppColor.getRandom().getCode());
                    group.setTimestamp(TimeUtil.getCurrentTimestamp());
                    group.setVisible(true);
                    group.setActive(false);
                    Group.saveGroup(group);
                    // The view may have detached while the request was running.
                    if (baseView != null) {
                        baseView.onCategorySaved();
                    }
                }, throwable -> Util.showToast(R.string.category_creation_error)));
    }

    /**
     * Reads group.getId(), so this only works in edit mode. The local name changes only after the
     * server accepts it.
     */
    public void editCategory(String newTitle) {
        AppLogger.log("updating category = " + newTitle);
        AddCategoryOutTO catOut = new AddCategoryOutTO.Builder()
                .name(newTitle)
                .levelId(SettingProvider.getGroupLevel())
                .build();

        UpdateCategoriesRequest addCategoryRequest = new UpdateCategoriesRequest.Builder()
                .category(catOut)
                .id(group.getId()).build();

        compositeDisposable.add(addCategoryRequest.getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgress())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(response -> {
                            AppLogger.log("updated category", response);
                            group.setName(newTitle);
                            Group.updateGroup(group);
                            if (baseView != null) {
                                baseView.onCategorySaved();
                            }
                        },
                        throwable -> {
                            Util.showToast(R.string.category_update_error);
                        }));

    }

    /**
     * Requires group to be set. The message includes the product count when products are attached,
     * and only the right (delete) button is wired to act.
     */
    public void delete() {

        if (connectedProducts == null) {
            connectedProducts = Products.getByCategory(group.getId());
        }

        TwoButtonDialogFragment twoBtnFragment = TwoButtonDialogFragment.createInstance(
                "",
                connectedProducts.size() == 0 ?
                        Util.getString(R.string.category_delete_confirmation_message) :
                        String.format(Util.getString(R.string.category_used_confirm_delete_message), connectedProducts.size()),
                Util.getString(R.string.cancel_cap),
                Util.getString(R.string.delete));
        twoBtnFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                deleteProduct();
            }
        });

        twoBtnFragment.setMessageGravity(Gravity.CENTER_HORIZONTAL);

        EventBus.getDefault().post(new DialogMessageEvent(twoBtnFragment));
    }


    /**
     * Detaches all products from the group, then deletes the group itself.
     */
    private void deleteProduct() {

        if (group == null) {
            return;
        }

        if (connectedProducts == null) {
            connectedProducts = Products.getByCategory(group.getId());
        }

        // One update request per product, sent concurrently through flatMap.
        compositeDisposable.add(Observable.fromIterable(connectedProducts).flatMap(product -> {
              ProductOutTO productOutTO = ProductOutTO.createFromProductDeleteGroup(product);

              UpdateProductRequest updateProductRequest = new UpdateProductRequest(productOutTO);

              return updateProductRequest.getObservable();
        }).doOnNext(updateProductResponse -> {
                // An unsuccessful response is only logged; the chain continues and the category is
                // still deleted, leaving that product pointing at it locally.
                if (updateProductResponse.isSuccessful()) {
                    Product product = Products.getByProductId(updateProductResponse.getProductId());
                    // 0 marks the product as having no group.
                    product.setGroup_id(0L);
                    product.update();
                } else {
                    AppLogger.log("error upload updated product = " +updateProductResponse.getMessage());
                }
        }).toList().flatMap(observable -> new DeleteCategoryRequest(group.getId()).getSingle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideProgress())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(deleteCategoryResponse -> {
                            // The local row is removed only after the server confirms the
                            // deletion.
                            Group.delete(group.getId());
                            Util.showToast(R.string.category_deleted_message);
                            if (baseView != null) {
                                baseView.onCategoryDeleted();
                            }
                        },
                        throwable -> Util.showToast(R.string.category_deleted_error)));
    }
}
