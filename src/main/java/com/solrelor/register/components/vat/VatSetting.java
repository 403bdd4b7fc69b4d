/*
 * Holds the account VAT setting: whether VAT is on, the default rate as text, and the rate list as
 * a JSON array of strings. It is filled from a server SettingTO (lset, cset, mset), from
 * AccountStorage, or through Builder. It is written back to AccountStorage with save, or to the
 * server as a SettingOutTO with the same three fields. The list stays raw JSON text and is only
 * parsed, sorted and turned into VatNode objects when read.
 */
package com.solrelor.register.components.vat;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrelor.register.components.objects.account.settings.SettingOutTO;
import com.solrelor.register.components.objects.account.settings.SettingTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.NullArgumentException;

/**
 * Для хранения и отправки ставок НДС
 */
public class VatSetting {

    // VAT использую или нет.
    private boolean isVatUsed;
    // VAT по умолчанию
    private String defaultValue;

    // список VAT в строке формата json
    private String vatListAsString;

    private VatSetting(Builder builder) {
        this.isVatUsed = builder.isVatUsed;
        this.defaultValue = builder.defaultValue;
        this.vatListAsString = builder.vatListAsString;
    }

    private VatSetting(SettingTO settingTO) {
        // Only an lset of "1" turns VAT on; cset holds the default rate and mset the list text.
        this.isVatUsed = settingTO.getLset().equals("1");
        this.defaultValue = settingTO.getCset();
        this.vatListAsString = settingTO.getMsetAsString();
    }

    public static final class Builder {
        private boolean isVatUsed;
        private String defaultValue;
        private String vatListAsString;

        public Builder isVatUsed(boolean val) {
            this.isVatUsed = val;
            return this;
        }

        public Builder defaultValue(String val) {
            this.defaultValue = val;
            return this;
        }

        public Builder vatListAsString(String val) {
            this.vatListAsString = val;
            return this;
        }

        /**
         * @param vatList список ставок. Обратить внимание, что тут хранятся строки а не double!
         */
        public Builder vatList(List<String> vatList) {
            // Gson serialises a list of strings as a JSON array such as ["10","20"], so markers
            // like "-" that are not numbers survive.
            this.vatListAsString = new Gson().toJson(vatList, List.class);
            return this;
        }

        public Builder vatNodeList(List<VatNode> vatNodeList) {
            if (vatNodeList == null || vatNodeList.isEmpty()) {
                // Null and empty input both store an empty JSON array rather than null text.
                return vatList(Collections.emptyList());
            }
            List<String> stringVats = new ArrayList<>(vatNodeList.size());
            for (VatNode vatNode : vatNodeList) {
                stringVats.add(vatNode.getStringValue());
            }
            return vatList(stringVats);
        }

        public VatSetting build() {
            return new VatSetting(this);
        }
    }

    public static VatSetting createFromSetting(SettingTO settingTO) throws NullArgumentException {
        if (settingTO == null) {
            throw new NullArgumentException("settingTO is null!");
        }
        return new VatSetting(settingTO);
    }

    /**
     * The three values are read straight from storage; the list stays as stored JSON text and is
     * not parsed here.
     */
    public static VatSetting get(AccountStorage accountStorage) {
        return new VatSetting.Builder()
                .defaultValue(accountStorage.getVatDefault())
                .isVatUsed(accountStorage.isVatOn())
                .vatListAsString(accountStorage.getVatList())
                .build();
    }

    public boolean isVatUsed() {
        return isVatUsed;
    }

    public void setVatUsed(boolean vatUsed) {
        isVatUsed = vatUsed;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * An empty or unparsable default gives a node with value -2, which is not valid, instead of an
     * exception.
     */
    public VatNode getVatNodeDefault() {
        return VatNode.createFromString(getDefaultValue());
    }

    public double getDefaultValueDouble() {
        return VatUtil.getDoubleValue(getDefaultValue());
    }

    public String getVatListAsString() {
        return vatListAsString;
    }

    public List<String> getVatList() {
        if (!TextUtils.isEmpty(vatListAsString)) {
            try {
                // Parsing uses the raw List type, so each element is whatever Gson produces for
                // that JSON value; the builder writes only strings.
                List<String> list = new Gson().fromJson(vatListAsString, List.class);
                AppLogger.log("list = " + new ObjectAnalyzer().toString(list));
                // Sorting follows string order, not numeric order, so "10" comes before "9" and
                // "-" comes before any digit.
                Collections.sort(list);
                return list;
            } catch (JsonSyntaxException e) {
                AppLogger.error("json ex " + e.getMessage());
            }
        }
        return Collections.emptyList();
    }

    public List<VatNode> getVatNodeList() {
        List<VatNode> vatNodes = new ArrayList<>();
        List<String> stringList = getVatList();
        // An empty list returns the shared immutable empty list. A non-empty one returns a fresh
        // ArrayList, which filtering may still leave empty.
        if(stringList.isEmpty()) {
            return Collections.emptyList();
        }
        boolean isRussia = VatUtil.isRussia();
        AppLogger.log("isRussia = " + isRussia);
        for (String stringVat : stringList) {
            VatNode vatNode = VatNode.createFromString(stringVat);
            // Russian accounts keep only values that match a RussianVat constant other than
            // UNDEFINED, so "12" or "abc" is dropped there. Other accounts keep every value, with
            // "abc" kept as an undefined node.
            if (isRussia) {
                if (vatNode.isRussianVat()) {
                    vatNodes.add(vatNode);
                }
            } else {
                vatNodes.add(vatNode);
            }
        }
        return vatNodes;
    }

    public void save(AccountStorage accountStorage) {
        accountStorage.setVatOn(isVatUsed);
        accountStorage.saveVatList(vatListAsString);
        accountStorage.setVatDefault(defaultValue);
    }

    public SettingOutTO createSettingOutTO() {
        // A null or empty default is sent as "-", the without-VAT marker, while save stores it
        // unchanged.
        String cSet = TextUtils.isEmpty(defaultValue) ? SpecialVat.WITHOUT_VAT.getStringValue() : defaultValue;

        return new SettingOutTO.Builder()
                .cset(cSet)
                .mset(vatListAsString)
                .lset(isVatUsed ? "1" : "0")
                .build();
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}
