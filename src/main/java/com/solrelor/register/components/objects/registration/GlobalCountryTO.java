/*
 * Country reference holding a country code, a name and a currency code, built through the nested
 * Builder or the russia factory. getCountry_name asks Util.getStringResourceByName for the
 * resource named CTRY_ plus the code, caches the result in country_name_translated and falls back
 * to the raw name; toString returns that display name. equals and hashCode use the code, raw name
 * and currency only, so the cached translation never affects equality.
 */
package com.solrelor.register.components.objects.registration;

import android.text.TextUtils;

import com.privevex.common.util.Util;

/**
 * глобальная ссылка на страну
 */
// доступ ко всем полям отсюда в разных форматах должен быть через методы этого класса
public class GlobalCountryTO {

    // префикс для совпадения со структурой ресурсов в файле strings.xml для перевода
    private static final String RES_PREFIX = "CTRY_";

    String country_code;

    String country_name;

    /**
     * Filled lazily by getCountry_name and not copied by the constructor, so each new instance
     * resolves its translation on first use.
     */
    String country_name_translated = null;

    String currency_code;

    private GlobalCountryTO(final Builder builder) {
        country_code = builder.country_code;
        country_name = builder.country_name;
        currency_code = builder.currency_code;
    }

    public static final class Builder {

        private String country_code;
        private String country_name;
        private String currency_code;

        public Builder() {
        }

        public Builder country_code(final String val) {
            country_code = val;
            return this;
        }

        public Builder country_name(final String val) {
            country_name = val;
            return this;
        }

        public Builder currency_code(final String val) {
            currency_code = val;
            return this;
        }

        public GlobalCountryTO build() {
            return new GlobalCountryTO(this);
        }
    }

    public static GlobalCountryTO russia() {
        return new Builder().country_code("RU").country_name("Russia")
                .currency_code("RUB").build();
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_name() {
        // If both the resource and country_name are empty the cache stays empty and the lookup
        // repeats on every call.
        if (TextUtils.isEmpty(country_name_translated)) {
            // переведём полученное название если есть в strings
            final String cnt = Util.getStringResourceByName(getResourceName());
            this.country_name_translated = TextUtils.isEmpty(cnt) ? country_name : cnt;
        }
        return country_name_translated;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    private final String getResourceName() {
        // For country code RU this gives CTRY_RU; a null code gives CTRY_null through string
        // concatenation.
        return RES_PREFIX + this.getCountry_code();
    }

    @Override
    public String toString() {
        return getCountry_name();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GlobalCountryTO that = (GlobalCountryTO) o;

        // Dereferences the fields directly, so country_code, currency_code and country_name must
        // be non-null for equals and hashCode to work.
        if (!country_code.equals(that.country_code)) {
            return false;
        }
        if (!currency_code.equals(that.currency_code)) {
            return false;
        }
        return country_name.equals(that.country_name);

    }

    @Override
    public int hashCode() {
        int result = country_code.hashCode();
        result = 31 * result + country_name.hashCode();
        result = 31 * result + currency_code.hashCode();
        return result;
    }
}
