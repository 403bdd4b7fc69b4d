/*
 * Names the three kinds of account: main, link payment and crypto.
 */
package com.solrelor.register.components.storages;

public enum IboxAccountType {
    MAIN,
    LINK_PAYMENT,
    CRYPTO
}
