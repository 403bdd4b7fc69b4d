/*
 * Immutable form object filled only through Builder. Each setter stores one value and returns the
 * builder for chaining, and build copies everything into a new RegistrationData. Fields left unset
 * stay null. The field names use snake_case, as country_code, while most builder methods use
 * camelCase.
 */
package com.solrelor.register.components.objects.registration;

/**
 * The sign-up form, sent as the body of the registration request.
 */
public class RegistrationData {

    private String username;
    private String phone;
    private String email;
    private String password;
    private String country_code;
    /**
     * currency_code, promo_code, the two analytics URLs and device have no getter in this class;
     * only the fields hold them.
     */
    private String currency_code;
    private String timezone;
    private String promo_code;
    private String analytics_first_url;
    private String analytics_last_url;
    private DeviceData device;

    /**
     * Private, so Builder.build is the only way to create an instance. It copies the builder's
     * current values, so reusing the builder after build does not change this object.
     */
    private RegistrationData(final Builder builder) {
        username = builder.username;
        phone = builder.phone;
        email = builder.email;
        password = builder.password;
        country_code = builder.country_code;
        currency_code = builder.currency_code;
        timezone = builder.timezone;
        promo_code = builder.promo_code;
        analytics_first_url = builder.analytics_first_url;
        analytics_last_url = builder.analytics_last_url;
        device = builder.device;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getCountryCode() {
        return country_code;
    }

    public String getTimezone() {
        return timezone;
    }

    /**
     * Every setter is optional and may be called in any order or more than once; the last value
     * wins. One builder can produce several objects, each holding the values it had at the moment
     * of build.
     */
    public static final class Builder {
        private String username;
        private String phone;
        private String email;
        private String password;
        private String country_code;
        private String currency_code;
        private String timezone;
        private String promo_code;
        private String analytics_first_url;
        private String analytics_last_url;
        private DeviceData device;

        public Builder username(final String val) {
            username = val;
            return this;
        }

        public Builder phone(final String val) {
            phone = val;
            return this;
        }

        public Builder email(final String val) {
            email = val;
            return this;
        }

        public Builder password(final String val) {
            password = val;
            return this;
        }

        public Builder countryCode(final String val) {
            country_code = val;
            return this;
        }

        public Builder currencyCode(final String val) {
            currency_code = val;
            return this;
        }

        public Builder timezone(final String val) {
            timezone = val;
            return this;
        }

        /**
         * The only builder method named in snake_case; it sets promo_code.
         */
        public Builder promo_code(final String val) {
            promo_code = val;
            return this;
        }

        public Builder analyticsFirstUrl(final String val) {
            analytics_first_url = val;
            return this;
        }

        public Builder analyticsLastUrl(final String val) {
            analytics_last_url = val;
            return this;
        }

        /**
         * The DeviceData reference is shared, not copied, between the builder and every object it
         * builds.
         */
        public Builder device(final DeviceData val) {
            device = val;
            return this;
        }

        public RegistrationData build() {
            return new RegistrationData(this);
        }
    }
}
