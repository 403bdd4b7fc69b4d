/*
 * Holds one taxation record whose eighteen fields are all final and are copied once from Builder
 * by the private constructor. Only Builder.build calls that constructor. getTaxation is the only
 * method that reads any field, and it parses lset through Util.getIntFromString.
 */
package com.solrelor.register.components.objects.fiscal;

import com.privevex.common.util.Util;

public final class RemoteTaxationTO {
    private final int id;
    private final String noid;
    private final String sseturId;
    private final String nur;
    private final String ssetgrId;
    private final String ngr;
    private final String lset;
    private final String cset;
    /**
     * mset and dtz are typed Object, so they keep whatever value was passed to the Builder, with
     * no conversion or type check.
     */
    private final Object mset;
    private final String nset;
    private final String naim;
    private final String knaim;
    private final String isvisibl;
    private final String isedit;
    private final String nsi;
    private final Object dtz;
    private final String timz;
    /**
     * isDel and id are primitives, so a Builder that never set them leaves 0 here.
     */
    private final int isDel;

    // Taxation code parsed from lset, with 2 as the fallback
    public int getTaxation(){
        return Util.getIntFromString(lset,2);
    }

    /**
     * Copies each Builder field, so later Builder calls do not change this instance; for mset and
     * dtz only the reference is copied, so the referenced objects stay shared.
     */
    private RemoteTaxationTO(Builder builder) {
        this.id = builder.id;
        this.noid = builder.noid;
        this.sseturId = builder.sseturId;
        this.nur = builder.nur;
        this.ssetgrId = builder.ssetgrId;
        this.ngr = builder.ngr;
        this.lset = builder.lset;
        this.cset = builder.cset;
        this.mset = builder.mset;
        this.nset = builder.nset;
        this.naim = builder.naim;
        this.knaim = builder.knaim;
        this.isvisibl = builder.isvisibl;
        this.isedit = builder.isedit;
        this.nsi = builder.nsi;
        this.dtz = builder.dtz;
        this.timz = builder.timz;
        this.isDel = builder.isDel;
    }

    /**
     * Mutable and chainable: each setter stores its argument and returns this, and String and
     * Object fields that are never set stay null.
     */
    public static final class Builder {
        private int id;
        private String noid;
        private String sseturId;
        private String nur;
        private String ssetgrId;
        private String ngr;
        private String lset;
        private String cset;
        private Object mset;
        private String nset;
        private String naim;
        private String knaim;
        private String isvisibl;
        private String isedit;
        private String nsi;
        private Object dtz;
        private String timz;
        private int isDel;

        public Builder() {
        }

        /**
         * The Integer argument is unboxed into the int field, so passing null throws
         * NullPointerException here; setIsDel works the same way.
         */
        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setNoid(String noid) {
            this.noid = noid;
            return this;
        }

        public Builder setSseturId(String sseturId) {
            this.sseturId = sseturId;
            return this;
        }

        public Builder setNur(String nur) {
            this.nur = nur;
            return this;
        }

        public Builder setSsetgrId(String ssetgrId) {
            this.ssetgrId = ssetgrId;
            return this;
        }

        public Builder setNgr(String ngr) {
            this.ngr = ngr;
            return this;
        }

        public Builder setLset(String lset) {
            this.lset = lset;
            return this;
        }

        public Builder setCset(String cset) {
            this.cset = cset;
            return this;
        }

        public Builder setMset(Object mset) {
            this.mset = mset;
            return this;
        }

        public Builder setNset(String nset) {
            this.nset = nset;
            return this;
        }

        public Builder setNaim(String naim) {
            this.naim = naim;
            return this;
        }

        public Builder setKnaim(String knaim) {
            this.knaim = knaim;
            return this;
        }

        public Builder setIsvisibl(String isvisibl) {
            this.isvisibl = isvisibl;
            return this;
        }

        public Builder setIsedit(String isedit) {
            this.isedit = isedit;
            return this;
        }

        public Builder setNsi(String nsi) {
            this.nsi = nsi;
            return this;
        }

        public Builder setDtz(Object dtz) {
            this.dtz = dtz;
            return this;
        }

        public Builder setTimz(String timz) {
            this.timz = timz;
            return this;
        }

        public Builder setIsDel(Integer isDel) {
            this.isDel = isDel;
            return this;
        }

        /**
         * Each call makes a new RemoteTaxationTO from the Builder's current values, so one Builder
         * can produce several records.
         */
        public RemoteTaxationTO build() {
            return new RemoteTaxationTO(this);
        }
    }
}
