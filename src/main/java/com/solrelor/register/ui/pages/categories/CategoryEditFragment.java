/*
 * Edits one category in a toolbar dialog, or creates a new one when no group is given. newInstance
 * stores the group (if any) and a title in the arguments and keeps the listener on the instance,
 * and onArguments reads the group back out. The view then creates a CategoryEditPresenter for that
 * group. The presenter drives the name field and its error through the CategoryEditView methods
 * and reports saves and deletes back here. Each of those outcomes notifies the listener and closes
 * the dialog.
 */
package com.solrelor.register.ui.pages.categories;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.categories.CategoryEditPresenter;
import com.solrelor.register.ui.viewimpl.category.CategoryEditView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class CategoryEditFragment extends BaseDialogFragmentWithToolbar implements CategoryEditView {

    /**
     * This key is absent in create mode, so the group read back is null then.
     */
    protected static final String ARG_GROUP = "ARG_GROUP";

    @BindView(R.id.group_name)
    TextInput groupNameEdit;


    protected CategoryEditPresenter presenter;

    protected Group group;

    /**
     * Held only on the instance, not in the arguments, so each callback checks it for null.
     */
    protected CategoryEditListener categoryEditListener;

    public CategoryEditFragment() {
    }

    public static CategoryEditFragment newInstance(Group group, CategoryEditListener editListener) {
        CategoryEditFragment fragment = new CategoryEditFragment();
        Bundle properties = new Bundle();
        
        if (group != null) {
            properties.putParcelable(ARG_GROUP, group);
        }

        // Example: a group named "Drinks" gets the title "Drinks", and a null group gets the
        // new-group string.
        String title = (group == null) ? Util.getString(R.string.group_new_toolbar_title) : group.getName();

        properties.putString("arg_title", title);
        fragment.setArguments(properties);

        fragment.categoryEditListener = editListener;
        return fragment;
    }


    @Override
    protected void onArguments(Bundle properties) {
        super.onArguments(properties);

        group = properties.getParcelable(ARG_GROUP);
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
    public int getMenuResId() {
        // Only an existing group gets the menu holding the delete item; a new category returns 0.
        return (group == null) ? 0 : R.menu.categoty_edit_menu;
    }

    @Override
    public int getHomeUpIconId() {
        // Tablets get no home icon; other devices get a black close icon.
        return (Util.isTablet() ? HomeIcon.NULL : HomeIcon.CLOSE_BLACK).getIconRes();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_category_edit;
    }

    @Override
    protected int getWidth() {
        return Util.isTablet() ? Util.getDialogWidth() : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        // On tablets the height wraps the name field instead of filling the window.
        return Util.isTablet() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onViewCreated(View inflatedView, Bundle savedInstanceState) {
        super.onViewCreated(inflatedView, savedInstanceState);

        presenter = new CategoryEditPresenter(group);
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void showCategoryName(String name) {
        groupNameEdit.setText(name);
    }

    @Override
    public void showCategoryNameError(String resourceMessage) {
        // An empty message clears the error; any other text turns the error on and shows it.
        if (resourceMessage.isEmpty()) {
            groupNameEdit.setErrorEnable(false);
        } else {
            groupNameEdit.setErrorEnable(true);
            groupNameEdit.setError(resourceMessage);
        }
    }

    @Override
    public void onCategorySaved() {
        if (categoryEditListener != null) {
            // Called for edits as well as new categories, since the list only reloads on it.
            categoryEditListener.onCategoryAdded();
        }
        Util.showToast(R.string.category_saved_toast_message);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCategoryDeleted() {
        // Only deletion broadcasts CATALOG_GROUPS_UPDATED on EventBus; saving does not.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.CATALOG_GROUPS_UPDATED));
        if (categoryEditListener != null) {
            categoryEditListener.onCategoryDeleted();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.button_save)
    public void onSaveButtonClicked() {
        final String groupName = groupNameEdit.getText();

        // submit runs only if validateCategoryData accepts the name.
        if (presenter.validateCategoryData(groupName)) {
            presenter.submit(groupName);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The null check keeps a delete from running in create mode. Every click still reaches the
        // base class.
        if ((item.getItemId() == R.id.menu_delete) && (group != null)) {
            presenter.delete();
        }
        return super.onMenuItemClick(item);
    }

    @Optional
    @OnClick(R.id.button_back)
    public void onBackClicked() {
        dismissAllowingStateLoss();
    }
}
