/*
 * Screen for the country, region, sub-region and tax number of residence, acting as the view for
 * ResidencyPresenter. Taps on the three spinners go to the presenter, which asks this fragment to
 * open a list activity. The picked value returns through onActivityResult and is handed to the
 * presenter, which then pushes values, editability and visibility back through the ResidencyView
 * setters. Each list opening starts a Timer2, and that timer is stopped when the activity returns
 * with any result. restoreState configures the views that setupViews looks up, so setupViews must
 * have run first.
 */
package com.zentano.sdk.ui.stages.residency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.country.CountryListActivity;
import com.zentano.sdk.ui.base.regions.RegionListActivity;
import com.zentano.sdk.ui.base.regions.SubRegionListActivity;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.ArrayList;
import java.util.List;

public class ResidencyFragment extends StageFragment implements ResidencyPresenter.ResidencyView {
    /**
     * Distinct request codes let onActivityResult tell the three list activities apart.
     */
    private static final int REQUEST_COUNTRY = 1000;
    private static final int REQUEST_REGION = 1100;
    private static final int REQUEST_SUB_REGION = 1200;

    private SmartSpinner<Country2> countrySpinner;
    private SmartSpinner<Region> regionSpinner;
    private SmartSpinner<Region> subRegionSpinner;
    private SmartEditText tinInput;
    private ResidencyPresenter presenter;
    private Timer2 countryTimer;
    private Timer2 regionTimer;
    private Timer2 subRegionTimer;

    /**
     * Creates the fragment with the request source, step and stage data stored as serializable
     * arguments under fixed string keys.
     */
    public static ResidencyFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        ResidencyFragment fragment = new ResidencyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_residence;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The typed field is kept so that the fragment callbacks can reach presenter methods that
        // BasePresenter does not declare.
        return presenter = new ResidencyPresenter(stageData);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Each spinner shows its item's name field as the displayed title.
        countrySpinner.setTitle(c -> c.name);
        regionSpinner.setTitle(r -> r.name);
        subRegionSpinner.setTitle(r -> r.name);
        countrySpinner.setRules(ValidationRules.countryRules());
        regionSpinner.setRules(ValidationRules.regionRules());
        subRegionSpinner.setRules(ValidationRules.subRegionRules());
        tinInput.setRules(ValidationRules.tinRules());

        // Each input is registered under its residence field key, the same way QuestionAdapter
        // registers its answer spinners.
        registerField(ActionType.of(ActionType.DocumentField.RESIDENCE_COUNTRY), countrySpinner);
        registerField(ActionType.of(ActionType.DocumentField.RESIDENCE_REGION), regionSpinner);
        registerField(ActionType.of(ActionType.DocumentField.RESIDENCE_SUB_REGION), subRegionSpinner);
        registerField(ActionType.of(ActionType.DocumentField.RESIDENCE_SSN), tinInput);

        // The first three calls receive a Timer2 through the lambda and store it in the matching
        // field; the open methods start that timer and onActivityResult stops it. The TIN input is
        // bound directly instead.
        bindActions(timer -> countryTimer = timer, "COUNTRY_TIME");
        bindActions(timer -> regionTimer = timer, "REGION_TIME");
        bindActions(timer -> subRegionTimer = timer, "SUB_REGION_TIME");
        bindActions(tinInput, "SSN_TIME");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_residency;
    }

    @Override
    protected void setupViews() {
        countrySpinner = (SmartSpinner) findView(R.id.idntCountryInput);
        regionSpinner = (SmartSpinner) findView(R.id.idntRegionInput);
        subRegionSpinner = (SmartSpinner) findView(R.id.idntSubRegionInput);
        tinInput = (SmartEditText) findView(R.id.idntTINInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result selects a value. Any result stops the matching timer.
        if (resultCode != Activity.RESULT_OK) {
            // For a cancelled pick, only the timer stops; the presenter is not called, so it keeps
            // its current value.
            if (requestCode == REQUEST_COUNTRY) countryTimer.stop();
            if (requestCode == REQUEST_REGION) regionTimer.stop();
            if (requestCode == REQUEST_SUB_REGION) subRegionTimer.stop();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY: {
                    Country2 country = (Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY");
                    // The presenter is told first, so dependent fields are reset and the view
                    // refreshed before the timer stops.
                    presenter.onCountrySelected(country);
                    countryTimer.stop();
                }
                break;
                case REQUEST_REGION: {
                    Region region = (Region) data.getSerializableExtra("EXTRAS_CODE_REGION");
                    presenter.onRegionSelected(region);
                    regionTimer.stop();
                }
                break;
                case REQUEST_SUB_REGION: {
                    // Region and sub-region results share one extra key, so the request code alone
                    // decides which presenter method receives the value.
                    Region subRegion = (Region) data.getSerializableExtra("EXTRAS_CODE_REGION");
                    presenter.onSubRegionSelected(subRegion);
                    subRegionTimer.stop();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("COUNTRY_OF_RESIDENCE");

        // The listeners are set on each resume, and all of them forward straight to the presenter.
        countrySpinner.setOnClickListener(() -> presenter.onCountryClicked());
        regionSpinner.setOnClickListener(() -> presenter.onRegionClicked());
        subRegionSpinner.setOnClickListener(() -> presenter.onSubRegionClicked());
        // Each text change only updates the presenter's data; no refresh or validation follows.
        tinInput.setOnTextChangedListener(s -> presenter.onTinChanged(s));
    }

    @Override
    public void setCountry(Country2 country, boolean editable) {
        countrySpinner.setValue(country);
        countrySpinner.setEditable(editable);
    }

    @Override
    public void setRegion(Region region, boolean editable) {
        regionSpinner.setValue(region);
        regionSpinner.setEditable(editable);
    }

    @Override
    public void setRegionVisible(boolean visible) {
        regionSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubRegion(Region subRegion, boolean editable) {
        subRegionSpinner.setValue(subRegion);
        subRegionSpinner.setEditable(editable);
    }

    @Override
    public void setSubRegionVisible(boolean visible) {
        subRegionSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTin(String tin, boolean editable) {
        tinInput.applyText(tin, false);
        tinInput.setEditable(editable);
    }

    @Override
    public void setTinVisible(boolean visible) {
        tinInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openCountryList() {
        startActivityForResult(CountryListActivity.createIntent(getContext(), true), REQUEST_COUNTRY);
        countryTimer.start();
    }

    @Override
    public void openRegionList(Country2 country) {
        startActivityForResult(RegionListActivity.createIntent(getContext(), country), REQUEST_REGION);
        regionTimer.start();
    }

    @Override
    public void showSubRegions(List<Region> subRegions) {
        // The list is copied into an ArrayList before it goes into the intent.
        startActivityForResult(SubRegionListActivity.createIntent(getContext(), new ArrayList<>(subRegions)), REQUEST_SUB_REGION);
        subRegionTimer.start();
    }

    @Override
    protected void onFieldSelected(ActionType action) {
        // Any field selection, whatever its action, makes the presenter validate all fields again.
        presenter.onResidencyCountryShown();
    }

    @Override
    protected void onNextClicked() {
        // The presenter validates first and passes the stage data on only when validation
        // succeeds.
        presenter.onSubmit();
    }
}
