package com.solrelor.register.ui.pages.registration.views;

/**
 * Other countries' rates are percents up to 100, with up to two decimals.
 */
public class InternationalVatRateInputFilter extends VatRateInputFilter {
    @Override
    protected boolean isValidRate(String text) {
        return text.matches("\\d{1,3}([.,]\\d{0,2})?") && Double.parseDouble(text.replace(',', '.')) <= 100;
    }
}
