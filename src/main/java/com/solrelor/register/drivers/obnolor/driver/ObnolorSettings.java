/*
 * Keeps printer connection settings as a string map keyed by JposProperty names, and converts it
 * to and from JSON with Gson. Factory methods build presets: createIntegral uses a fixed local
 * address, createBluetooth takes a MAC address, and createWiFi takes a host and port. parse
 * rebuilds settings from JSON, and toString writes them back as pretty-printed JSON.
 */
package com.solrelor.register.drivers.obnolor.driver;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privevex.common.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class ObnolorSettings {

    protected Map<String, String> props = new HashMap<String, String>();

    public ObnolorSettings() {

    }

    public ObnolorSettings putValue(String property, String value) {
        // props can be null after parse of JSON text "null", so it is recreated here before
        // writing.
        if (props == null) {
            props = new HashMap<String, String>();
        }

        props.put(property, value);
        return this;
    }

    public static ObnolorSettings parse(final String str) {
        ObnolorSettings settings = new ObnolorSettings();

        if(TextUtils.isEmpty(str)) {
            return settings;
        }
        try {
             // Gson reads into a raw Map, so JSON numbers arrive as Double values, not strings.
             // Malformed JSON is logged and leaves the empty map in place.
             settings.props = new Gson().fromJson(str, Map.class);

        }catch (Exception ex){
            AppLogger.log("ObnolorSettings parse ex = "+ex);
        }
        return settings;
    }

    public static ObnolorSettings createIntegral() {
        ObnolorSettings settings = new ObnolorSettings();
        settings.putValue(JposProperty.PORT_NAME, "127.0.0.1:12345")
                .putValue(JposProperty.PORT_TYPE, "2")
                .putValue(JposProperty.PROTOCOL_TYPE, "1")
                .putValue(JposProperty.FAST_CONNECTION, "1")
                .putValue(JposProperty.QUANTITY_CORRECTION_ENABLE, "0")
                .putValue(JposProperty.QUANTITY_FACTOR, "1000");
        return settings;
    }

    public static ObnolorSettings createBluetooth(String macAddress) {
        ObnolorSettings settings = new ObnolorSettings();
        settings.putValue(JposProperty.PORT_NAME, macAddress)
                .putValue(JposProperty.PORT_TYPE, "3")
                .putValue(JposProperty.PORT_CLASS, "com.obnolor.fiscalprinter.port.BluetoothPort")
                .putValue(JposProperty.PROTOCOL_TYPE, "0")
                .putValue(JposProperty.FAST_CONNECTION, "1")
                .putValue(JposProperty.QUANTITY_CORRECTION_ENABLE, "0")
                .putValue(JposProperty.QUANTITY_FACTOR, "1000");
        return settings;
    }

    /**
     * Unlike the other two presets, this one sets no quantity correction or quantity factor keys.
     */
    public static ObnolorSettings createWiFi(String host, String port) {
        ObnolorSettings settings = new ObnolorSettings();
        settings.putValue(JposProperty.PORT_NAME, host+":"+port)
                .putValue(JposProperty.PORT_TYPE, "2")
                .putValue(JposProperty.PROTOCOL_TYPE, "0")
                .putValue(JposProperty.FAST_CONNECTION, "1");
        return settings;
    }

    public Map<String, String> getProps() {
        return props;
    }


    @Override
    public String toString() {
        // A null or empty map gives "" instead of "{}", and parse turns "" back into empty
        // settings.
        if (props == null || props.isEmpty()) {
            return "";
        } else {
            return new GsonBuilder().setPrettyPrinting()
                    .disableHtmlEscaping().create()
                    .toJson(props, Map.class);
        }
    }
}
