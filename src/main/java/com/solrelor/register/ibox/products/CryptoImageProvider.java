/*
 * Builds an icon address for a currency by lowercasing its short code and appending ".png" or
 * ".svg" to one fixed base.
 */
package com.solrelor.register.ibox.products;

public class CryptoImageProvider {

    private static final String BASE_URL = "https://crypto-icons.example/";

    /**
     * A null short code throws NullPointerException at toLowerCase; "BTC" yields the base followed
     * by "btc.png".
     */
    public static String getRasterUrl(String shortCode) {
        return BASE_URL + shortCode.toLowerCase() + ".png";
    }

    public static String getVectorUrl(String shortCode) {
        return BASE_URL + shortCode.toLowerCase() + ".svg";
    }

}
