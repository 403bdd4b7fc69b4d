package com.solrelor.register.components.objects.account.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Constant names are matched against SettingTO.noid, so renaming a constant breaks that lookup.
 */
public enum SettingType {
    //Налоги
    @SerializedName("NDS")
    NDS,
    //Юр лицо
    ORGANIZATION,
    //Валюта
    VALUTA,
    //Идентификатор страны
    COUNTRY,
    //Использование отрицательного баланса
    SET_NEGATIVE_BALANCE,
    //Идентификатор страны для ККТ
    IDSDK,
    //Ставка налога по умолчанию
    NALOG,
    //Типы налогооблажения
    TAX_TYPE


}
