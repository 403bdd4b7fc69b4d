/*
 * Builds one checkbox and one text field for each withdrawal destination held in the stage data.
 * Each pair is bound directly to its destination object, so edits change that object in place. On
 * Next, the edited withdrawal info is validated through ProfileFieldMapper. If it is valid, it is
 * stored back on the stage data and the step is submitted; otherwise the errors are shown. When
 * the stage data has no withdrawal info, an empty WithdrawalInfo is used instead.
 */
package com.zentano.sdk.ui.stages.profile.sourceoffunds.withdrawal;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.WithdrawalDestination;
import com.zentano.sdk.dto.WithdrawalInfo;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

/** Where funds will be withdrawn to: a check and a details field per destination the server offers. */
public class WithdrawalFragment extends StageFragment {

    private LinearLayout container;
    /**
     * Holds either the stage data's own object or a fresh one. The listeners below write into its
     * destinations, and onNextClicked validates it and stores it.
     */
    private WithdrawalInfo withdrawal;

    public static WithdrawalFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        WithdrawalFragment fragment = new WithdrawalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        container = findView(R.id.idntWithdrawalList);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // A fresh WithdrawalInfo is attached to the stage data only after validation passes in
        // onNextClicked.
        withdrawal = stageData.withdrawal != null ? stageData.withdrawal : new WithdrawalInfo();
        for (WithdrawalDestination destination : withdrawal.destinations) {
            // A destination with a disabled key gets no row but stays in the list that is later
            // validated. A destination with no key is shown with an empty title.
            if (destination.key != null && !destination.key.isEnabled()) continue;
            CheckBox check = new CheckBox(getContext());
            check.setText(destination.key == null ? "" : destination.key.title);
            check.setChecked(destination.selected);
            EditText details = new EditText(getContext());
            details.setText(destination.value);
            // The check state is written straight onto the destination, so Next needs no separate
            // read-back of the views.
            check.setOnCheckedChangeListener((v, checked) -> destination.selected = checked);
            details.addTextChangedListener(new android.text.TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable s) {
                    // An empty field stores null rather than an empty string, and any other text
                    // is stored trimmed, so "  abc " becomes "abc". A field holding only spaces is
                    // not empty, so it stores an empty string.
                    destination.value = s.length() == 0 ? null : s.toString().trim();
                }
            });
            // The checkbox is added first and its details field right after it, so each pair stays
            // together in the container.
            container.addView(check);
            container.addView(details);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_withdrawal;
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_withdrawal;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onNextClicked() {
        // Validation runs over the whole withdrawal object, including destinations that were
        // skipped above because of a disabled key.
        ValidationResult result = ProfileFieldMapper.buildWithdrawalFields(withdrawal, false);
        if (result.isValid()) {
            stageData.withdrawal = withdrawal;
            stageListener.submitStep(step, stageData);
        } else {
            showErrors(result);
        }
    }

    @Override
    protected void onFieldSelected(ActionType field) {
    }
}
