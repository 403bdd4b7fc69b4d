/*
 * A dropdown field of the nomenclature detail form whose choices are split by a divider. setData
 * takes a ListPresenter from the detail when it is Selectable and attaches to it. The presenter
 * then calls showList, which builds the adapter, preselects the stored value and installs a
 * selection listener that sends getData to onNomenclatureChangeListener. setData sets the
 * spinner's enabled state from the detail's changed flag. getData needs the adapter that showList
 * creates.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.components.nomenclature.Selectable;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterWithDivider;
import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

public class NomenclatureDetailSpinnerDividedItemView<ItemType> extends NomenclatureDetailItemView<ItemType>
        implements ListView<ItemType> {

    protected ListPresenter<ItemType> presenter;

    @BindView(R.id.spinner)
    SpinnerWithHintView spinner;

    protected SpinnerAdapterWithDivider<ItemType> spinnerAdapter;

    /**
     * Passed to setDividerPosition; changing it moves where SpinnerAdapterWithDivider places the
     * divider among the items.
     */
    private static final int DIVIDER_POSITION = 4;

    public NomenclatureDetailSpinnerDividedItemView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailSpinnerDividedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailSpinnerDividedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_nomenclature_detail_spinner, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is null when no Selectable detail has been set.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(NomenclatureDetail<ItemType> nomenclatureDetail) {
        super.setData(nomenclatureDetail);
        // A detail that is not Selectable keeps the presenter from an earlier setData, which is
        // attached again below.
        if (nomenclatureDetail instanceof Selectable) {
            presenter = ((Selectable) nomenclatureDetail).getListPresenter();
        }

        if (presenter != null) {
            presenter.attachView(this);
        }
        // The hint text comes from the string resource named by the detail's type.
        spinner.setHint(Util.getString(nomenclatureDetail.getType().getTypeName()));
        spinner.setEnabled(nomenclatureDetail.isChanged());
    }

    @Override
    public NomenclatureDetail<ItemType> getData() {
        // A selection other than the stored value is written and flagged. The stored value picked
        // again, as the spinner's first selection is, leaves the flag as it was: setData enables
        // the spinner by it, and a sold product's measure comes with it cleared. Requires showList
        // to have run first.
        ItemType oldValue = nomenclatureDetail.getValue();
        ItemType newValue = spinnerAdapter.getSelectedItem();

        // The comparison relies on ItemType.equals, so items need value equality for a reselected
        // equal object to count as unchanged.
        if (!newValue.equals(oldValue)) {
            nomenclatureDetail.setValue(newValue);
            nomenclatureDetail.setChanged(true);
        }

        return nomenclatureDetail;
    }

    @Override
    public void showList(List<ItemType> list) {
        AppLogger.log("list = " + list);

        // Each call builds a new adapter and replaces the old one, so a later showList overrides
        // an earlier list.
        spinnerAdapter = new SpinnerAdapterWithDivider<>(spinner.getSpinner(), list);
        spinnerAdapter.setDividerPosition(DIVIDER_POSITION);
        spinner.setAdapter(spinnerAdapter);
        ItemType value = nomenclatureDetail.getValue();
        // With no stored value the spinner keeps its default selection. Otherwise Util.getIndex
        // finds the stored value's position in the spinner.
        if (value != null) {
            int index = Util.getIndex(spinner.getSpinner(), value);
            spinner.setSelection(index);
        }

        spinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection goes through getData first, so the detail holds the new value
                // before the listener sees it.
                if (onNomenclatureChangeListener != null) {
                    onNomenclatureChangeListener.onNomenclatureChanged(getData());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner spinner is forwarded the state, since disabling only the container would leave
        // the dropdown usable.
        spinner.setEnabled(enabled);
    }
}
