/*
 * Turns one stored payment product into the three crypto field holders. The constructor parses the
 * product's JSON once and indexes its field wrappers by code. Each getter then builds a fresh
 * holder from that map, so the getters can be called in any order and repeatedly without parsing
 * again. Values come from each field's default value, used as text, parsed to Long or parsed to a
 * boolean; codes absent from the product leave the matching holder value unset.
 */
package com.solrelor.register.ibox.products.fields;

import android.text.TextUtils;

import com.solrelor.register.dao.IboxPaymentProduct;
import com.solrelor.register.ibox.products.wrapper.FieldValueWrapper;
import com.solrelor.register.ibox.products.wrapper.PaymentProductItemWrapper;
import com.privevex.common.util.Util;

import java.util.HashMap;
import java.util.Map;

public class IboxPaymentProductHelper {

    /**
     * Parsed product, used only as the source of the field map.
     */
    private PaymentProductItemWrapper productItem;
    /**
     * Maps a field code to its wrapper; every stored value is non-null and has name-value pairs,
     * so the getters can dereference them after containsKey.
     */
    private Map<String, FieldValueWrapper> fieldKeyValues;

    public IboxPaymentProductHelper(IboxPaymentProduct paymentProduct) {
        // JSON parsing happens once here rather than in each getter.
        productItem = PaymentProductItemWrapper.fromJson(paymentProduct.getProduct_json());
        fieldKeyValues = new HashMap<>();
        if (productItem.getFieldWrappers() != null) {
            for (FieldValueWrapper fi : productItem.getFieldWrappers()) {
                // Skips entries that have no wrapper or no name-value pairs; for a duplicate code
                // the later wrapper replaces the earlier one because put overwrites.
                if (fi != null && fi.getNameValuePairs() != null) {
                    fieldKeyValues.put(fi.getNameValuePairs().getCode(), fi);
                }
            }
        }
    }

    public CryptoFields getCryptoFields() {
        CryptoFields.Builder builder = new CryptoFields.Builder();
        // Each block copies a value only when its code is present; otherwise the builder's value
        // stays null.
        if (fieldKeyValues.containsKey(CryptoFields.FIELD_CODE_CRYPTO_CURRENCY_CODE)) {
            builder.shortCode(fieldKeyValues.get(CryptoFields.FIELD_CODE_CRYPTO_CURRENCY_CODE).getNameValuePairs().getDefaultValue());
        }
        if (fieldKeyValues.containsKey(CryptoFields.FIELD_CODE_IMAGE_URL)) {
            builder.imageUrl(fieldKeyValues.get(CryptoFields.FIELD_CODE_IMAGE_URL).getNameValuePairs().getDefaultValue());
        }
        if (fieldKeyValues.containsKey(CryptoFields.FIELD_CODE_KNOW_YOUR_CUSTOMER)) {
            // TextUtils.isEmpty rules out null and "" before equalsIgnoreCase; for example,
            // "Zentano" matches, while "other" or an empty value leaves verificationKyc null.
            if (!TextUtils.isEmpty(fieldKeyValues.get(CryptoFields.FIELD_CODE_KNOW_YOUR_CUSTOMER).getNameValuePairs().getDefaultValue())
                    && fieldKeyValues.get(CryptoFields.FIELD_CODE_KNOW_YOUR_CUSTOMER)
                    .getNameValuePairs().getDefaultValue().equalsIgnoreCase(CryptoFields.FIELD_CODE_KNOW_YOUR_CUSTOMER_VALUE_ZENTANO)) {
                // Stores the code "kyc" as a marker value instead of the field's text.
                builder.verificationKyc(CryptoFields.FIELD_CODE_KNOW_YOUR_CUSTOMER);
            }
        }
        if (fieldKeyValues.containsKey(CryptoFields.FIELD_CODE_DISCLAIMER)) {
            builder.disclaimer(fieldKeyValues.get(CryptoFields.FIELD_CODE_DISCLAIMER).getNameValuePairs().getDefaultValue());
        }
        if (fieldKeyValues.containsKey(CryptoFields.FIELD_CODE_TERMS_OF_SERVICE)) {
            builder.termsOfServiceUrl(fieldKeyValues.get(CryptoFields.FIELD_CODE_TERMS_OF_SERVICE).getNameValuePairs().getDefaultValue());
        }
        if (fieldKeyValues.containsKey(CryptoFields.FIELD_CODE_CONFIRMATION_NUMBER)) {
            // Stores the code constant itself, so a present field yields "ConfNumber" and the
            // field's default value is never read.
            builder.confirmationNumber(CryptoFields.FIELD_CODE_CONFIRMATION_NUMBER);
        }

        return builder.build();
    }

