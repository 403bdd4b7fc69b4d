/*
 * Lines up sellable crypto products with buy payment methods that share a short code, ignoring
 * case, and returns them as pairs for a combined list. Products come first, in their source order,
 * each paired with its match or null. Payment methods left unmatched follow as pairs with a null
 * first element. The filtered variant matches the same way, then sorts the whole list by title.
 */
package com.solrelor.register.ibox.products;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CryptoPairsHelper {

    /**
     * Example: products BTC and ETH with methods btc and USDT give (BTC, btc), (ETH, null), (null,
     * USDT); the result is not sorted.
     */
    public static List<Pair<CryptoProduct, CryptoPaymentMethod>> getCryptoPairs() {
        List<Pair<CryptoProduct, CryptoPaymentMethod>> pairs = new ArrayList<>();
        List<CryptoProduct> todo = CryptoProductsHelper.getSellProducts();
        List<CryptoPaymentMethod> payments = CryptoPaymentMethodsHelper.getBuyMethods();
        for (CryptoProduct product: todo) {
            CryptoPaymentMethod paymentProduct = null;
            for (CryptoPaymentMethod paymentProductTmp: payments) {
                if (product.getShortCode().equalsIgnoreCase(paymentProductTmp.getShortCode())) {
                    paymentProduct = paymentProductTmp;
                    // Removing the match leaves only unmatched methods for the trailing loop. The
                    // break right after it is needed, since continuing a for-each over a list just
                    // changed this way throws ConcurrentModificationException.
                    payments.remove(paymentProductTmp);
                    break;
                }
            }
            pairs.add(new Pair<>(product, paymentProduct));
        }
        for (CryptoPaymentMethod paymentProduct: payments) {
            pairs.add(new Pair<>(null, paymentProduct));
        }
        return pairs;
    }

    public static List<Pair<CryptoProduct, CryptoPaymentMethod>> getCryptoPairsByFilter(String query) {
        List<Pair<CryptoProduct, CryptoPaymentMethod>> pairs = new ArrayList<>();
        List<CryptoProduct> todo = CryptoProductsHelper.getSellProductsByFilter(query);
        List<CryptoPaymentMethod> payments = CryptoPaymentMethodsHelper.getBuyMethodsByFilter(query);
        for (CryptoProduct product: todo) {
            CryptoPaymentMethod paymentProduct = null;
            // This loop does not stop at the first match: every method with the same code is
            // removed through the iterator, and the last one found is the one paired.
            for (Iterator<CryptoPaymentMethod> iterator = payments.iterator(); iterator.hasNext(); ) {
                CryptoPaymentMethod paymentProductTmp = iterator.next();
                if (product.getShortCode().equalsIgnoreCase(paymentProductTmp.getShortCode())) {
                    paymentProduct = paymentProductTmp;
                    iterator.remove();
                }
            }
            pairs.add(new Pair<>(product, paymentProduct));
        }
        for (CryptoPaymentMethod paymentProduct: payments) {
            pairs.add(new Pair<>(null, paymentProduct));
        }
        // Each pair is sorted by the product title, or by the method title when there is no
        // product. String.compareTo is case-sensitive, so "Zcash" sorts before "bitcoin".
        Collections.sort(pairs, (pair1, pair2) -> {
            CryptoProduct product1 = pair1.first;
            CryptoPaymentMethod payment1 = pair1.second;
            CryptoProduct product2 = pair2.first;
            CryptoPaymentMethod payment2 = pair2.second;
            String title1 = product1 != null ? product1.getTitle() : payment1.getTitle();
            String title2 = product2 != null ? product2.getTitle() : payment2.getTitle();
            return title1.compareTo(title2);
        });
        return pairs;
    }

}
