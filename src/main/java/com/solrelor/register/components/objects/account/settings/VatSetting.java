/*
 * Represents the VAT setting as three values: whether VAT is used, a default value, and a list of
 * values kept as JSON text. An instance comes from a received SettingTO through createFromSetting,
 * from AccountStorage through get, or from the Builder. save writes the three values back into
 * AccountStorage. createSettingOutTO maps them to a SettingOutTO with the same fields the
 * SettingTO constructor reads: lset for the flag, cset for the default and mset for the list.
 */
package com.solrelor.register.components.objects.account.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrelor.register.components.storages.AccountStorage;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.NullArgumentException;

public class VatSetting {
    private boolean isVatUsed;
    private String defaultValue;
    private String vatListAsString;

    private VatSetting(Builder builder) {
        isVatUsed = builder.isVatUsed;
        defaultValue = builder.defaultValue;
        vatListAsString = builder.vatListAsString;
    }

    /**
     * Создание настройки НДС по объектному представлению SettingTO
     *
     * @param settingTO - модель настройки {@link SettingTO}
     * @return созданный экземпляр {@link VatSetting}
     * @throws NullArgumentException если settingTO равен null
     */
    public static VatSetting createFromSetting(final SettingTO settingTO)
            throws NullArgumentException {
        // Rejects null up front with NullArgumentException, so the private constructor can call
        // getters on settingTO without a check.
        if (settingTO == null) {
            throw new NullArgumentException("settingTO is null!");
        }
        return new VatSetting(settingTO);
    }

    /**
     * Reads the three values straight from storage with no parsing; the list stays as the stored
     * JSON text.
     */
    public static VatSetting get(final AccountStorage accountStorage){
        return new Builder()
                .defaultValue(accountStorage.getVatDefault())
                .isVatUsed(accountStorage.isVatOn())
                .vatListAsString(accountStorage.getVatList())
                .build();
    }

    private VatSetting(final SettingTO settingTO) {
        // Only the exact string "1" turns VAT on; "0", "true" or any other text leaves it off.
        isVatUsed = settingTO.getLset().equals("1");
        defaultValue = settingTO.getCset();
        // Any mset that is not a JSON string, such as a JSON array, yields "" here, which
        // getVatList then treats as an empty list.
        vatListAsString = settingTO.getMsetAsString();

    }

    public boolean isVatUsed() {
        return isVatUsed;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getVatListAsString() {
        return vatListAsString;
    }

    /**
     * Parses vatListAsString with Gson into a raw List, so JSON strings come back as String and
     * JSON numbers as Double; for ["0","10","20"] the result holds "0", "10" and "20". An empty
     * string or a syntax error returns Collections.emptyList(), which cannot be modified.
     */
    public List<String> getVatList() {
        if (!TextUtils.isEmpty(vatListAsString)) {
            try {
                List<String> gtList = new Gson().fromJson(vatListAsString, List.class);
                AppLogger.log("list = " + new ObjectAnalyzer().toString(gtList));
                return gtList;
            } catch (JsonSyntaxException e) {
                AppLogger.error("json ex " + e.getMessage());
            }
        }

        return Collections.emptyList();
    }

    /**
     * Сохранение настроек НДС
     *
     * @param accountStorage - хранилище настроек
     */
    public void save(AccountStorage accountStorage) {
        // Each value goes to its own storage setter; get reads the same three back through
        // getVatDefault, isVatOn and getVatList.
        accountStorage.setVatOn(isVatUsed);
        accountStorage.saveVatList(vatListAsString);
        accountStorage.setVatDefault(defaultValue);
    }

    /**
     * Maps the flag back to "1" or "0", the inverse of the lset check in the SettingTO
     * constructor.
     */
    public SettingOutTO createSettingOutTO() {
        return new SettingOutTO.Builder()
                .cset(defaultValue)
                .mset(vatListAsString)
                .lset(isVatUsed? "1" : "0")
                .build();
    }

    @Override
    public String toString() {
        ObjectAnalyzer analyzer = new ObjectAnalyzer();
        return analyzer.toString(this);
    }

    public static final class Builder {
        private boolean isVatUsed;
        private String defaultValue;
        private String vatListAsString;

        public Builder isVatUsed(boolean val) {
            isVatUsed = val;
            return this;
        }

        public Builder defaultValue(String val) {
            defaultValue = val;
            return this;
        }

        public Builder vatListAsString(String val) {
            vatListAsString = val;
            return this;
        }

        /**
         * Serializes the list to JSON text, so a list holding "10" and "20" becomes ["10","20"];
         * this and vatListAsString write the same field, so whichever is called last wins.
         */
        public Builder vatList(List<String> vatValues) {
            vatListAsString = new Gson().toJson(vatValues, List.class);
            return this;
        }

        public VatSetting build() {
            return new VatSetting(this);
        }
    }
}
