/*
 * Holds one setting as received, with string parts lset, cset and noid and a JSON element mset,
 * and resolves noid to a SettingType constant.
 */
package com.solrelor.register.components.objects.account.settings;

import com.google.gson.JsonElement;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

public class SettingTO {

    protected int id;
    protected String noid;
    protected String name;
    protected String lset;
    protected String cset;
    protected JsonElement mset;


    public int getId() {
        return id;
    }

    public String getNoid() {
        return Util.notEmptyString(noid);
    }

    public String getName() {
        return name;
    }

    public String getLset() {
        return Util.notEmptyString(lset);
    }

    public String getCset() {
        return Util.notEmptyString(cset);
    }

    public JsonElement getMset() {
        return mset;
    }

    /**
     * Compares getNoid with each constant's exact, case-sensitive name, so "NDS" matches NDS but
     * "nds" does not, and returns null when nothing matches.
     */
    public SettingType getSettingType(){
        for (SettingType settingType : SettingType.values()) {
            if (settingType.name().equals(getNoid())) {
               return settingType;
            }
        }

        return null;
    }

    /**
     * Returns the text only when mset is a JSON string; a missing value, a JSON null, a number, a
     * boolean, an array or an object all give "". For the JSON string "20" the result is 20, but
     * for the bare number 20 it is "".
     */
    public String getMsetAsString(){
        if (mset == null || mset.isJsonNull()){
            return "";
        }
        try {
            if (mset.isJsonPrimitive() && mset.getAsJsonPrimitive().isString()) {
                return mset.getAsString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String toString() {
        ObjectAnalyzer analyzer = new ObjectAnalyzer();
        return analyzer.toString(this);
    }
}
