/*
 * Loads and filters the regions of one country for RegionListActivity. It combines a country
 * request with an info request. When the info names the same country as the current one, its
 * regions go to the view, and then the response's regions for the country always follow. Selection
 * rejects restricted regions through the error handler and otherwise delivers the region and
 * closes the view.
 */
package com.zentano.sdk.ui.base.regions;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.exceptions.RedStateException;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.list.PresenterView;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.InfoInteractor;

public class RegionPresenter extends BasePresenter<RegionPresenter.RegionView> {
    private final Country2 country;

    RegionPresenter(Country2 country) {
        this.country = country;
    }

    private void loadRegions() {
        executeZipWithCancel(new CountryRequest(getView().getLocale()),
                new InfoInteractor( getView().getLocale()),
                (response, info) -> {
                   // Countries are matched by code; currentCountry is checked for null first, and
                   // country.code must be non-null.
                   if (info.currentCountry != null && info.currentCountry.code.equals(country.code)) {
                       getView().showItems(info.regions);
                   }

                   getView().showItems(response.getRegions(country));
                });
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        loadRegions();
    }

    void selectRegion(Region region) {
        // A restricted region does not close the screen: the RedStateException goes to
        // errorHandler, and the user stays on the list.
        if (region.restricted) {
            errorHandler.handle(new RedStateException());
        } else {
            getView().deliverResult(region);
            getView().finish();
        }
    }


    public interface RegionView extends PresenterView<Region> {

    }
}
