/*
 * Holds four EMV strings that Gson writes under the JSON keys AID, APN, TSI and TVR; instances
 * come from Builder because the constructor is private.
 */
package com.solrelor.register.azur.driver;

import com.google.gson.annotations.SerializedName;

public class EmvData {

    @SerializedName("AID")
    private String aid;

    @SerializedName("APN")
    protected String apn;

    @SerializedName("TSI")
    protected String tsi;

    @SerializedName("TVR")
    protected String tvr;

    private EmvData(Builder builder) {
        this.aid = builder.aid;
        this.apn = builder.apn;
        this.tsi = builder.tsi;
        this.tvr = builder.tvr;
    }

    /**
     * Each setter returns the same builder for chaining. Fields left unset stay null, and every
     * call to build copies the current values into a new EmvData.
     */
    public static final class Builder {
        private String aid;
        private String apn;
        private String tsi;
        private String tvr;


        public Builder aid(String aid) {
            this.aid = aid;
            return this;
        }


        public Builder apn(String apn) {
            this.apn = apn;
            return this;
        }


        public Builder tsi(String tsi) {
            this.tsi = tsi;
            return this;
        }


        public Builder tvr(String tvr) {
            this.tvr = tvr;
            return this;
        }


        public EmvData build() {
            return new EmvData(this);
        }
    }

}
