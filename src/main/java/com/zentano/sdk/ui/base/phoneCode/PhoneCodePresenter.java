/*
 * Builds the phone-code list for PhoneCodeListActivity. It runs a country request and an info
 * request and combines their results in one callback. It flattens each country's codes into
 * PhoneCode rows and hands them to the view. Loading starts from saveState, after the base state
 * is saved, and selectCountry ends the flow by delivering the code and finishing the view.
 */
package com.zentano.sdk.ui.base.phoneCode;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.PhoneCode;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.list.PresenterView;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.InfoInteractor;

import java.util.ArrayList;
import java.util.List;

public class PhoneCodePresenter extends BasePresenter<PhoneCodePresenter.PhoneCodeView> {
    PhoneCodePresenter() {
    }

    private void loadCountries() {
        // Both tasks are built with the view's locale, so getView() must be non-null when the load
        // starts; the lambda gets both results at once.
        executeZipWithCancel(new CountryRequest(getView().getLocale()),
                new InfoInteractor(getView().getLocale()),
                (response, info) -> {
                     List<PhoneCode> codes = new ArrayList<>();
                        for (Country2 country : response.getCountries()) {
                            // Each code becomes its own row: a country with two codes gives two
                            // rows, and a country with none gives no row. Order follows the
                            // response.
                            for (String code : country.phoneCodes) {
                                codes.add(new PhoneCode(code, country));
                            }
                        }
                        getView().showItems(codes);
                });
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        loadCountries();
    }

    /**
     * Delivers the result before finishing, so the result is set while the activity is still open.
     */
    public void selectCountry(PhoneCode code) {
        getView().deliverResult(code);
        getView().finish();
    }

    public interface PhoneCodeView extends PresenterView<PhoneCode> {

    }
}
