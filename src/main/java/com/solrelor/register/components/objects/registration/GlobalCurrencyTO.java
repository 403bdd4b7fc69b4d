/*
 * Currency reference wrapping a single currency code, created through defaultCurrency, which uses
 * USD, through fromCurrencyCode, or through the nested Builder. toString returns the bare code,
 * and equals and hashCode depend only on currency_code.
 */
package com.solrelor.register.components.objects.registration;

/**
 * глобальная ссылка на валюту, по умолчанию USD
 */
// доступ ко всем полям отсюда в разных форматах должен быть через методы этого класса
public class GlobalCurrencyTO {

    public static final String CURRENCY_CODE_USD = "USD";

    String currency_code;

    public static GlobalCurrencyTO defaultCurrency() {
        return new Builder().currency_code(CURRENCY_CODE_USD).build();
    }

    /**
     * The code is stored as passed with no validation; a null code is accepted here but makes
     * equals and hashCode throw NullPointerException later.
     */
    public static GlobalCurrencyTO fromCurrencyCode(final String currencyCode) {
        return new Builder().currency_code(currencyCode)
                .build();
    }

    private GlobalCurrencyTO(final Builder builder) {
        currency_code = builder.currency_code;
    }

    public static final class Builder {

        private String currency_code;

        public Builder currency_code(final String val) {
            currency_code = val;
            return this;
        }

        public GlobalCurrencyTO build() {
            return new GlobalCurrencyTO(this);
        }
    }

    public String getCurrency_code() {
        return currency_code;
    }

    @Override
    public String toString() {
        return currency_code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GlobalCurrencyTO that = (GlobalCurrencyTO) o;

        return currency_code.equals(that.currency_code);

    }

    @Override
    public int hashCode() {
        // Combines the code's hash with itself, so instances with equal codes always hash alike,
        // matching equals.
        int result = currency_code.hashCode();
        result = 31 * result + currency_code.hashCode();
        return result;
    }
}
