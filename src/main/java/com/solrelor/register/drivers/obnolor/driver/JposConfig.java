package com.solrelor.register.drivers.obnolor.driver;

import android.content.Context;

import com.obnolor.util.SysUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes the JavaPOS entry for a logical device name: jpos.xml in the service's files folder
 * (SysUtils), falling back to the app's files folder, with the device's properties.
 */
public class JposConfig {

    public static void configure(String logicalName, Context context, Map<String, String> props) throws IOException {
        String dir = SysUtils.getFilesPath();
        File file = new File(dir == null || dir.isEmpty() ? context.getFilesDir().getAbsolutePath() : dir, "jpos.xml");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<JposEntries>\n")
                .append("  <JposEntry logicalName=\"").append(logicalName).append("\">\n");
        for (Map.Entry<String, String> prop : props.entrySet()) {
            xml.append("    <prop name=\"").append(prop.getKey()).append("\" value=\"")
                    .append(prop.getValue() == null ? "" : prop.getValue().replace("\"", "&quot;")).append("\"/>\n");
        }
        xml.append("  </JposEntry>\n</JposEntries>\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
