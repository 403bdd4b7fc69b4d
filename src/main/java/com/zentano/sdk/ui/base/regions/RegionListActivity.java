/*
 * Screen that lists the regions of one country and returns the chosen Region. The country travels
 * in the launch intent under "KEY_COUNTRY". It is read back for the titles and to build the
 * presenter. Clicks and selections both go to the presenter, and returnResult stores the region
 * under "EXTRAS_CODE_REGION" with RESULT_OK.
 */
package com.zentano.sdk.ui.base.regions;

import android.content.Context;
import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.list.BaseListActivity;

public class RegionListActivity extends BaseListActivity<Region> implements RegionPresenter.RegionView {

    private RegionPresenter presenter;

    /**
     * The activity must be started with this intent, because every later read casts the
     * "KEY_COUNTRY" extra and calls methods on it without a null check.
     */
    public static Intent createIntent(Context context, Country2 country) {
        Intent intent = new Intent(context, RegionListActivity.class);
        intent.putExtra("KEY_COUNTRY", country);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        Country2 country = (Country2) getIntent().getSerializableExtra("KEY_COUNTRY");
        // The title depends on the country: hasStates() true gives the "states" title, and false
        // gives the "provinces" title.
        return country.hasStates() ? R.string.zn__screen_title_states: R.string.zn__screen_title_provinces;
    }

    @Override
    protected BasePresenter createPresenter() {
        Country2 country = (Country2) getIntent().getSerializableExtra("KEY_COUNTRY");
        // The presenter keeps the country so it can pick that country's regions from the loaded
        // response.
        return presenter = new RegionPresenter(country);
    }

    @Override
    protected int getSuggestTextResId() {
        return R.string.zn__suggest_region_by_ip;
    }

    @Override
    protected int getListTitleResId() {
        Country2 country = (Country2) getIntent().getSerializableExtra("KEY_COUNTRY");
        return country.hasStates() ? R.string.zn__list_of_states: R.string.zn__list_of_provinces;
    }

    @Override
    protected void onItemClicked(Region item) {
        presenter.selectRegion(item);
    }

    @Override
    protected void onItemSelected(Region item) {
        presenter.selectRegion(item);
    }

    @Override
    public void returnResult(Region region) {
        Intent intent = new Intent();
        // This is the same key that SubRegionListActivity uses, so a caller can read either
        // screen's result in the same way.
        intent.putExtra("EXTRAS_CODE_REGION", region);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected String getItemName(Region item) {
        return item.name;
    }
}
