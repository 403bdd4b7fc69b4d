/*
 * Carries an email address, a locale and an optional config number, set through the nested Builder
 * and copied into protected fields that have no getters. config is a boxed Integer, so it stays
 * null unless Builder.config is called, where a primitive would default to 0.
 */
package com.solrelor.register.components.objects.other;

public class SendCheckTO {

    protected String email;

    protected String locale;

    protected Integer config;

    private SendCheckTO(Builder builder) {
        email = builder.email;
        locale = builder.locale;
        config = builder.config;
    }

    public static final class Builder {
        private String email;
        private String locale;
        private Integer config;

        public Builder() {
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder locale(String val) {
            locale = val;
            return this;
        }

        public Builder config(Integer val) {
            config = val;
            return this;
        }

        public SendCheckTO build() {
            return new SendCheckTO(this);
        }
    }
}
