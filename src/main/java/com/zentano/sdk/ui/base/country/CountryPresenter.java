/*
 * Presenter for country selection. It loads the country list and the user's info in one zipped
 * request keyed by the view's locale, preselects the user's country and shows the list. A chosen
 * country is then either returned to the view, which finishes, or reported as a
 * RedCountryException when red countries are blocked.
 */
package com.zentano.sdk.ui.base.country;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.exceptions.RedCountryException;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.selection.PresenterView;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.InfoInteractor;

public class CountryPresenter extends BasePresenter<CountryPresenter.CountryView> {
    private final boolean blockRedCountries;

    CountryPresenter(boolean blockRedCountries) {
        this.blockRedCountries = blockRedCountries;
    }

    private void loadCountries() {
        // Both requests run together and the callback receives both results; the default item is
        // set before the items are shown.
        executeZipWithCancel(new CountryRequest(getView().getLocale()), new InfoInteractor(getView().getLocale()), (items, userInfo) -> {
            getView().setDefaultItem(userInfo.country);
            getView().setItems(items.getCountries());
        });
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        // Loading is started from saveState, and each call issues a new request.
        loadCountries();
    }

    public void selectCountry(Country2 country) {
        // With blocking off, red countries are returned like any other.
        if (blockRedCountries && country.isRed) {
            errorHandler.handle(new RedCountryException());
        } else {
            getView().deliverResult(country);
            getView().finish();
        }
    }

    public interface CountryView extends PresenterView<Country2> {
    }
}
