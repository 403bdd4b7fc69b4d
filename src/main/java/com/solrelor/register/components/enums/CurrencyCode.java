/*
 * Supported currencies by three-letter code with a marker string resource, linking each to a
 * Currency record from Currencies. getByCode maps a code string to a constant, while getCurrency
 * and getCurrencyList resolve constants to Currency objects through Currencies.getByCurrencyCode3.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;

import java.util.ArrayList;
import java.util.List;

public enum CurrencyCode {
    RUB("RUB", R.string.rus_mark),
    VND("VND", R.string.vie_mark),
    IDR("IDR", R.string.ind_mark),
    THB("THB", R.string.tha_mark),
    MYR("MYR", R.string.mal_mark),
    PHP("PHP", R.string.phi_mark),
    MWK("MWK", R.string.mk_mark),
    USD("USD", R.string.us_mark),
    EUR("EUR", R.string.eur_mark);

    final String mCurrencyCode3;
    final int mMarkerRes;

    CurrencyCode(String code3, int markerRes) {
        mCurrencyCode3 = code3;
        mMarkerRes = markerRes;
    }

    public int getMarkerRes() {
        return mMarkerRes;
    }

    public String getCurrencyCode3() {
        return mCurrencyCode3;
    }

    Currency getCurrency() {
        return Currencies.getByCurrencyCode3(getCurrencyCode3());
    }

    /**
     * Comparison is case-sensitive, so "rub" finds nothing; unlike the other lookups in this
     * package, no match returns null, which callers must handle.
     */
    public static CurrencyCode getByCode(String code3) {
        for (CurrencyCode item : values()) {
            if (item.getCurrencyCode3().equals(code3)) {
                return item;
            }
        }

        return null;
    }

    // получаем список по всем возможным валютам
    public static List<Currency> getCurrencyList() {
        List<Currency> currencyList = new ArrayList<>(values().length);

        for (CurrencyCode code : values()) {
            Currency currency = Currencies.getByCurrencyCode3(code.getCurrencyCode3());
            if (currency != null) {
                currencyList.add(currency);
            }
        }

        return currencyList;
    }


}
