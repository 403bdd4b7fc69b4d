/*
 * Drives the levels of the address picker. On a fresh start it shows the initial list, and for
 * each picked item it either searches the item's children or loads the item's full details for the
 * view to return.
 */
package com.zentano.sdk.ui.stages.address.addressDocument.zipCode;

import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.DocumentListInteractor;
import com.zentano.sdk.task.StageResultInteractor;
import com.zentano.sdk.imaging.StateBundle;

import java.util.List;

public class ZipSelectPresenter extends BasePresenter<ZipSelectPresenter.ZipSelectView> {


    private List<AddressItem> addresses;
    private String query;


    public interface ZipSelectView extends BaseView {

        void returnAddress(AddressInfo address);

        void showAddresses(List<AddressItem> addresses, String query, boolean searchEnabled,
                           boolean addToBackStack);
    }


    ZipSelectPresenter(List<AddressItem> addresses, String query) {
        this.addresses = addresses;
        this.query = query;
    }

    public void loadAddressDetails(AddressItem item) {
        executeWithCancel(new StageResultInteractor(getView().getLocale(), item.id),
                address -> getView().returnAddress(address));
    }

    public void searchAddresses(AddressItem item, String query) {
        executeWithCancel(new DocumentListInteractor(item.id, query),
                addresses -> getView().showAddresses(addresses, null, false, true));
    }

    /**
     * Items with children open another level, searched by the item id and the current query; leaf
     * items load their details using the view's locale.
     */
    public void selectAddress(AddressItem item, String query) {
        if (item.hasChildren) {
            searchAddresses(item, query);
        } else {
            loadAddressDetails(item);
        }
    }

    @Override
    public void restoreState(StateBundle savedState) {
        super.restoreState(savedState);

        if (savedState == null) {
            // With no saved state, the initial list is shown with search on and no back-stack
            // entry; with saved state nothing is shown here.
            getView().showAddresses(addresses, query, true, false);
        }
    }
}
