/*
 * Shows the crypto source-of-funds step: a plan switch above a container of checkbox rows, one row
 * per crypto source type, all driven by CryptoFundsPresenter. The presenter pushes state in
 * through setPlanChecked, setContainerVisible and showSources. Switch flips, row edits, field
 * selection and the next button flow back out through setPlanSelected, updateItem, updateSelection
 * and onSave. Rows are built once per type and only rebound on later renders. A valid save comes
 * back as showStageData, which submits the step to the stage listener.
 */
package com.zentano.sdk.ui.stages.sourceoffunds.crypto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.dto.CheckboxItem;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.CheckboxWithDetails;
import com.zentano.sdk.ui.custom.SmartSwitch;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationError;

import java.util.List;
import java.util.Locale;

public class CryptoFundsFragment extends StageFragment implements CryptoFundsPresenter.CryptoFundsView {

    private LinearLayout sourceContainer;
    private CryptoFundsPresenter presenter;
    private SmartSwitch planSwitch;

    @Override
    public void setContainerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden row list takes no space below the switch.
        sourceContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNextClicked() {
        presenter.onSave();
    }

    @Override
    protected void onFieldSelected(ActionType action) {
        presenter.updateSelection();
    }

    @Override
    protected void setupViews() {
        planSwitch = findView(R.id.idntPlanToDepositSwitcher);
        sourceContainer = findView(R.id.idntListItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_crypto_funds;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("SOF_CRYPTO_STEP");
        // Each flip goes to setPlanSelected, which clears every item when the plan is turned off
        // and then renders again.
        planSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                presenter.setPlanSelected(isChecked));
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_crypto_funds;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in the field as well as returned, so the view callbacks below
        // reach the same instance.
        return presenter = new CryptoFundsPresenter(stageData);
    }

    public static CryptoFundsFragment newInstance(final RequestSource requestSource, final StageStep step, final StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        final CryptoFundsFragment fragment = new CryptoFundsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void restoreState(final Bundle savedInstanceState) {
    }

    @Override
    public void showSources(List<CheckboxItem> sources) {
        for (final CheckboxItem information : sources) {
            CheckboxWithDetails view = findItemView(information);
            // This is the item's position in the presenter's list, captured by the row callback
            // when the row is first created; updateItem writes back into items at this position.
            final int index = sources.indexOf(information);

            // Rows are matched by type name, so only types without a row get a new view; existing
            // rows are just rebound below.
            if (view == null) {
                view = new CheckboxWithDetails(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setCallback((checkbox, item) -> presenter.updateItem(item, index));

                // The action tag ends in the type name upper-cased with Locale.ROOT, so a type
                // named "mining" gives SOURCE_OF_CRYPTO_FUNDS_DETAILED_TIME_MINING.
                bindActions(view, "SOURCE_OF_CRYPTO_FUNDS_DETAILED_TIME_" + information.type.name.toUpperCase(Locale.ROOT));
                // The detail view is registered under the detailed-item field for this type, so
                // errors for that detail land on it.
                registerField(ActionType.of(ActionType.DocumentField.SOURCE_OF_CRYPTO_FUND_ITEM_DETAILED, information.type), view.getDetailedView());
                sourceContainer.addView(view);
            }

            view.bind(information);
        }
    }

    @Override
    public void setPlanChecked(final boolean checked) {
        planSwitch.setCheckedSilently(checked, false);
    }

    private CheckboxWithDetails findItemView(CheckboxItem information) {
        for (int i = 0; i < sourceContainer.getChildCount(); i++) {
            final View childAt = sourceContainer.getChildAt(i);
            if (childAt instanceof CheckboxWithDetails) {
                CheckboxWithDetails checkboxWithDetails = (CheckboxWithDetails) childAt;
                if (checkboxWithDetails.getType().name.equals(information.type.name))
                    return checkboxWithDetails;
            }
        }

        return null;
    }

    @Override
    public void showStageData(final StageData stageData) {
        stageListener.submitStep(step, stageData);
    }

    @Override
    public void showFieldError(ActionType action, ValidationError error) {
        // The SOURCE_OF_CRYPTO_FUNDS key gets a warning dialog instead of an inline error; every
        // other key falls through to the base handling.
        switch (action.key) {
            case SOURCE_OF_CRYPTO_FUNDS:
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
        dialog.setMessage(R.string.zn__label_source_crypto_funds_nothing_selected);
        dialog.setPositiveButton(R.string.zn__dialog_button_ok,(d,which) -> dialog.dismiss());
        dialog.setWarningType();
        showDialog(dialog);
    }
}
