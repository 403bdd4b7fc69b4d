/*
 * Carries one transaction line read from JSON through Gson field names. It combines document data
 * (number, date, time, operation, store, user) with product-line data (product, prices, count,
 * VAT, marking, tax type) and a list of MdrTO entries. Most getters pass fields straight through.
 * Prices, VAT and tax type are kept as raw JsonElement values and converted on read with
 * fallbacks, and missing strings and lists are replaced by defaults. needParseTransaction
 * classifies the line by its svop_pus/svop_pvp pair, and getTransactionMdr picks the MdrTO whose
 * document number matches this line's.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.objects.bill.mdr.MdrTO;
import com.solrelor.register.components.objects.catalog.RemainModifiers;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

public class TransactionInputTO {

    @SerializedName("sppr_id")
    private int spprId;

    private String username;

    /**
     * Starts as an empty string, so getOrderStatus returns "" when an instance is built without
     * this value.
     */
    @SerializedName("status_sell")
    private String orderStatus = "";

    @SerializedName("IDSDK")
    private int iboxId;

    private String type;
    private String nuser;
    private String login;
    private String svop_pus;
    private String svop_pvp;

    private long currency_id;
    private double count;
    private int operation_id;
    private String document_number;
    private String document_date;
    private String document_time;
    private RemainModifiers modifiers;
    @SerializedName("mz_id")
    private long orderId;
    @SerializedName("sumv")
    private String prepaymentAmount;//сумма предоплаты

    private long timestamp;
    private long store_id;


    @SerializedName("id")
    private long sortNumber;
    private long product_id;
    private String product_name;
    private String personal_id;
    private String container;
    private int measureId;
    /**
     * Kept as a raw JsonElement because price_d may arrive as a number, a numeric string or
     * another shape; getInitialPrice decides how to read it.
     */
    @SerializedName("price_d")
    private JsonElement initialPrice;//изначальная цена до изменения.
    @SerializedName("price")
    private double actualPrice;
    @SerializedName("original_price")
    private Double prepaymentPrice;
    private String currency_code;


    @SerializedName("marking_body")
    private String markingBody;

    @SerializedName("marking_tag")
    private int markingType;

    @SerializedName("marking_raw")
    private String markingRaw;


    @SerializedName("source_id")
    private String sourceId;


    /**
     * Kept raw and parsed by VatUtil.parseVat on every getVat call, not once at load.
     */
    @SerializedName("stnds")
    protected JsonElement vat;

    /**
     * Raw element interpreted by getTaxType, which falls back to SpecialTaxationType.INCLUDE for
     * anything it cannot read.
     */
    @SerializedName("tax_type")
    private JsonElement taxType;


    @SerializedName("msut_id")
    private long msutId;


    /**
     * May be null after deserialization; read it only through getMdr, which substitutes an empty
     * list.
     */
    private List<MdrTO> mdr;

    /**
     * Java string concatenation turns a null part into the text "null", e.g. date null and time
     * "12:00" give "null 12:00".
     */
    public String getDocumentDateTime() {
        return document_date + " " + document_time;
    }

    public Date getDocumentDateTimeLong() {
        // The joined string is built before the emptiness check, but it is converted only when
        // both date and time are non-empty; otherwise the result is null.
        String dateTime = getDocumentDateTime();
        if (TextUtils.isEmpty(document_date) || TextUtils.isEmpty(document_time)) {
            return null;
        }
        return ServerTimeUtil.convertDateTime(dateTime);
    }

    public long getMsutId() {
        return msutId;
    }

    public long getSortNumber() {
        return sortNumber;
    }

    public String getContainer() {
        return container;
    }

    public long getStore_id() {
        return store_id;
    }

    public int getOperation_id() {
        return operation_id;
    }

    public String getDocument_number() {
        return document_number;
    }

    public String getDocument_date() {
        return document_date;
    }

    public String getDocument_time() {
        return document_time;
    }

    public String getLogin() {
        // A null login becomes the literal "Error", while an empty string is returned unchanged.
        if (login == null) {
            return "Error";

        } else {
            return login;
        }
    }

    /**
     * Falls back in order username, nuser, login; the first non-empty one wins, and login is
     * passed through Util.notEmptyString.
     */
    public String getUsername() {
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        if (!TextUtils.isEmpty(nuser)) {
            return nuser;
        }
        return Util.notEmptyString(login);
    }

    public String getPersonal_id() {
        return Util.notEmptyString(personal_id);
    }

    public long getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        // Same rule as getLogin: only null maps to "Error".
        if (product_name == null) {
            return "Error";

        } else {
            return product_name;
        }
    }

    public int getMeasureId() {
        return measureId;
    }


    /**
     * A primitive is read as a double, whether it was sent as a number or a numeric string. A
     * missing value, JSON null, an object or an array falls back to actualPrice.
     */
    public double getInitialPrice() {
        if (initialPrice == null) {
            return actualPrice;

        } else if (initialPrice.isJsonObject()) {

            return actualPrice;

        } else if (initialPrice.isJsonPrimitive()) {

            // Gson reads a numeric string such as "12.5" as 12.5; a non-numeric string or a
            // boolean makes getAsDouble throw NumberFormatException.
            return initialPrice.getAsDouble();

        } else {
            return actualPrice;
        }
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public double getCount() {
        return count;
    }

    /**
     * Получить ставку ндс.
     */
    public double getVat() {
        return VatUtil.parseVat(vat);
    }


    /**
     * Collections.emptyList is immutable, so callers may only read the returned list.
     */
    private List<MdrTO> getMdr() {
        if (mdr == null) {
            return Collections.emptyList();
        }
        return mdr;
    }


    @Nullable
    public MdrTO getTransactionMdr() {
        List<MdrTO> mdrList = getMdr();
        AppLogger.log("mdrList = " + mdrList);
        if (mdrList.isEmpty()) {
            return null;
        }
        // Linear scan in list order with a case-insensitive match, so "ab-1" matches "AB-1", and
        // with duplicates the first entry wins.
        for (MdrTO currentMdr : mdrList) {
            if (currentMdr.getDocument_number().equalsIgnoreCase(getDocument_number())) {
                return currentMdr;
            }
        }
        return null;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public long getCurrency_id() {
        return currency_id;
    }

    public RemainModifiers getModifiers() {
        return modifiers;
    }


    private String getSvop_pus() {
        return Util.notEmptyString(svop_pus);
    }

    private String getSvop_pvp() {
        return Util.notEmptyString(svop_pvp);
    }

    public String getType() {
        return Util.notEmptyString(type);
    }

    public int getSpprId() {
        return spprId;
    }

    public int getIboxId() {
        return iboxId;
    }


    /**
     * Returns true for exactly five svop_pus/svop_pvp pairs, the sale, prepayment, two refund and
     * prepayment-refund cases, each needing svop_pvp equal to "1"; e.g. pus "9" with pvp "1" is
     * accepted, pus "2" with pvp "0" is not.
     */
    public boolean needParseTransaction() {
        AppLogger.log("needParseTransaction getSvop_pus() = " + getSvop_pus());
        AppLogger.log("needParseTransaction getSvop_pvp() = " + getSvop_pvp());

        if (getSvop_pus().equals(PAYMENT_SVOP_PUS) && getSvop_pvp().equals(PAYMENT_SVOP_PVP)) {// продажа
            AppLogger.log("needParseTransaction getSvop_pus() = " + "PAYMENT_SVOP_PUS" + PAYMENT_SVOP_PUS);
            AppLogger.log("needParseTransaction getSvop_pvp() = " + "PAYMENT_SVOP_PVP" + PAYMENT_SVOP_PVP);
            return true;

        } else if (getSvop_pus().equals(PREPAYMENT_SVOP_PUS) && getSvop_pvp().equals(PREPAYMENT_SVOP_PVP)) {
            // предоплата продажа
            AppLogger.log("needParseTransaction getSvop_pus() = " + "PREPAYMENT_SVOP_PUS" + PREPAYMENT_SVOP_PUS);
            AppLogger.log("needParseTransaction getSvop_pvp() = " + "PREPAYMENT_SVOP_PVP" + PREPAYMENT_SVOP_PVP);
            return true;

        } else if (getSvop_pus().equals(REFUND_SVOP_PUS) && getSvop_pvp().equals(PAYMENT_SVOP_PVP)) {
            // возврат продажи
            AppLogger.log("needParseTransaction getSvop_pus() = " + "REFUND_SVOP_PUS" + REFUND_SVOP_PUS);
            AppLogger.log("needParseTransaction getSvop_pvp() = " + "PAYMENT_SVOP_PVP" + PAYMENT_SVOP_PVP);
            return true;

        } else if (getSvop_pus().equals(REFUND_SVOP_PUS_LK) && getSvop_pvp().equals(PAYMENT_SVOP_PVP)) {
            // возврат продажи
            AppLogger.log("needParseTransaction getSvop_pus() = " + "REFUND_SVOP_PUS_LK" + REFUND_SVOP_PUS_LK);
            AppLogger.log("needParseTransaction getSvop_pvp() = " + "PAYMENT_SVOP_PVP" + PAYMENT_SVOP_PVP);
            return true;

        } else if (getSvop_pus().equals(PREPAYMENT_REFUND_SVOP_PUS) && getSvop_pvp().equals(PAYMENT_SVOP_PVP)) {
            // возврат предоплаты
            AppLogger.log("needParseTransaction getSvop_pus() = " + "PREPAYMENT_REFUND_SVOP_PUS" + PREPAYMENT_REFUND_SVOP_PUS);
            AppLogger.log("needParseTransaction getSvop_pvp() = " + "PAYMENT_SVOP_PVP" + PAYMENT_SVOP_PVP);
            return true;
        }

        // Any other pair falls through to false, including empty values.
        return false;
    }

    /**
     * Хэш по номеру документа и его дате и времени.
     */
    @Override
    public int hashCode() {
        int result;
        // document_number must be non-null here, because its hashCode is called directly.
        result = document_number.hashCode();
        // Standard 31-multiplier combination with the joined date-time string, so the same
        // document number on a different date or time hashes differently.
        result = 31 * result + getDocumentDateTime().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Every accepted pair uses svop_pvp "1": PREPAYMENT_SVOP_PVP holds the same value as
     * PAYMENT_SVOP_PVP, and the refund branches reuse PAYMENT_SVOP_PVP.
     */
    private static final String PAYMENT_SVOP_PUS = "2";
    private static final String PAYMENT_SVOP_PVP = "1";
    private static final String PREPAYMENT_SVOP_PUS = "95";
    private static final String PREPAYMENT_SVOP_PVP = "1";
    private static final String REFUND_SVOP_PUS = "9";
    private static final String REFUND_SVOP_PUS_LK = "4";
    private static final String PREPAYMENT_REFUND_SVOP_PUS = "93";


    public String getMarkingBody() {
        return markingBody;
    }

    public String getMarkingRaw() {
        return Util.notEmptyString(markingRaw);
    }

    public long getOrderId() {
        return orderId;
    }

    public double getPrepaymentPrice() {
        // An absent original_price is reported as 0.
        if (prepaymentPrice == null) {
            return 0d;
        }
        return prepaymentPrice;
    }

    public int getMarkingType() {
        return markingType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getSourceId() {
        // Null or empty source_id is reported as the name of Source.KASSA.
        return TextUtils.isEmpty(sourceId) ? Source.KASSA.name() : sourceId;
    }

    public int getTaxType() {
        // Missing key and explicit JSON null both give the INCLUDE code.
        if (taxType == null || taxType.isJsonNull()) {
            return SpecialTaxationType.INCLUDE.getCode();
        }

        try {
            if (taxType.isJsonPrimitive()) {

                if (taxType.getAsJsonPrimitive().isString()) {
                    // Strings go through Util.getIntFromString with the INCLUDE code as its
                    // default.
                    return Util.getIntFromString(taxType.getAsString(), SpecialTaxationType.INCLUDE.getCode());

                } else if (taxType.getAsJsonPrimitive().isNumber()) {
                    // Numeric primitives are read with Gson getAsInt.
                    return taxType.getAsInt();
                }
            }

        } catch (Exception ignore) {
            // Any conversion error is swallowed and mapped to the INCLUDE code.
            return SpecialTaxationType.INCLUDE.getCode();
        }


        // Booleans, objects and arrays reach here and also get the INCLUDE code.
        return SpecialTaxationType.INCLUDE.getCode();
    }
}
