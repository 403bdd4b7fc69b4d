/*
 * Describes each known OFD endpoint by IP address, host name, display name and receipt-check URL.
 * getByAddress resolves a user-entered server address to one of these constants.
 * getCheckingAddress supplies the URL for checking receipts and prefers a value saved in
 * PrinterStorage over the constant's built-in one.
 */
package com.solrelor.register.drivers.enums;

import android.text.TextUtils;

import com.solrelor.register.components.storages.PrinterStorage;

public enum OfdData {
    FIRST_OFD("92.53.73.60", "1-ofd.ru", "Первый ОФД (АО ЭСК)", "consumer.1-ofd.ru"),
    TAXCOM_OFD("193.0.214.11", "f1.taxcom.ru", "ООО Такском ОФД", "receipt.taxcom.ru"),
    OFD_PLATFORM_OFD("185.170.204.91", "ofdp.platformaofd.ru", "ООО Эвотор ОФД", "lk.platformaofd.ru/web/noauth/cheque/search"),
    OFD_YA_OFD("91.107.67.212", "connect.ofd-ya.ru", "ОФД-Я", "ofd-ya.ru/check"),
    OFDRU_OFD("94.143.160.11", "gate.ofd.ru", "ООО ПЕТЕР-СЕРВИС Спецтехнологии", "check.ofd.ru"),
    YANDEX_OFD("185.32.186.252", "kkt.ofd.yandex.net", "ООО Яндекс.ОФД", "ofd.yandex.ru/check"),
    ASTRAL_OFD("91.239.5.68", "ofd.astralnalog.ru", "АО Калуга Астрал", "ofd.astralnalog.ru/check"),
    SBIS_OFD("91.213.144.29", "kkt.sbis.ru", "Компания Тензор", "sbis.ru/ofd/check"),
    TANDER_OFD("193.19.169.36", "kkt.ofd-magnit.ru", "АО Тандер", "check.ofd-magnit.ru/CheckWebApp/fiscaldocsearch.zul"),
    INITPRO_OFD("84.201.162.163", "kkt.ofd-initpro.ru", "ИНИТПРО ОФД", "ofd-initpro.ru/check-bill"),
    E_OFD("176.122.30.30", "kkt.e-ofd.ru", "ООО ГРУППА ЭЛЕМЕНТ", "e-ofd.ru/check"),
    NVG_OFD("213.87.202.41", "ofd.nvg.ru", "Энвижн Груп", "ofd.nvg.ru/receipt"),
    BEELINE_OFD("217.118.87.210", "ofd.beeline.ru", "ПАО Вымпел-Коммуникации", "ofd.beeline.ru/check-order"),
    KONTUR_NTT_OFD("46.17.204.250", "ofd.kontur.ru", "Контур НТТ", "cash-ntt.kontur.ru"),
    ONLINE_OFD("217.199.242.194", "api.ofd-online.ru", "ОФД Онлайн", "api.ofd-online.ru/docview/"),
    INFORM_CENTER_OFD("83.222.26.86", "kkt.infc.ru", "АО Информационный центр", "infc.ru/check_search");



    /**
     * The four fields are fixed per constant; ipAddress and urlAddress are read for matching in
     * getByAddress, name is what users see, and urlForCheck is the fallback check URL.
     */
    private final String ipAddress;
    private final String urlAddress;
    private final String name;
    private final String urlForCheck;

    OfdData(final String ipAddress, final String urlAddress, final String name, final String urlForCheck) {

        this.ipAddress = ipAddress;
        this.urlAddress = urlAddress;
        this.name = name;
        this.urlForCheck = urlForCheck;
    }

    public static OfdData getByAddress(final String address) {

        // Null or empty input returns null before any trimming, so nothing below is called on a
        // null string.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Constants are tried in declaration order and the first hit wins; for each one, an exact
        // IP match is checked before the host name.
        for (final OfdData ofdData : values()) {
            if (ofdData.ipAddress.equals(address.trim())) {
                return ofdData;
            }
            final String inputAddress = address.trim().toLowerCase();
            final String currentAddress = ofdData.urlAddress.trim().toLowerCase();
            if (inputAddress.contains(currentAddress) || currentAddress.contains(inputAddress)) {
                return ofdData;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getCheckingAddress() {
        final String addressFromStorage = PrinterStorage.getInstance().getOfdCheckAddress();
        // A stored address from the shared PrinterStorage singleton overrides the per-constant URL
        // whenever it is non-null, so the same override applies to every constant.
        if (addressFromStorage != null) {
            return addressFromStorage;
        }
        return urlForCheck;
    }

    @Override
    public String toString() {
        return "OfdData{" +
                "ipAddress='" + ipAddress + '\'' +
                ", urlAddress='" + urlAddress + '\'' +
                ", name='" + name + '\'' +
                ", urlForCheck='" + urlForCheck + '\'' +
                '}';
    }
}
