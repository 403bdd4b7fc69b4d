/*
 * Keeps the crypto source-of-funds state for its view: a copied StageData, the CryptoFundsInfo
 * being edited, the plan flag and the checkbox items. saveState either restores the items and plan
 * from a StateBundle and renders, or, when there are no items yet, fetches the country's types
 * with a CountryRequest and renders when they arrive. View callbacks edit items in place,
 * recompute the checked subset into cryptoFunds.sources and validate silently. onSave validates
 * with errors shown and hands the data copy to the view only when it is valid.
 */
package com.zentano.sdk.ui.stages.sourceoffunds.crypto;

import com.zentano.sdk.dto.CheckboxItem;
import com.zentano.sdk.dto.CheckboxType;
import com.zentano.sdk.dto.CryptoFundsInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.ArrayList;
import java.util.List;

public class CryptoFundsPresenter extends BasePresenter<CryptoFundsPresenter.CryptoFundsView> {

    private final StageData data;
    private CryptoFundsInfo cryptoFunds;
    private boolean planSelected;
    private List<CheckboxItem> items;

    CryptoFundsPresenter(StageData data) {
        this.data = ViewUtils.copy(data);
        // the funds info is taken from the copy, not from the passed data
        cryptoFunds = this.data.cryptoSource == null ? new CryptoFundsInfo() : this.data.cryptoSource;
        if (cryptoFunds.sources == null) cryptoFunds.sources = new ArrayList<>();
        // The switch starts from the saved verified flag, and onSave writes planSelected back into
        // it.
        planSelected = cryptoFunds.verified;
    }

    private void render() {
        getView().setPlanChecked(planSelected);
        getView().setContainerVisible(planSelected);
        getView().showSources(this.items);
        // Runs silent validation after each render, so the errors match the state just shown; the
        // result is not used here.
        validate(true);
    }

    private void loadData() {
        // When the request finishes, all items are rebuilt from the country's types, reusing the
        // matching saved source as a checked item when one exists.
        executeWithCancel(new CountryRequest(getView().getLocale()), countryRequest -> {
            items = new ArrayList<>();
            // For types A, B, C and a saved source keyed B, items become [new A, saved B checked,
            // new C]; saved sources whose key matches no type are left out of items.
            for (CheckboxType type : countryRequest.getTypes()) {
                CheckboxItem item = new CheckboxItem(type);
                for (CheckboxItem saved : cryptoFunds.sources) {
                    if (type.name.equals(saved.key)) {
                        item = saved;
                        item.checked = true;
                        break;
                    }
                }
                items.add(item);
            }

            render();
        });
    }

    // null when nothing is checked
    private List<CheckboxItem> selectedItems() {
        List<CheckboxItem> selected = null;

        for (CheckboxItem information : items) {
            if (information.checked) {
                if (selected == null) selected = new ArrayList<>();
                selected.add(information);
            }
        }

        return selected;
    }

    @Override
    public void restoreState(final StateBundle state) {
        // Writes the items and the plan into the bundle under STATE_ITEMS and STATE_PLAN, the same
        // keys that saveState reads back.
        state.put("STATE_ITEMS", items);
        state.put("STATE_PLAN", planSelected);
    }

    @Override
    public void saveState(final StateBundle data) {
        super.saveState(data);

        if (data != null) {
            items = (List<CheckboxItem>) data.get("STATE_ITEMS");
            planSelected = (boolean) data.get("STATE_PLAN");
        }

        // Items present means state came back from the bundle, so the country request is skipped.
        if (items == null)
            loadData();
        else
            render();
    }

    public interface CryptoFundsView extends StageView2 {
        void showSources(List<CheckboxItem> sources);

        void setPlanChecked(boolean checked);

        void setContainerVisible(boolean visible);
    }

    public void updateSelection() {
        cryptoFunds.sources = selectedItems();
        validate(true);
    }

    public void onSave() {
        cryptoFunds.sources = selectedItems();
        cryptoFunds.verified = planSelected;
        // Only a valid result stores cryptoFunds into data.cryptoSource and submits it; otherwise
        // errors are shown and nothing is passed on.
        if (validate(false)) {
            cryptoFunds.sources = selectedItems();
            cryptoFunds.verified = planSelected;
            data.cryptoSource = cryptoFunds;
            getView().showStageData(data);
        }
    }

    public void updateItem(CheckboxItem item, int index) {
        // Copies the fields into the item already in the list instead of replacing it, and runs no
        // validation; that happens in updateSelection.
        CheckboxItem existing = items.get(index);
        existing.detail = item.detail;
        existing.type = item.type;
        existing.checked = item.checked;
    }

    private boolean validate(boolean silent) {
        final ValidationResult result = ProfileFieldMapper.buildCryptoSourceFields(cryptoFunds, silent);

        if (result.isValid()) return true;

        getView().showErrors(result);
        return false;
    }

    public void setPlanSelected(boolean selected) {
        planSelected = selected;

        // Turning the plan off unchecks every item and clears its detail, so turning it on again
        // starts from an empty selection; turning it on leaves the items as they are.
        if (!planSelected) {
            for (CheckboxItem information : items) {
                information.checked = false;
                information.detail = null;
            }
        }

        render();
    }
}
