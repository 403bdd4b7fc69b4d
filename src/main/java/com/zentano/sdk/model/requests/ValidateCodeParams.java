/*
 * Pairs a PhoneDAO with a code string, both final and set at construction.
 */
package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.PhoneDAO;

public class ValidateCodeParams {
    public final PhoneDAO phone;
    public final String code;

    public ValidateCodeParams(PhoneDAO phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
