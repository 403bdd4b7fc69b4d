/*
 * Shows the category list as a toolbar dialog and lets admin staff add, edit, delete and reorder
 * categories. On phones it fills the window, and on tablets it uses the dialog size from Util.
 * Once the view exists, it wraps the bound list and empty-message views in a CategoriesListImpl,
 * registers itself for that list's callbacks, and attaches a CategoriesListPresenter to the
 * wrapper. Add and category clicks open CategoryEditFragment through a sticky EventBus event, with
 * this fragment as the editor's listener so a save or delete reloads the list. The order is saved
 * in onDestroy.
 */
package com.solrelor.register.ui.pages.categories;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.adapters.categories.OnGroupsChangedListener;
import com.solrelor.register.ui.adapters.categories.OnSelectedGroupsChangedListener;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.categories.views.CategoriesListImpl;
import com.solrelor.register.ui.pages.categories.views.CategoriesListView;
import com.solrelor.register.ui.presenters.categories.CategoriesListPresenter;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One object serves as click, edit, group-change and selection listener, so every callback ends at
 * the same presenter.
 */
public class CategoriesListFragment extends BaseDialogFragmentWithToolbar implements CategoriesListImpl.OnCategoryClickListener, CategoryEditListener, OnGroupsChangedListener, OnSelectedGroupsChangedListener {

    @BindView(R.id.categories_list)
    CategoriesListView categoriesListView;

    @BindView(R.id.empty_message)
    CustomFontTextView emptyMessageView;

    /**
     * Each add control is bound only if the layout has it, which is why the admin visibility step
     * checks for null.
     */
    @Nullable
    @BindView(R.id.button_add_flat)
    CustomFontButton addButton;

    @Nullable
    @BindView(R.id.button_add)
    FloatingActionButton addFab;

    /**
     * Shown only while groups are selected, on non-mobile devices.
     */
    @Nullable
    @BindView(R.id.button_delete)
    CustomFontButton deleteButton;


    /**
     * Both this field and the presenter below are created in onViewCreated, so they are null until
     * the view exists.
     */
    protected CategoriesListImpl categoriesList;

    protected CategoriesListPresenter listPresenter;


    public CategoriesListFragment() {
    }

    /**
     * The only argument is the toolbar header string resource, stored under "arg_title_id".
     */
    public static CategoriesListFragment newInstance() {
        CategoriesListFragment fragment = new CategoriesListFragment();
        Bundle properties = new Bundle();
        properties.putInt("arg_title_id", R.string.categories_settings_toolbar_header);

        fragment.setArguments(properties);
        return fragment;
    }


    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_categories_list;
    }

    /**
     * On tablets, both getHeight and getWidth take the shared dialog size; elsewhere they fill the
     * window.
     */
    @Override
    protected int getHeight() {
        return Util.isTablet() ? Util.getDialogHeight() : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWidth() {
        return Util.isTablet() ? Util.getDialogWidth() : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onViewCreated(View inflatedView, Bundle savedInstanceState) {
        super.onViewCreated(inflatedView, savedInstanceState);

        // The wrapper is built from both views, and all three listeners are registered before
        // initListeners runs.
        categoriesList = new CategoriesListImpl.Builder()
                .categoriesListView(categoriesListView)
                .emptyMessageView(emptyMessageView)
                .build();

        categoriesList.setOnClickListener(this);
        categoriesList.setOnGroupsChangedListener(this);
        categoriesList.setOnSelectedGroupsChangedListener(this);
        categoriesList.initListeners();

        listPresenter = new CategoriesListPresenter();
        // The presenter gets the list wrapper rather than this fragment, so its results land in
        // CategoriesListImpl.
        listPresenter.attachView(categoriesList);

        // Non-admins get no add control, matching the guard in onShowCategory.
        if (addButton != null) {
            addButton.setVisibility(AccountStorage.getInstance().isAdminStaff() ? View.VISIBLE : View.GONE);
        }
        if (addFab != null) {
            addFab.setVisibility(AccountStorage.getInstance().isAdminStaff() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted whenever the view is torn down, whichever button closed the dialog.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_RECEIPT_BUTTON));
    }

    @Optional
    @OnClick({R.id.button_add_flat, R.id.button_add})
    public void onButtonAddClick() {
        // A null group opens the editor in create mode. Posting the event sticky keeps it on the
        // bus for a subscriber that registers later.
        DialogMessageEvent messageEvent = new DialogMessageEvent(CategoryEditFragment.newInstance(null, this));
        messageEvent.setSticky(true);
        EventBus.getDefault().postSticky(messageEvent);
    }

    @Override
    public void onShowCategory(Group group) {
        // Taps by non-admins are ignored, so only admin staff reach the editor.
        if (!AccountStorage.getInstance().isAdminStaff()) {
            return;
        }

        DialogMessageEvent messageEvent = new DialogMessageEvent(CategoryEditFragment.newInstance(group, this));
        messageEvent.setSticky(true);
        EventBus.getDefault().postSticky(messageEvent);
    }

    @Override
    public void onCategoryDeleted() {
        // Both editor outcomes simply reload the whole list.
        listPresenter.reloadCategories();
    }

    @Override
    public void onCategoryAdded() {
        listPresenter.reloadCategories();
    }

    @Override
    public void onReorder(int itemPosition, int insertPosition) {
        // Only forwards the drag positions; the new order is persisted by saveCategoriesOrder in
        // onDestroy.
        listPresenter.reorderCategories(itemPosition, insertPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listPresenter.saveCategoriesOrder();
    }

    @Optional
    @OnClick(R.id.button_save)
    public void onSaveClicked() {
        // Save only dismisses, because the order is written in onDestroy.
        dismissAllowingStateLoss();
    }

    @Optional
    @OnClick(R.id.button_back)
    public void onBackClicked() {
        dismissAllowingStateLoss();
    }

    @Optional
    @OnClick(R.id.button_delete)
    public void onDeleteClicked() {
        // Deletes whatever the wrapper currently reports as selected.
        listPresenter.deleteCategories(categoriesList.getSelected());
    }

    /**
     * On mobile the selection never swaps buttons. Elsewhere, an empty selection shows add to admin staff, and
     * any selection shows delete instead.
     */
    @Override
    public void onSelectionChanged(List<Group> selected) {
        if (Util.isMobile())
            return;

        if (selected.size() == 0) {
            addButton.setVisibility(AccountStorage.getInstance().isAdminStaff() ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }
}
