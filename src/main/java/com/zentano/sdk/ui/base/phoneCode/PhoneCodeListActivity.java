/*
 * Screen that lists every country phone code and returns the one the user picks. The presenter
 * loads the countries and pushes one row per code into the list. A tap or a selection is handed to
 * the presenter, which delivers the code and closes the screen. returnResult stores the code as
 * the activity result under "EXTRAS_KEY_COUNTRY_CODE".
 */
package com.zentano.sdk.ui.base.phoneCode;

import android.content.Context;
import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.PhoneCode;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.list.BaseListActivity;

public class PhoneCodeListActivity extends BaseListActivity<PhoneCode> implements PhoneCodePresenter.PhoneCodeView {
    /**
     * Set only inside createPresenter, so it is null until the base class calls that method.
     */
    private PhoneCodePresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneCodeListActivity.class);
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_country_code;
    }

    @Override
    protected BasePresenter createPresenter() {
        return presenter = new PhoneCodePresenter();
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
    protected void onItemClicked(PhoneCode item) {
        // A click and a selection take the same path, so both deliver the code and close the
        // screen.
        presenter.selectCountry(item);
    }

    @Override
    protected String getItemName(PhoneCode item) {
        // Null-safe, so a null item is shown with a null name and does not throw.
        return item == null ? null : item.getName();
    }

    @Override
    protected void onItemSelected(PhoneCode item) {
        presenter.selectCountry(item);
    }

    @Override
    public void returnResult(PhoneCode code) {
        Intent intent = new Intent();
        // Callers must read the result with this exact key, because the PhoneCode is stored as the
        // extra value.
        intent.putExtra("EXTRAS_KEY_COUNTRY_CODE", code);
        setResult(RESULT_OK, intent);
    }
}
