/*
 * Shows the country list through BaseListActivity, which calls back for titles, item names and
 * taps. Every tap or selection goes to CountryPresenter, which was built with the
 * blockRedCountries flag from the intent. The presenter answers through returnResult.
 */
package com.zentano.sdk.ui.base.country;

import android.content.Context;
import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.mvp.presenter.list.BaseListActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;

/**
 * Country picker. The chosen country goes back under "EXTRAS_KEY_COUNTRY"; with blockRedCountries
 * a country closed to verification is refused.
 */
public class CountryListActivity extends BaseListActivity<Country2> implements CountryPresenter.CountryView {

    private CountryPresenter presenter;

    public static Intent createIntent(Context context, boolean blockRedCountries) {
        Intent intent = new Intent(context, CountryListActivity.class);
        // The key is read again in createPresenter; when the extra is absent, it defaults to
        // false.
        intent.putExtra("KEY_BLOCK_RED", blockRedCountries);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_country;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter field is assigned in the same expression, because the click handlers below
        // call it and need it set.
        return presenter = new CountryPresenter(getIntent().getBooleanExtra("KEY_BLOCK_RED", false));
    }

    @Override
    protected int getSuggestTextResId() {
        return R.string.zn__suggest_country_by_ip;
    }

    @Override
    protected int getListTitleResId() {
        return R.string.zn__list_of_countries;
    }

    @Override
    protected void onItemClicked(Country2 item) {
        // A click and a selection take the same path, so both end in selectCountry.
        presenter.selectCountry(item);
    }

    @Override
    protected void onItemSelected(Country2 item) {
        presenter.selectCountry(item);
    }

    @Override
    protected String getItemName(Country2 item) {
        return item.name;
    }

    @Override
    public void returnResult(Country2 country) {
        Intent intent = new Intent();
        // Country2 must be Parcelable or Serializable for this putExtra overload to compile and
        // the result to reach the caller.
        intent.putExtra("EXTRAS_KEY_COUNTRY", country);
        // Only sets the result; this method does not finish the activity.
        setResult(RESULT_OK, intent);
    }
}
