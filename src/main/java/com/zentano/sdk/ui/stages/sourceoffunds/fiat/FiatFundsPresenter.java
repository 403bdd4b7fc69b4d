/*
 * Keeps the fiat source-of-funds state: a copied StageData, the FiatSourceInfo being edited, the
 * fund items shown as rows, the country dictionary and an employment status filter. The dictionary
 * is fetched with a CountryRequest whenever it is missing. The items are built and rendered only
 * after it arrives, since render reads the monthly income options from it. Row edits, image
 * results and spinner picks change the items or the fund in place. updateSelection and onSave copy
 * the checked items into fund.sources and validate, and onSave passes the data on to the view only
 * when it is valid.
 */
package com.zentano.sdk.ui.stages.sourceoffunds.fiat;

import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.FiatFundItem;
import com.zentano.sdk.dto.FiatFundType;
import com.zentano.sdk.dto.FiatSourceInfo;
import com.zentano.sdk.dto.OtherInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.ArrayList;
import java.util.List;

public class FiatFundsPresenter extends BasePresenter<FiatFundsPresenter.FiatFundsView> {

    private final StageData data;
    private final EmploymentStatus filter;
    private List<FiatFundItem> sources;
    private DocumentType dictionary;
    private FiatSourceInfo fund;

    FiatFundsPresenter(StageData data) {
        this.data = ViewUtils.copy(data);
        // fund is a copy of the passed fiatSource, not the fiatSource inside this.data; onSave
        // stores it into this.data.
        fund = data.fiatSource != null ? ViewUtils.copy(data.fiatSource) : new FiatSourceInfo();
        // The filter is the employment status when employment data is present, otherwise null, and
        // it is passed to getFundTypes to pick the fund types offered.
        filter = data.employment != null ? data.employment.status : null;
        if (fund.sources == null) fund.sources = new ArrayList<>();
    }

    private void render() {
        // Needs dictionary, so render must only run after loadData has set it.
        getView().setMonthlyIncomeItems(dictionary.getMonthlyIncomeOptions());
        getView().setMonthlyIncome(fund.monthlyIncome, fund.isEditable(DocumentField.SOURCE_OF_FIAT_MONTHLY_INCOME));
        getView().showSources(sources);
        validate(true);
    }

    private void loadData() {
        executeWithCancel(new CountryRequest(getView().getLocale()), countryRequest -> {
            dictionary = countryRequest;
            sources = new ArrayList<>();
            // Each filtered fund type becomes a FiatFundItem, reusing the matching saved source as
            // a selected item when one exists. This replaces any sources restored from state.
            for (FiatFundType type : dictionary.getFundTypes(filter)) {
                FiatFundItem item = new FiatFundItem(type);
                for (FiatFundItem saved : fund.sources) {
                    // Items match by fund type equality, so types [Salary, Savings] with a saved
                    // Savings item give [new Salary item, saved Savings item checked].
                    if (type.equals(saved.fundType)) {
                        item = saved;
                        item.checked = true;
                        break;
                    }
                }
                sources.add(item);
            }

            render();
        });
    }

    private List<FiatFundItem> selectedSources() {
        // Returns an empty list, never null, when nothing is checked.
        List<FiatFundItem> selected = new ArrayList<>();

        for (FiatFundItem source : sources) {
            if (source.checked) {
                selected.add(source);
            }
        }

        return selected;
    }

    @Override
    public void restoreState(final StateBundle state) {
        // Writes the sources and the fund under STATE_SOURCES and STATE_SOURCE_FUND for saveState
        // to read back.
        state.put("STATE_SOURCES", sources);
        state.put("STATE_SOURCE_FUND", fund);
    }

    @Override
    public void saveState(final StateBundle data) {
        super.saveState(data);

        if (data != null) {
            sources = (List<FiatFundItem>) data.get("STATE_SOURCES");
            // The fund is restored as well, so its sources carry the last selection into the
            // rebuild in loadData.
            fund = (FiatSourceInfo) data.get("STATE_SOURCE_FUND");
        }

        // The request runs whenever dictionary is missing, because render needs its monthly income
        // options.
        if (dictionary == null)
            loadData();
        else
            render();
    }

    public interface FiatFundsView extends StageView2 {
        void showSources(List<FiatFundItem> sources);

        void setMonthlyIncomeItems(List<OtherInfo> items);

        void setMonthlyIncome(OtherInfo monthlyIncome, boolean editable);
    }

    public void updateSelection() {
        fund.sources = selectedSources();
        validate(true);
    }

    public void onSave() {
        fund.sources = selectedSources();
        if (validate(false)) {
            fund.sources = selectedSources();
            data.fiatSource = fund;
            getView().showStageData(data);
        }
    }

    public void updateImages(List<DocumentAttachment> pages, ImageSource imageSource, int index) {
        // The item's document list is changed in place, and then the view is shown the sources
        // again so the row rebinds with the new pages.
        FiatFundItem fundItem = sources.get(index);
        fundItem.documents.clear();
        fundItem.documents.addAll(pages);
        fundItem.imageSource = imageSource;
        getView().showSources(sources);
    }

    public void updateSource(FiatFundItem source, int index) {
        FiatFundItem existing = sources.get(index);
        existing.detailedText = source.detailedText;
        // The incoming documents list object is taken over, not copied element by element.
        existing.documents = source.documents;
        existing.fundType = source.fundType;
        existing.imageSource = source.imageSource;
        existing.checked = source.checked;
    }

    public void setMonthlyIncome(OtherInfo monthlyIncome) {
        // The value is only stored here; the spinner keeps its own display, and validation waits
        // for updateSelection or onSave.
        fund.monthlyIncome = monthlyIncome;
    }

    private boolean validate(boolean silent) {
        // render and updateSelection pass silent as true and onSave passes false; in both cases an
        // invalid result goes to showErrors.
        final ValidationResult result = ProfileFieldMapper.buildFiatSourceFields(fund, silent);

        if (result.isValid()) return true;

        getView().showErrors(result);
        return false;
    }
}
