/*
 * Carries the three setting strings cset, mset and lset as an outgoing value, built only through
 * its Builder; VatSetting.createSettingOutTO fills it from a VAT setting.
 */
package com.solrelor.register.components.objects.account.settings;

public class SettingOutTO {
    private String cset;
    private String mset;
    private String lset;

    private SettingOutTO(Builder builder) {
        cset = builder.cset;
        mset = builder.mset;
        lset = builder.lset;
    }


    /**
     * Each method stores one value and returns this builder for chaining; build copies the current
     * values into a new instance, and unset values stay null.
     */
    public static final class Builder {
        private String cset;
        private String mset;
        private String lset;

        public Builder cset(String val) {
            cset = val;
            return this;
        }

        public Builder mset(String val) {
            mset = val;
            return this;
        }

        public Builder lset(String val) {
            lset = val;
            return this;
        }

        public SettingOutTO build() {
            return new SettingOutTO(this);
        }
    }
}
