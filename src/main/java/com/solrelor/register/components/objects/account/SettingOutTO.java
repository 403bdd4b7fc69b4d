/*
 * Carries one cset value and exposes it through a getter. Because the constructor is private,
 * instances are created only through the nested Builder.
 */
package com.solrelor.register.components.objects.account;

public class SettingOutTO {

    protected String cset;

    private SettingOutTO(Builder builder) {
        this.cset = builder.cset;
    }

    public String getCset() {
        return cset;
    }

    public static final class Builder {
        private String cset;

        public Builder cset(String val) {
            cset = val;
            return this;
        }

        public SettingOutTO build() {
            return new SettingOutTO(this);
        }

    }
}
