/*
 * Converts stored payment product records into CryptoPaymentMethod objects for buying crypto. Each
 * public method fetches records from IboxPaymentProducts and routes them through one private
 * mapper. The mapper reads crypto fields, fills in a default icon address and a default precision,
 * and returns null only for a null record. List queries build new lists, so callers may change
 * them.
 */
package com.solrelor.register.ibox.products;

import android.text.TextUtils;

import com.solrelor.register.dao.IboxPaymentProduct;
import com.solrelor.register.dao.IboxPaymentProducts;
import com.solrelor.register.ibox.products.fields.CryptoFields;
import com.solrelor.register.ibox.products.fields.CryptoPaymentMethodFields;
import com.solrelor.register.ibox.products.fields.IboxPaymentProductHelper;

import java.util.ArrayList;
import java.util.List;

public class CryptoPaymentMethodsHelper {

    /**
     * Records with is_enabled false are skipped.
     */
    public static List<CryptoPaymentMethod> getSaleForMethods() {
        List<IboxPaymentProduct> iboxProducts = IboxPaymentProducts.getAvailableSaleForProducts();
        List<CryptoPaymentMethod> cryptoPaymentMethods = new ArrayList<>();
        for (IboxPaymentProduct product: iboxProducts) {
            if (!product.getIs_enabled()) continue;
            cryptoPaymentMethods.add(methodFromIboxProduct(product));
        }
        return cryptoPaymentMethods;
    }

    /**
     * Same as the sale list, but over buy records: disabled ones are skipped.
     */
    public static List<CryptoPaymentMethod> getBuyMethods() {
        List<IboxPaymentProduct> iboxProducts = IboxPaymentProducts.getAvailableBuyProducts();
        List<CryptoPaymentMethod> cryptoPaymentMethods = new ArrayList<>();
        for (IboxPaymentProduct product: iboxProducts) {
            if (!product.getIs_enabled()) continue;
            cryptoPaymentMethods.add(methodFromIboxProduct(product));
        }
        return cryptoPaymentMethods;
    }

    /**
     * No is_enabled check is made here; the null test only drops null records, since the mapper
     * returns null for those alone.
     */
    public static List<CryptoPaymentMethod> getBuyMethodsByFilter(String query) {
        List<IboxPaymentProduct> iboxProducts = IboxPaymentProducts.getAvailableBuyProductsByFilter(query);
        List<CryptoPaymentMethod> cryptoPaymentMethods = new ArrayList<>();
        for (IboxPaymentProduct product: iboxProducts) {
            CryptoPaymentMethod cryptoProduct = methodFromIboxProduct(product);
            if (cryptoProduct != null) cryptoPaymentMethods.add(cryptoProduct);
        }
        return cryptoPaymentMethods;
    }

    /**
     * Returns null when no record has this id.
     */
    public static CryptoPaymentMethod getById(int id) {
        IboxPaymentProduct product = IboxPaymentProducts.getById(id);
        return methodFromIboxProduct(product);
    }

    /**
     * Searches only among buy records.
     */
    public static CryptoPaymentMethod getByShortCode(String shortCode) {
        IboxPaymentProduct product = IboxPaymentProducts.getBuyProductByShortCode(shortCode);
        return methodFromIboxProduct(product);
    }

    /**
     * Requires helper.getCryptoFields and getCryptoPaymentMethodFields to return non-null objects
     * for a non-null record, because both are dereferenced right away.
     */
    private static CryptoPaymentMethod methodFromIboxProduct(IboxPaymentProduct product) {
        if (product == null) return null;
        IboxPaymentProductHelper helper = new IboxPaymentProductHelper(product);
        CryptoFields cryptoFields = helper.getCryptoFields();
        CryptoPaymentMethodFields methodFields = helper.getCryptoPaymentMethodFields();
        String imageUrl = cryptoFields.getImageUrl();
        // An empty or null stored address falls back to a raster icon, e.g. short code "ETH" gives
        // the base address followed by "eth.png".
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = CryptoImageProvider.getRasterUrl(cryptoFields.getShortCode());
        }
        // A missing precision defaults to 8 digits, and the record id is cast to int.
        return new CryptoPaymentMethod.Builder()
            .id((int)product.getId())
            .title(product.getTitle())
            .shortCode(cryptoFields.getShortCode())
            .fractionDigits(methodFields.getFractionDigits() == null ? 8L : methodFields.getFractionDigits().longValue())
            .iboxProductCode(product.getCode())
            .imageUrl(imageUrl)
            .cryptoFields(cryptoFields)
            .build();
    }

}
