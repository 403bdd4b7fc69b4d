/*
 * Shows a category (Group) choice for a nomenclature detail as a spinner whose items come from a
 * CategoriesListPresenter. setData stores the detail. When the detail is Selectable, setData also
 * takes the presenter from it and attaches this view, and showList is where the groups arrive.
 * showList builds a fresh adapter with a "new category" button, preselects the detail's current
 * group and only then installs the selection listener. That listener reports getData to the change
 * listener. getData compares the adapter's selected group with the stored value to set the changed
 * flag, and the presenter is detached when the view leaves the window.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.components.nomenclature.Selectable;
import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterWithButton;
import com.solrelor.register.ui.pages.categories.CategoryEditFragment;
import com.solrelor.register.ui.pages.categories.CategoryEditListener;
import com.solrelor.register.ui.presenters.nomenclature.CategoriesListPresenter;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NomenclatureDetailCategorySpinner extends NomenclatureDetailItemView<Group>
        implements ListView<Group> {

    @BindView(R.id.spinner)
    SpinnerWithHintView              spinner;
    /**
     * Replaced on every showList call, and getData reads the selection from it, so getData needs
     * showList to have run at least once.
     */
    protected SpinnerAdapterWithButton<Group> spinnerAdapter;
    /**
     * Set in setData from a Selectable detail; it stays null for details that are not Selectable.
     */
    protected CategoriesListPresenter         presenter;

    public NomenclatureDetailCategorySpinner(Context context) {
        this(context, null);
    }

    public NomenclatureDetailCategorySpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailCategorySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this view before bind so that R.id.spinner can be found
        // among its children.
        inflate(context, R.layout.item_nomenclature_detail_spinner, this);
        unbinder = ButterKnife.bind(this, this);
    }


    @Override protected void onDetachedFromWindow() {
        // The null check covers views whose detail was never Selectable and so never got a
        // presenter.
        if (presenter != null) {presenter.detachView();}
        super.onDetachedFromWindow();
    }

    @Override public void setData(NomenclatureDetail<Group> nomenclatureDetail) {
        super.setData(nomenclatureDetail);
        if (nomenclatureDetail instanceof Selectable) {
            Selectable selectable = (Selectable) nomenclatureDetail;
            this.presenter = (CategoriesListPresenter) selectable.getListPresenter();
        }

        if (presenter != null) {
            presenter.attachView(this);
        }
        // The hint text is resolved from the detail type's name resource through Util.getString.
        spinner.setHint(Util.getString(nomenclatureDetail.getType().getTypeName()));
    }

    @Override public NomenclatureDetail<Group> getData() {
        final Group      group  = nomenclatureDetail.getValue();
        final Group selectedItem = this.spinnerAdapter.getSelectedItem();
        // An equal selection resets changed to false and leaves the stored value as it is; any
        // other selection becomes the detail's value with changed set to true.
        if (selectedItem.equals(group)) {
            nomenclatureDetail.setChanged(false);
        } else {
            nomenclatureDetail.setValue(selectedItem);
            nomenclatureDetail.setChanged(true);
        }
        return nomenclatureDetail;
    }


    @Override public void showList(List<Group> list) {
        AppLogger.log("list = " + list);
        spinnerAdapter = new SpinnerAdapterWithButton<>(spinner.getSpinner(), list);
        spinnerAdapter.setButtonText(Util.getString(R.string.new_category_btn_label));
        spinnerAdapter.setButtonListener(view -> {
            final CategoryEditFragment          fragment = CategoryEditFragment.newInstance(null, new CategoryEditListener() {
                @Override public void onCategoryAdded() {
                    // A newly saved category makes the presenter reload its list.
                    presenter.reloadList();
                }

                @Override public void onCategoryDeleted() {
                }
            });
            final DialogMessageEvent event    = new DialogMessageEvent(fragment);
            // The dialog request is posted sticky, so an EventBus subscriber that registers after
            // this post still receives it.
            event.setSticky(true);
            EventBus.getDefault().postSticky(event);
        });
        spinner.setAdapter(spinnerAdapter);

        // The current group is located with Util.getIndex and selected before the selection
        // listener below is installed.
        Group data = nomenclatureDetail.getValue();
        if (data != null) {
            int index = Util.getIndex(spinner.getSpinner(), data);
            spinner.setSelection(index);
        }
        spinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onNomenclatureChangeListener != null) {
                    onNomenclatureChangeListener.onNomenclatureChanged(getData());
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
