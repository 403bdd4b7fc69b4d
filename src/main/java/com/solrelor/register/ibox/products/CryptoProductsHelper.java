/*
 * Converts stored sell product records, and buy payment methods, into CryptoProduct objects. The
 * sell queries fetch records from IboxPaymentProducts, map each through a private converter and
 * drop nulls. The converter adds a fallback icon address and copies precision, wallet prefix and
 * flags from the product-specific fields. A separate public method turns a CryptoPaymentMethod
 * into a product with neutral values for the fields it lacks.
 */
package com.solrelor.register.ibox.products;

import android.text.TextUtils;

import com.solrelor.register.dao.IboxPaymentProduct;
import com.solrelor.register.dao.IboxPaymentProducts;
import com.solrelor.register.ibox.products.fields.CryptoFields;
import com.solrelor.register.ibox.products.fields.CryptoProductFields;
import com.solrelor.register.ibox.products.fields.IboxPaymentProductHelper;

import java.util.ArrayList;
import java.util.List;

public class CryptoProductsHelper {

    /**
     * No is_enabled check is made; every non-null record is converted, and list order follows the
     * DAO.
     */
    public static List<CryptoProduct> getSellProducts() {
        List<IboxPaymentProduct> iboxProducts = IboxPaymentProducts.getAvailableSellProducts();
        List<CryptoProduct> cryptoProducts = new ArrayList<>();
        for (IboxPaymentProduct product: iboxProducts) {
            CryptoProduct cryptoProduct = cryptoProductFromIboxProduct(product);
            if (cryptoProduct != null) cryptoProducts.add(cryptoProduct);
        }
        return cryptoProducts;
    }

    /**
     * Same conversion over records matching query; CryptoPairsHelper passes the same query to the
     * buy-method search.
     */
    public static List<CryptoProduct> getSellProductsByFilter(String query) {
        List<IboxPaymentProduct> iboxProducts = IboxPaymentProducts.getAvailableSellProductsByFilter(query);
        List<CryptoProduct> cryptoProducts = new ArrayList<>();
        for (IboxPaymentProduct product: iboxProducts) {
            CryptoProduct cryptoProduct = cryptoProductFromIboxProduct(product);
            if (cryptoProduct != null) cryptoProducts.add(cryptoProduct);
        }
        return cryptoProducts;
    }

    /**
     * Returns null only for a null record; otherwise it requires the helper to give non-null
     * crypto and product fields.
     */
    private static CryptoProduct cryptoProductFromIboxProduct(IboxPaymentProduct product) {
        if (product == null) return null;
        IboxPaymentProductHelper helper = new IboxPaymentProductHelper(product);
        CryptoFields cryptoFields = helper.getCryptoFields();
        CryptoProductFields cryptoProductFields = helper.getCryptoProductFields();
        String imageUrl = cryptoFields.getImageUrl();
        // An empty address falls back to a raster icon from the short code, which must not be null
        // here.
        if (TextUtils.isEmpty(imageUrl)) imageUrl = CryptoImageProvider.getRasterUrl(cryptoFields.getShortCode());
        // Precision is passed through as it is, so it may be null, unlike payment methods, which
        // default to 8.
        return new CryptoProduct.Builder()
            .id((int)product.getId())
            .title(product.getTitle())
            .shortCode(cryptoFields.getShortCode())
            .fractionDigits(cryptoProductFields.getFractionDigits())
            .walletPrefix(cryptoProductFields.getWalletPrefix())
            .iboxProductCode(product.getCode())
            .imageUrl(imageUrl)
            .isPrepare(cryptoProductFields.isPrepareId())
            .syriniaOnly(cryptoProductFields.isSyriniaOnly())
            .cryptoFields(cryptoFields)
            .build();
    }

    /**
     * Turns a buy method into a product. walletPrefix becomes "", while isPrepare and syriniaOnly
     * are false. fractionDigits is boxed from a long and so is never null.
     */
    public static CryptoProduct cryptoProductFromCryptoPaymentProduct(CryptoPaymentMethod product) {
        // A null method gives a null product rather than an exception.
        if (product == null) return null;
        return new CryptoProduct.Builder()
            .id(product.getId())
            .title(product.getTitle())
            .shortCode(product.getShortCode())
            .fractionDigits(product.getFractionDigits())
            .walletPrefix("")
            .iboxProductCode(product.getIboxProductCode())
            .imageUrl(product.getImageUrl())
            .isPrepare(false)
            .cryptoFields(product.getCryptoFields())
            .build();
    }

    /**
     * Returns null when the DAO finds no record with this id.
     */
    public static CryptoProduct getById(int id) {
        IboxPaymentProduct product = IboxPaymentProducts.getById(id);
        return cryptoProductFromIboxProduct(product);
    }

}
