/*
 * Immutable VAT rate entry that holds a string form, a numeric form and a display name. It is
 * built through Builder or through factory methods that derive the other two values from one input
 * with VatUtil. The numeric value decides equality, hashing, validity, completeness and the
 * mapping to RussianVat. Instances act as spinner items and as completable details.
 */
package com.solrelor.register.components.vat;

import com.solrelor.register.R;
import com.solrelor.register.components.nomenclature.CompletableDetail;
import com.solrelor.register.drivers.correction.SpinnerItem;
import com.privevex.common.util.Util;

public class VatNode implements CompletableDetail, SpinnerItem {

    /**
     * Строковое значение ставки
     */
    private final String stringValue;
    /**
     * Числовое значение для поиска и других проверок
     */
    private final double doubleValue;
    /**
     * Имя для отображения в графическом интерфейсе
     */
    private final String name;

    public static final class Builder {
        private String stringValue;
        private double doubleValue;
        private String name;

        public Builder() {
        }

        public Builder stringValue(String val) {
            stringValue = val;
            return this;
        }

        public Builder doubleValue(double val) {
            doubleValue = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public VatNode build() {
            return new VatNode(this);
        }
    }

    private VatNode(Builder builder) {
        stringValue = builder.stringValue;
        doubleValue = builder.doubleValue;
        name = builder.name;
    }

    /**
     * The text is parsed first and the name comes from the parsed number. So "abc" gets the value
     * -2 and the undefined name, while "abc" stays its string value.
     */
    public static VatNode createFromString(String value) {
        double doubleValue = VatUtil.getDoubleValue(value);
        return new Builder()
                .stringValue(value)
                .doubleValue(doubleValue)
                .name(VatUtil.getName(doubleValue))
                .build();
    }

    /**
     * The string form comes from the number: -1 gives "-", -2 or lower gives "-2", and other
     * values give their Double.toString form, for example 10 gives "10.0".
     */
    public static VatNode createFromDouble(double value) {
        String stringValue = VatUtil.getStringValue(value);
        return new Builder()
                .stringValue(stringValue)
                .doubleValue(value)
                .name(VatUtil.getName(value))
                .build();
    }

    /**
     * Uses the -2 marker with its own not-selected name, so isValid is false and the node equals
     * any other -2 node.
     */
    public static VatNode createNotSelected() {
        return new VatNode.Builder()
                .stringValue(SpecialVat.UNDEFINED.getStringValue())
                .doubleValue(SpecialVat.UNDEFINED.getIntValue())
                .name(Util.getString(R.string.tax_not_selected))
                .build();
    }

    public String getStringValue() {
        return stringValue;
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public String getName() {
        return name;
    }

    public RussianVat getVat() {
        return RussianVat.fromValue(getDoubleValue());
    }

    public boolean isRussianVat() {
        return RussianVat.isRussianVat(getDoubleValue());
    }

    public boolean isValid() {
        // Only the exact -2 marker is invalid; -1 (without VAT) counts as a valid choice.
        return doubleValue != SpecialVat.UNDEFINED.getIntValue();
    }

    public boolean isDeletable() {
        // Only the without-VAT entry (-1) is protected from deletion; every other value, including
        // -2, can be deleted.
        return doubleValue != SpecialVat.WITHOUT_VAT.getIntValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VatNode vatNode = (VatNode) o;
        // The name and the string form are ignored. createFromString("10") and
        // createFromDouble(10) are therefore equal even though their strings are "10" and "10.0",
        // and hashCode agrees because it also uses only the double.
        return doubleValue == vatNode.doubleValue;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(doubleValue).hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public boolean isComplete() {
        // Without VAT (-1) and every higher value count as complete; anything below -1, such as
        // the -2 marker, does not.
        return doubleValue >= -1.0;
    }
}
