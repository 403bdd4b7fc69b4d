/*
 * A dropdown field of the nomenclature detail form with arrow-styled items and no divider. As in
 * the divided variant, setData attaches a ListPresenter taken from a Selectable detail, and the
 * presenter's showList call builds the adapter, preselects the stored value and routes each
 * selection through getData to onNomenclatureChangeListener. Unlike that variant, setData leaves
 * the enabled state alone, and getData also clears the changed flag when the selection equals the
 * stored value.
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
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.List;

public class NomenclatureDetailSpinnerItemView<ItemType> extends NomenclatureDetailItemView<ItemType>
        implements ListView<ItemType> {

    protected ListPresenter<ItemType> presenter;

    @BindView(R.id.spinner)
    SpinnerWithHintView spinner;

    protected SpinnerAdapterArrowRight<ItemType> spinnerAdapter;

    public NomenclatureDetailSpinnerItemView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailSpinnerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailSpinnerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (nomenclatureDetail instanceof Selectable) {
            presenter = ((Selectable) nomenclatureDetail).getListPresenter();
        }

        if (presenter != null) {
            presenter.attachView(this);
        }
        // Unlike the divided variant, the enabled state is not taken from the changed flag here.
        spinner.setHint(Util.getString(nomenclatureDetail.getType().getTypeName()));
    }

    @Override
    public NomenclatureDetail<ItemType> getData() {
        ItemType oldValue = nomenclatureDetail.getValue();
        ItemType newValue = spinnerAdapter.getSelectedItem();

        // Clearing happens only when the selection equals the value currently stored. For example,
        // with X stored, showList preselects X, the selection event calls getData, X equals X, and
        // the flag becomes false. Choosing Y and then X again stores X with the flag true, because
        // the stored value was Y at that point.
        if (newValue.equals(oldValue)) {
            nomenclatureDetail.setChanged(false);
        } else {
            nomenclatureDetail.setValue(newValue);
            nomenclatureDetail.setChanged(true);
        }

        return nomenclatureDetail;
    }

    @Override
    public void showList(List<ItemType> list) {
        AppLogger.log("list = " + list);

        // A new adapter replaces any earlier one on each call, and getData needs it to exist.
        spinnerAdapter = new SpinnerAdapterArrowRight<>(spinner.getSpinner(), list);
        spinner.setAdapter(spinnerAdapter);
        ItemType value = nomenclatureDetail.getValue();
        // With no stored value the spinner keeps its default selection.
        if (value != null) {
            int index = Util.getIndex(spinner.getSpinner(), value);
            spinner.setSelection(index);
        }

        spinner.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
