/*
 * View contract for the first registration screen: the implementer fills country, currency and
 * time-zone pickers, each from a list plus a preselected default, and is told when registration
 * succeeds.
 */
package com.solrelor.register.ui.viewimpl.registration;

import com.solrelor.register.components.CustomTimeZone;
import com.solrelor.register.components.objects.registration.GlobalCountryTO;
import com.solrelor.register.components.objects.registration.GlobalCurrencyTO;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface RegistrationView extends BaseView {

    void showCountryList(List<GlobalCountryTO> countryList, GlobalCountryTO defCountryTo);

    void showCurrencyList(List<GlobalCurrencyTO> currencyList, GlobalCurrencyTO defCurrencyTo);

    void showTimeZoneList(List<CustomTimeZone> timeZones, CustomTimeZone defTimeZone);

    void registrationSuccess();
}
