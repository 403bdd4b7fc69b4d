/*
 * Wraps one SpecialTaxationType and moves it between a server setting (SettingTO in, SettingOutTO
 * out), AccountStorage, and code that compares settings. Only the lset field carries the value.
 * Equality and hashing use that single field, so two instances with the same type are
 * interchangeable.
 */
package com.solrelor.register.components.vat;

import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.components.storages.AccountStorage;

import java.util.Objects;

import org.apache.commons.lang.NullArgumentException;

public class SpecialTaxationTypeSettings {

    /**
     * Вставить/добавить налог к цене
     */
    private final SpecialTaxationType taxationType;

    public SpecialTaxationTypeSettings(SpecialTaxationType taxationType) {
        this.taxationType = taxationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SpecialTaxationTypeSettings that = (SpecialTaxationTypeSettings) o;
        return taxationType == that.taxationType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(taxationType);
    }

    /**
     * Only the exact string "1" maps to INCLUDE; any other lset, such as "0", gives ADD. A null
     * lset throws a NullPointerException here.
     */
    private SpecialTaxationTypeSettings(SettingTO settingTO) {
        this.taxationType = settingTO.getLset().equals("1") ? SpecialTaxationType.INCLUDE : SpecialTaxationType.ADD;
    }

    public SpecialTaxationType getTaxationType() {
        return taxationType;
    }

    /**
     * Null is rejected before the private constructor dereferences it.
     */
    public static SpecialTaxationTypeSettings createFromSetting(SettingTO settingTO) throws NullArgumentException {
        if (settingTO == null) {
            throw new NullArgumentException("settingTO is null!");
        }
        return new SpecialTaxationTypeSettings(settingTO);
    }

    /**
     * The stored integer goes through SpecialTaxationType.getByCode, so what an unknown code
     * yields depends on that method.
     */
    public static SpecialTaxationTypeSettings get(AccountStorage accountStorage) {
        int code = accountStorage.getSpecialTaxationType();
        return new SpecialTaxationTypeSettings(SpecialTaxationType.getByCode(code));
    }

    public static SpecialTaxationTypeSettings getFromStorage() {
        return get(AccountStorage.getInstance());
    }

    /**
     * cset and mset are sent empty, and lset carries the type's code as a decimal string. Reading
     * the result back through createFromSetting gives INCLUDE only when this code is 1.
     */
    public SettingOutTO createSettingOutTO() {
        return new SettingOutTO.Builder()
                .cset("")
                .mset("")
                .lset(String.valueOf(taxationType.getCode()))
                .build();
    }

    public void save(AccountStorage accountStorage) {
        accountStorage.setSpecialTaxationType(taxationType);
    }
}
