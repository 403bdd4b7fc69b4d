/*
 * Screen that shows a list of regions the caller already has and returns the picked one. The list
 * travels in the launch intent. No request is made, because SubRegionPresenter shows the list as
 * given. The result uses the same "EXTRAS_CODE_REGION" key and RESULT_OK as RegionListActivity.
 */
package com.zentano.sdk.ui.base.regions;

import android.content.Context;
import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.list.BaseListActivity;

import java.util.ArrayList;
import java.util.List;

public class SubRegionListActivity extends BaseListActivity<Region> implements SubRegionPresenter.SubRegionView {

    private SubRegionPresenter presenter;

    public static Intent createIntent(Context context, List<Region> regions) {
        Intent intent = new Intent(context, SubRegionListActivity.class);
        // The list is copied into an ArrayList so that the Serializable overload of putExtra
        // applies, which a plain List type would not match.
        intent.putExtra("CODE_REGIONS", new ArrayList<>(regions));
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_counties;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This is an unchecked cast, so it relies on createIntent having stored a list of Region
        // under "CODE_REGIONS".
        List<Region> regions = (List<Region>) getIntent().getSerializableExtra("CODE_REGIONS");
        return presenter = new SubRegionPresenter(regions);
    }

    @Override
    protected int getSuggestTextResId() {
        return R.string.zn__suggest_region_by_ip;
    }

    @Override
    protected int getListTitleResId() {
        // The list heading is always the "provinces" string, whatever the list holds.
        return R.string.zn__list_of_provinces;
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
        intent.putExtra("EXTRAS_CODE_REGION", region);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected String getItemName(Region item) {
        return item.name;
    }
}
