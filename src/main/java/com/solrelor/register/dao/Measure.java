/*
 * Holds one unit-of-measure row with plain accessors: short and full names, their localization
 * keys, a fraction digit count and fiscal fields. Display text comes from a string resource looked
 * up by the localization key. When that lookup is empty it falls back to the stored name, and
 * toString uses the full-name variant. Equality and hashing use only the id.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.components.formatter.MeasureFormatter;
import com.privevex.common.util.Util;

public class Measure {
    private Long id;

    private String measure_short_name;

    private String measure_full_name;

    private int fraction_digits_number;

    private String localization_key_short_name;

    private String localization_key_full_name;

    private int fiscal_value;

    private String fiscal_descr;

    private String fiscal_print;

    public Measure() {
    }

    public Measure(Long id) {
        this.id = id;
    }

    public Measure(Long id, String measure_short_name, String measure_full_name, int fraction_digits_number,
            String localization_key_short_name, String localization_key_full_name, int fiscal_value, String fiscal_descr,
            String fiscal_print) {
        this.id = id;
        this.measure_short_name = measure_short_name;
        this.measure_full_name = measure_full_name;
        this.fraction_digits_number = fraction_digits_number;
        this.localization_key_short_name = localization_key_short_name;
        this.localization_key_full_name = localization_key_full_name;
        this.fiscal_value = fiscal_value;
        this.fiscal_descr = fiscal_descr;
        this.fiscal_print = fiscal_print;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMeasure_short_name() {
        return measure_short_name;
    }

    public void setMeasure_short_name(String measure_short_name) {
        this.measure_short_name = measure_short_name;
    }

    public String getMeasure_full_name() {
        return measure_full_name;
    }

    public void setMeasure_full_name(String measure_full_name) {
        this.measure_full_name = measure_full_name;
    }

    public int getFraction_digits_number() {
        return fraction_digits_number;
    }

    public void setFraction_digits_number(int fraction_digits_number) {
        this.fraction_digits_number = fraction_digits_number;
    }

    public String getLocalization_key_short_name() {
        return localization_key_short_name;
    }

    public void setLocalization_key_short_name(String localization_key_short_name) {
        this.localization_key_short_name = localization_key_short_name;
    }

    public String getLocalization_key_full_name() {
        return localization_key_full_name;
    }

    public void setLocalization_key_full_name(String localization_key_full_name) {
        this.localization_key_full_name = localization_key_full_name;
    }

    public int getFiscal_value() {
        return fiscal_value;
    }

    public void setFiscal_value(int fiscal_value) {
        this.fiscal_value = fiscal_value;
    }

    public String getFiscal_descr() {
        return fiscal_descr;
    }

    public void setFiscal_descr(String fiscal_descr) {
        this.fiscal_descr = fiscal_descr;
    }

    public String getFiscal_print() {
        return fiscal_print;
    }

    public void setFiscal_print(String fiscal_print) {
        this.fiscal_print = fiscal_print;
    }

    /**
     * Builds a new formatter from the id on each call; nothing is cached.
     */
    public MeasureFormatter getMeasureFormatter() {
        return new MeasureFormatter(getId());
    }

    /**
     * Two measures with the same id are equal even when their names or fiscal fields differ; the
     * getClass comparison keeps subclasses unequal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Measure measure = (Measure) o;

        // The id must be set, because a null id here or in hashCode throws NullPointerException.
        return id.equals(measure.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Returns the localized full name, so the resource text wins over the stored name whenever a
     * resource exists.
     */
    @Override
    public String toString() {
        return getMeasureLocalizedFullName();
    }

    /**
     * Same value as getFiscal_value, read from the fiscal_value field.
     */
    public int getFiscalMeasureId() {
        return fiscal_value;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing key, a missing resource or an empty
     * resource string all fall back to measure_short_name, which may itself be null.
     */
    public String getMeasureLocalizedShortName() {
        String res = Util.getStringResourceByName(localization_key_short_name);
        if (TextUtils.isEmpty(res)) {
            res = measure_short_name;
        }
        return res;
    }

    /**
     * Same lookup-then-fallback as the short name, using localization_key_full_name and
     * measure_full_name.
     */
    public String getMeasureLocalizedFullName() {
        String res = Util.getStringResourceByName(localization_key_full_name);
        if (TextUtils.isEmpty(res)) {
            res = measure_full_name;
        }
        return res;
    }
}
