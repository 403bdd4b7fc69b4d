/*
 * Runs a drill-down address picker. ZipSelectPresenter decides what to show, and each list level
 * is a ZipSearchFragment placed through showFragment. When a fragment reports a pick, the
 * presenter does one of two things. It may load child addresses, which arrive as a new fragment on
 * the back stack with search off. Or it loads the address details, which end the activity through
 * returnAddress.
 */
package com.zentano.sdk.ui.stages.address.addressDocument.zipCode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the zip search flow. Each address level is a ZipSearchFragment, and the flow ends with
 * RESULT_OK and the chosen AddressInfo under "EXTRAS_KEY_ADDRESS".
 */
public class ZipSearchActivity extends BaseActivity implements
        ZipSelectPresenter.ZipSelectView, ZipSearchListener {

    private ZipSelectPresenter presenter;

    /**
     * Stores the initial list as an ArrayList so it fits a Serializable extra; createPresenter
     * reads back only the list and the query.
     */
    public static Intent createIntent(
            Context context, RequestSource source, String query, List<AddressItem> addresses,
            boolean searchEnabled) {
        Intent intent = new Intent(context, ZipSearchActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        intent.putExtra("KEY_ADDRESSES", new ArrayList<>(addresses));
        intent.putExtra("KEY_SEARCH", searchEnabled);
        intent.putExtra("KEY_SEARCH_TEXT", query);
        return intent;
    }

    @Override
    protected void setupViews() {
        // No views
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_zip_search;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_zip_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Unchecked cast: the extra must hold a list of AddressItem, as createIntent puts it.
        List<AddressItem> addresses =
                (List<AddressItem>) getIntent().getSerializableExtra("KEY_ADDRESSES");
        String query = getIntent().getStringExtra("KEY_SEARCH_TEXT");
        presenter = new ZipSelectPresenter(addresses, query);
        return presenter;
    }

    @Override
    public void showAddresses(
            List<AddressItem> addresses, String query, boolean searchEnabled, boolean addToBackStack) {
        ZipSearchFragment fragment = ZipSearchFragment.newInstance(addresses, query, searchEnabled);
        showFragment(fragment, addToBackStack);
    }

    @Override
    public void onAddressPicked(AddressItem address, String query) {
        presenter.selectAddress(address, query);
    }

    /**
     * Only shows the back button; the presenter's restoreState shows the first list.
     */
    @Override
    protected void restoreState(Bundle restoredState) {
        setBackButtonVisible(true);
    }

    @Override
    public void returnAddress(AddressInfo address) {
        Intent data = new Intent();
        data.putExtra("EXTRAS_KEY_ADDRESS", address);
        setResult(RESULT_OK, data);
        finish();
    }
}
