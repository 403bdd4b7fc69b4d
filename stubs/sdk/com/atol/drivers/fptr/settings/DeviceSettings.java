package com.atol.drivers.fptr.settings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the ATOL driver's settings (com.atol.drivers.fptr.settings.DeviceSettings): named
 * values kept as an XML text (&lt;settings&gt;&lt;value name="Port"&gt;USB&lt;/value&gt;...).
 */
public class DeviceSettings {
    private static final Pattern VALUE = Pattern.compile("<value name=\"([^\"]*)\">([^<]*)</value>");
    private final Map<String, String> values = new LinkedHashMap<>();

    public void fromXML(String xml) {
        values.clear();
        if (xml == null) {
            return;
        }
        Matcher m = VALUE.matcher(xml);
        while (m.find()) {
            values.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&amp;", "&"));
        }
    }

    public String toXML() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><settings>");
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append("<value name=\"").append(e.getKey()).append("\">")
                    .append(e.getValue().replace("&", "&amp;").replace("<", "&lt;")).append("</value>");
        }
        return sb.append("</settings>").toString();
    }

    public String get(String name) {
        String v = values.get(name);
        return v == null ? "" : v;
    }

    public void set(String name, String value) {
        values.put(name, value == null ? "" : value);
    }
}
