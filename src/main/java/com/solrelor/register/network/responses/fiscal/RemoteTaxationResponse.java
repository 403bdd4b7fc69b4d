/*
 * Read-only record that Gson fills from a JSON object, one field for each key named in the
 * @SerializedName annotations. It has no setters, so values come only from deserialization. Any
 * key absent from the JSON leaves its field null, because every field is a reference type. Being
 * final, the class cannot be extended.
 */
package com.solrelor.register.network.responses.fiscal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RemoteTaxationResponse {
    @SerializedName("naim")
    @Expose
    private String naim;
    /**
     * id is a boxed Integer, so it reads as null rather than 0 when the key is missing, and
     * unboxing that null into an int throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("noid")
    @Expose
    private String noid;
    @SerializedName("ssetur_id")
    @Expose
    private String sseturId;
    @SerializedName("nur")
    @Expose
    private String nur;
    @SerializedName("ssetgr_id")
    @Expose
    private String ssetgrId;
    @SerializedName("ngr")
    @Expose
    private String ngr;
    @SerializedName("lset")
    @Expose
    private String lset;
    @SerializedName("cset")
    @Expose
    private String cset;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives here (a string, a Double for
     * numbers, a boolean, a list or a map), and callers must check the type before casting.
     */
    @SerializedName("mset")
    @Expose
    private Object mset;
    @SerializedName("nset")
    @Expose
    private String nset;
    @SerializedName("knaim")
    @Expose
    private String knaim;
    @SerializedName("isvisibl")
    @Expose
    private String isvisibl;
    @SerializedName("isedit")
    @Expose
    private String isedit;
    @SerializedName("nsi")
    @Expose
    private String nsi;
    /**
     * Like mset, this is an untyped value whose runtime class depends on the incoming JSON.
     */
    @SerializedName("dtz")
    @Expose
    private Object dtz;
    @SerializedName("timz")
    @Expose
    private String timz;
    /**
     * Boxed like id, so a missing is_del key gives null rather than 0.
     */
    @SerializedName("is_del")
    @Expose
    private Integer isDel;

    public String getNaim() {
        return this.naim;
    }

    public Integer getId() {
        return this.id;
    }

    public String getNoid() {
        return this.noid;
    }

    public String getSseturId() {
        return this.sseturId;
    }

    public String getNur() {
        return this.nur;
    }

    public String getSsetgrId() {
        return this.ssetgrId;
    }

    public String getNgr() {
        return this.ngr;
    }

    public String getLset() {
        return this.lset;
    }

    public String getCset() {
        return this.cset;
    }

    public Object getMset() {
        return this.mset;
    }

    public String getNset() {
        return this.nset;
    }

    public String getKnaim() {
        return this.knaim;
    }

    public String getIsvisibl() {
        return this.isvisibl;
    }

    public String getIsedit() {
        return this.isedit;
    }

    public String getNsi() {
        return this.nsi;
    }

    public Object getDtz() {
        return this.dtz;
    }

    public String getTimz() {
        return this.timz;
    }

    public Integer getIsDel() {
        return this.isDel;
    }
}
