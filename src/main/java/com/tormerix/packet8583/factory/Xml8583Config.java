/*
 * Loads the ISO 8583 field layout from the bundled asset packet8583.xml into an IsoPackage. The
 * asset is parsed with SAX through an Xml8583Handler, which collects the field definitions and a
 * compression flag. Errors are printed rather than thrown, so callers always get a package back.
 */
package com.tormerix.packet8583.factory;

import android.content.Context;

import com.tormerix.log.LogUtil;
import com.tormerix.packet8583.model.IsoPackage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 以XML存储的ISO8583配置文件
 */
public class Xml8583Config {

    public static String TAG = "Xml8583Config";
    public static String FIELD = "field";
    public static String CHILD = "child";
    public static String GRANDCHILD = "grandchild";
    /**
     * Passed to Xml8583Handler as the configuration name when parsing.
     */
    public String ISO8583CONFIG = "ISO8583Config";
    private Context context;

    public Xml8583Config(Context context) {
        this.context = context;
    }

    /**
     * Parses the asset and copies the handler's fields and compression flag into a new IsoPackage;
     * on any failure the package comes back as constructed.
     */
    public IsoPackage readXml8583Bean() {
        LogUtil.si(this.getClass(), LogUtil.LOG_8583, "readXml8583Bean");
        InputStream xmlfile = null;
        IsoPackage packet = new IsoPackage();
        try {
            xmlfile = context.getResources().getAssets().open("packet8583.xml");
            Xml8583Handler dh = new Xml8583Handler(ISO8583CONFIG);
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            xr.setContentHandler(dh);
            // The stream is wrapped in a UTF-8 Reader, so the decoding comes from the reader
            // rather than from any encoding in the XML declaration.
            xr.parse(new InputSource(new InputStreamReader(xmlfile, "UTF-8")));
            // Clearing first means only the parsed fields end up in the package.
            packet.clear();
            packet.addAll(dh.getFields());
            packet.setCompress(dh.getIfcompress());
            LogUtil.si(this.getClass(), LogUtil.LOG_8583, "读取8583XML配置数据为：" + packet.toString());
            LogUtil.si(this.getClass(), LogUtil.LOG_8583, "Reading 8583XML configuration data is：" + packet.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream on both success and failure.
            try {
                if (xmlfile != null) {
                    xmlfile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return packet;
    }

}
