package com.solrelor.register.ui.pages.registration.views;

/**
 * Russian rates are whole percents below 100.
 */
public class RussianVatRateInputFilter extends VatRateInputFilter {
    @Override
    protected boolean isValidRate(String text) {
        return text.matches("\\d{1,2}");
    }
}