    public CryptoPaymentMethodFields getCryptoPaymentMethodFields() {
        CryptoPaymentMethodFields.Builder walletPrefix = new CryptoPaymentMethodFields.Builder();
        if (fieldKeyValues.containsKey(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_AMOUNT)) {
            // Each numeric field is converted by Util.getLongFromString with 0L as its second
            // argument; only fraction digits pass 8L.
            walletPrefix.cryptoCurrencyAmount(Util.getLongFromString(fieldKeyValues.get(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_AMOUNT).getNameValuePairs().getDefaultValue(), 0L));
        }
        if (fieldKeyValues.containsKey(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_AMOUNT_FEE)) {
            walletPrefix.cryptoCurrencyFee(Util.getLongFromString(fieldKeyValues.get(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_AMOUNT_FEE).getNameValuePairs().getDefaultValue(), 0L));
        }
        if (fieldKeyValues.containsKey(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_RATE)) {
            walletPrefix.cryptoCurrencyRate(Util.getLongFromString(fieldKeyValues.get(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_RATE).getNameValuePairs().getDefaultValue(), 0L));
        }
        if (fieldKeyValues.containsKey(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_RATE_FEE)) {
            walletPrefix.cryptoRateFee(Util.getLongFromString(fieldKeyValues.get(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_RATE_FEE).getNameValuePairs().getDefaultValue(), 0L));
        }
        if (fieldKeyValues.containsKey(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_FEE_CODE)) {
            walletPrefix.cryptoFeeCode(Util.getLongFromString(fieldKeyValues.get(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_FEE_CODE).getNameValuePairs().getDefaultValue(), 0L));
        }
        if (fieldKeyValues.containsKey(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_FRACTION_DIGITS)) {
            // Uses the same string as the product-level fraction digits code, so this getter and
            // getCryptoProductFields read the same field.
            walletPrefix.fractionDigits(Util.getLongFromString(fieldKeyValues.get(CryptoPaymentMethodFields.FIELD_CODE_CRYPTO_CURRENCY_FRACTION_DIGITS).getNameValuePairs().getDefaultValue(), 8L));
        }

        return walletPrefix.build();
    }

    public CryptoProductFields getCryptoProductFields() {
        CryptoProductFields.Builder builder = new CryptoProductFields.Builder();

        if (fieldKeyValues.containsKey(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_FRACTION_DIGITS)) {
            builder.fractionDigits(Util.getLongFromString(fieldKeyValues.get(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_FRACTION_DIGITS).getNameValuePairs().getDefaultValue(), 8L));
        }
        if (fieldKeyValues.containsKey(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_WALLET_PREFIX)) {
            builder.walletPrefix(fieldKeyValues.get(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_WALLET_PREFIX).getNameValuePairs().getDefaultValue());
        }
        if (fieldKeyValues.containsKey(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_AMOUNT_BUY)) {
            // Reads the prepare-id flag of the "AmountBuy" pair and ignores its default value.
            builder.isPrepareId(fieldKeyValues.get(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_AMOUNT_BUY).getNameValuePairs().isPrepareId());
        }

        if (fieldKeyValues.containsKey(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_SYRINIA_ONLY)) {
            // parseBoolean gives true only for "true" in any case; null, empty, "yes" or "1" give
            // false, and an absent field also stays false through the builder default.
            builder.syriniaOnly(Boolean.parseBoolean(fieldKeyValues.get(CryptoProductFields.FIELD_CODE_CRYPTO_CURRENCY_SYRINIA_ONLY).getNameValuePairs().getDefaultValue()));
        }

        return builder.build();
    }

}
