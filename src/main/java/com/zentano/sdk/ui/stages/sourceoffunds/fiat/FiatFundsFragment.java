/*
 * Shows the fiat source-of-funds step: a monthly income spinner and a container of fund rows, each
 * of which can be checked, given detail text and given attached document pages, all backed by
 * FiatFundsPresenter. The presenter fills the spinner and rows through setMonthlyIncomeItems,
 * setMonthlyIncome and showSources. Spinner picks, row edits, field selection and the next button
 * go back through setMonthlyIncome, updateSource, updateSelection and onSave. Attaching opens
 * PageListActivity for a result, and the returned pages reach the presenter through
 * onActivityResult and updateImages. A valid save returns as showStageData, which submits the
 * step.
 */
package com.zentano.sdk.ui.stages.sourceoffunds.fiat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.FiatFundItem;
import com.zentano.sdk.dto.OtherInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ImageSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.pageList.PageListActivity;
import com.zentano.sdk.ui.custom.FiatFundView;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationError;
import com.zentano.sdk.verification.ValidationRules;

import java.util.List;

public class FiatFundsFragment extends StageFragment implements FiatFundsPresenter.FiatFundsView {

    private FiatFundsPresenter presenter;
    private SmartSpinner<OtherInfo> monthlyIncomeInput;
    private LinearLayout sourceContainer;

    @Override
    protected void onNextClicked() {
        presenter.onSave();
    }

    @Override
    protected void onFieldSelected(ActionType action) {
        // Any field selection copies the checked rows into the fund's sources and reruns silent
        // validation.
        presenter.updateSelection();
    }

    @Override
    public void setMonthlyIncomeItems(final List<OtherInfo> items) {
        monthlyIncomeInput.setItems(items);
    }

    @Override
    protected void setupViews() {
        monthlyIncomeInput = findView(R.id.idntMonthlyIncomeInput);
        sourceContainer = findView(R.id.idntSOFFContainer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_fiat_funds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the row keeps its previous pages and image
        // source.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // result of the page list opened from a fund item
        if (requestCode == 51106) {
            final List<DocumentAttachment> pages = (List<DocumentAttachment>) data.getSerializableExtra("EXTRAS_PAGES");
            final ImageSource imageSource = (ImageSource) data.getSerializableExtra("EXTRAS_IMAGE_SOURCE");
            // The default is -1 when the extra is absent; updateImages uses the value directly as
            // an index into the presenter's sources.
            final int position = data.getIntExtra("EXTRAS_POSITION", -1);
            // The presenter replaces that item's documents and image source, then calls
            // showSources again so the row rebinds.
            presenter.updateImages(pages, imageSource, position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("SOF_FIAT_STEP");
        // Spinner picks are only stored in the presenter; no validation runs until a field
        // selection or a save.
        monthlyIncomeInput.setOnItemSelectedListener(item -> presenter.setMonthlyIncome(item));
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_fiat_funds;
    }

    @Override
    protected BasePresenter createPresenter() {
        return presenter = new FiatFundsPresenter(stageData);
    }

    public static FiatFundsFragment newInstance(final RequestSource requestSource, final StageStep step, final StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        final FiatFundsFragment fragment = new FiatFundsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSources(List<FiatFundItem> sources) {
        // The whole row build and rebind runs inside runOnActivity, including the rebinds
        // triggered by updateImages.
        runOnActivity(() -> {
            for (final FiatFundItem information : sources) {
                FiatFundView view = findItemView(information);
                // This is the item's position in the presenter's list, captured by both callbacks
                // when the row is created and used by updateSource and as the page list position.
                final int index = sources.indexOf(information);

                // Rows are matched by fund type name, so a repeat showSources rebinds the existing
                // rows instead of adding new ones.
                if (view == null) {
                    view = new FiatFundView(getContext());
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    view.setCallback(new FiatFundView.FiatFundListener() {
                        @Override
                        public void onItemChanged(FiatFundView view, FiatFundItem item) {
                            presenter.updateSource(item, index);
                        }

                        @Override
                        public void onAttachClicked(FiatFundView view, FiatFundItem item) {
                            // Opens the page list with the row's index, current image source and
                            // documents; 51106 is the request code that onActivityResult checks.
                            startActivityForResult(PageListActivity.createIntent(getContext(), getRequestSource(), index, item.imageSource, item.documents), 51106);
                        }
                    });
                    // Only items with a detail get the timed action binding; both fields below are
                    // registered either way.
                    if (information.hasDetail()) {
                        bindActions(view, "SOURCE_OF_FIAT_FUNDS_DETAILED_TIME");
                    }
                    // The row and its detail view are both registered under the fund type (its
                    // code, the FiatFundItem.key its errors are filed under), so errors from either
                    // field go to the matching view.
                    registerField(ActionType.of(ActionType.DocumentField.SOURCE_OF_FIAT_FUND_ITEM, information.fundType), view);
                    registerField(ActionType.of(ActionType.DocumentField.SOURCE_OF_FIAT_FUND_ITEM_DETAILED, information.fundType), view.getDetailedView());
                    sourceContainer.addView(view);
                }

                view.bind(information);
            }
        });
    }

    @Override
    protected void restoreState(final Bundle savedInstanceState) {
        // The spinner is set up here: titles come from each OtherInfo's title, the rules from
        // ValidationRules.forMonthlyIncome, and registration lets monthly income errors show on
        // the spinner.
        monthlyIncomeInput.setTitle(item -> item.title);
        monthlyIncomeInput.setRules(ValidationRules.forMonthlyIncome());
        bindActions(monthlyIncomeInput, "SOURCE_OF_MONTHLY_INCOME_TIME");
        registerField(ActionType.of(ActionType.DocumentField.SOURCE_OF_FIAT_MONTHLY_INCOME), monthlyIncomeInput);
    }

    private FiatFundView findItemView(FiatFundItem item) {
        for (int i = 0; i < sourceContainer.getChildCount(); i++) {
            final View childAt = sourceContainer.getChildAt(i);
            if (childAt instanceof FiatFundView) {
                FiatFundView checkboxWithDetails = (FiatFundView) childAt;
                if (checkboxWithDetails.getType().name.equals(item.fundType.name))
                    return checkboxWithDetails;
            }
        }

        return null;
    }

    @Override
    public void setMonthlyIncome(OtherInfo monthlyIncome, boolean editable) {
        monthlyIncomeInput.selectValue(monthlyIncome, false);
        // Editability follows the presenter's fund.isEditable check for the monthly income field.
        monthlyIncomeInput.setEditable(editable);
    }

    @Override
    public void showStageData(final StageData stageData) {
        stageListener.submitStep(step, stageData);
    }

    @Override
    public void showFieldError(ActionType action, ValidationError error) {
        // SOURCE_OF_FIAT_FUNDS errors become a warning dialog; every other key goes to the base
        // handling.
        switch (action.key) {
            case SOURCE_OF_FIAT_FUNDS:
                showNothingSelectedWarning();
                break;
            default:
                super.showFieldError(action, error);
        }
    }

    private void showNothingSelectedWarning() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setCancelable(true);
        dialog.setTitle(R.string.zn__dialog_title_warning);
        dialog.setMessage(R.string.zn__label_source_fiat_nothing_selected);
        dialog.setPositiveButton(R.string.zn__dialog_button_ok,(d,which) -> dialog.dismiss());
        dialog.setWarningType();
        showDialog(dialog);
    }
}
