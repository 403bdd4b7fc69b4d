/*
 * Supported countries, each with a numeric id, a name resource, a two-letter country code, a URL
 * prefix and a language resource, looked up by id or by country code and turned into a support
 * URL. Both lookups fall back to OTHER. getSupportUrl resolves the language resource to text and
 * passes it with the prefix to generateSupportUrl. That method builds the path, then appends app
 * version, OS release and device name as query parameters.
 */
package com.solrelor.register.components.enums;

import android.net.Uri;
import android.os.Build;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

public enum Country {
    RUSSIA(0, R.string.russia, "RU", "russia", R.string.lang_russia),
    VIETNAM(1, R.string.vietnam, "VN", "vietnam", R.string.lang_vietnam),
    OTHER(2, R.string.indonesia, "", "global", R.string.lang_indonesia);

    private final int id;
    private final int name;
    private final String countryCode2;
    private final String prefix;
    private final int activation_lang;

    Country(int id, int name, String countryCode2, String prefix, int activation_lang) {
        this.id = id;
        this.countryCode2 = countryCode2;
        this.name = name;
        this.prefix = prefix;
        this.activation_lang = activation_lang;
    }

    public static Country getByCode(int code) {
        Country country = null;
        for (Country countryCurrent : Country.values()) {
            if (countryCurrent.getId() == code) {
                country = countryCurrent;
                break;
            }
        }
        return (country == null ? OTHER : country);
    }

    /**
     * Matching ignores case, so "vn" finds VIETNAM; a null argument matches nothing and yields
     * OTHER, and an empty string also ends at OTHER through its empty code.
     */
    public static Country getByCountryCode2(String countryCode2) {
        Country country = null;
        for (Country countryCurrent : Country.values()) {
            if (countryCurrent.getCountryCode2().equalsIgnoreCase(countryCode2)) {
                country = countryCurrent;
                break;
            }
        }
        return (country == null ? OTHER : country);
    }

    public int getId() {
        return id;
    }

    public int getName() {
        return name;
    }

    public String getCountryCode2() {
        return countryCode2;
    }

    public String getSupportUrl() {
        return generateSupportUrl(prefix, Util.getString(activation_lang));
    }

    /**
     * In the evokzal flavor the path segment is fixed and both arguments are ignored. Otherwise
     * the prefix is used, followed by a hyphen and the language text unless the prefix is
     * "global". So OTHER gets just "global", and VIETNAM gets "vietnam-" followed by its resolved
     * language string.
     */
    private String generateSupportUrl(String prefix, String activationLang) {
        StringBuilder url = new StringBuilder();
        url.append("http://support.example/register-app/");

        if (AppFlavors.isRegisterEvokzal()) {
            url.append("russia-ru-evokzal");
        } else {
            url.append(prefix);

            if (!prefix.equals("global")) {
                url.append("-");
                url.append(activationLang);
            }
        }

        // Uri.Builder percent-encodes the query values, which matters because the OS string and
        // device name can contain spaces.
        Uri.Builder uriBuilder = Uri.parse(url.toString()).buildUpon();
        uriBuilder.appendQueryParameter("v", SysTools.getVersionName(Util.getApplicationContext()))
                .appendQueryParameter("os", "android " + Build.VERSION.RELEASE)
                .appendQueryParameter("device", SysTools.getDeviceName());

        return uriBuilder.build().toString();
    }

    @Override
    public String toString() {
        // Display text is the localized country name.
        return Util.getString(getName());
    }
}
