/*
 * Holds one currency record that Gson fills from JSON, and derives display rules from its prno
 * value. A prno of "0.2" selects a grouped two-decimal format, and any other value selects a
 * whole-number format. getFormat, getDecimalFormat and getBeforeAfter all apply that same choice.
 * Identity is the numeric id alone, so two instances with the same id are equal even when their
 * names or codes differ.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.enums.CurrencyCode;

import java.text.DecimalFormat;

public class Currency {
    /**
     * Caps integer digits in getDecimalFormat. DecimalFormat drops high-order digits past the cap,
     * so 1234567890123 (13 digits) prints as 234567890123 with the "###" pattern.
     */
    public static final int MAXIMUM_INTEGER_DIGITS = 12;

    /**
     * Annotated fields are read from the quoted JSON keys. currency_code, timestamp, prno and
     * currency_symbol have no annotation, so Gson matches them by their field names.
     */
    @SerializedName("currency_id")
    private long id;

    @SerializedName("nvg")
    private String name;

    @SerializedName("knvg")
    private String name_short;

    private String currency_code;

    @SerializedName("c_code")
    private String currency_code_short;

    private Long timestamp;

    private String prno;

    private String currency_symbol;

    @SerializedName("kvgm")
    private String iso;

    public Currency(long id, String name, String name_short,
            String currency_code, String currency_code_short, Long timestamp,
            String prno, String currency_symbol, String iso) {
        this.id = id;
        this.name = name;
        this.name_short = name_short;
        this.currency_code = currency_code;
        this.currency_code_short = currency_code_short;
        this.timestamp = timestamp;
        this.prno = prno;
        this.currency_symbol = currency_symbol;
        this.iso = iso;
    }

    public Currency() {
    }

    public Currency(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_short() {
        return name_short;
    }

    public void setName_short(String name_short) {
        this.name_short = name_short;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getCurrency_code_short() {
        return currency_code_short;
    }

    public void setCurrency_code_short(String currency_code_short) {
        this.currency_code_short = currency_code_short;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPrno() {
        return prno;
    }

    public void setPrno(String prno) {
        this.prno = prno;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    /**
     * Calls equals on the stored code, so a null currency code throws NullPointerException. The
     * two checks below behave the same way.
     */
    public boolean isVietnamCurrency() {
        return this.getCurrency_code().equals(CurrencyCode.VND.getCurrencyCode3());
    }
    public boolean isRussianCurrency() {
        return this.getCurrency_code().equals(CurrencyCode.RUB.getCurrencyCode3());
    }

    public boolean isEuroCurrency() {
        return this.getCurrency_code().equals(CurrencyCode.EUR.getCurrencyCode3());
    }

    // Fills the array with the number of integer digits and fraction digits.
    public void getBeforeAfter(int[] beforeAfter) {
        // A null array is ignored. Otherwise the array needs at least two slots, and prno must be
        // non-null.
        if (beforeAfter == null) {
            return;
        }
        // Only the exact string "0.2" gives 2 fraction digits; any other value gives 0. Both cases
        // allow 12 integer digits.
        if (this.getPrno().equals("0.2")) {
            beforeAfter[0] = 12;
            beforeAfter[1] = 2;
        }else {
            beforeAfter[0] = 12;
            beforeAfter[1] = 0;
        }
    }

    public String getFormat() {
        // Uses the same test as getBeforeAfter, so the pattern matches those digit counts. In an
        // English locale "#,##0.00" turns 1234.5 into "1,234.50", while "###" rounds 1234.56 to
        // "1235" with no grouping.
        if (this.getPrno().equals("0.2")) {
            return "#,##0.00";
        }else {
            return "###";
        }
    }

    public DecimalFormat getDecimalFormat() {
        DecimalFormat decimalFormat = new DecimalFormat(getFormat());
        decimalFormat.setMaximumIntegerDigits(MAXIMUM_INTEGER_DIGITS);
        return decimalFormat;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getCurrency_code());

        String currencySymbol = getCurrency_symbol();

        // TextUtils.isEmpty treats both null and "" as empty. So code "EUR" with symbol "€" gives
        // "EUR (€)", and without a symbol just "EUR".
        if (!TextUtils.isEmpty(currencySymbol)) {
            sb.append(" (");
            sb.append(currencySymbol);
            sb.append(")");
        }

        return  sb.toString();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Currency currency = (Currency) o;

        // Only id is compared, which keeps equals consistent with hashCode below.
        return  id == currency.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same mix Long.hashCode uses, so equal ids
        // give equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}
