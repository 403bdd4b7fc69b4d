/*
 * Lists setting kinds; Gson maps NDS by its annotated name and the others by constant name.
 */
package com.solrelor.register.components.objects.account;

import com.google.gson.annotations.SerializedName;

public enum SettingType {
    @SerializedName("NDS")
    NDS,
    ORGANIZATION,
    VALUTA,
    COUNTRY,
    SET_NEGATIVE_BALANCE;
}
