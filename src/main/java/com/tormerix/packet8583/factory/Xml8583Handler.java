package com.tormerix.packet8583.factory;

import com.tormerix.packet8583.model.IsoField;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of packet8583.xml: the root element (its name given) says by its "compress"
 * attribute whether digits are BCD-packed; each field element gives id, type, length, format.
 */
public class Xml8583Handler extends DefaultHandler {

    private final String rootName;
    private final List<IsoField> fields = new ArrayList<>();
    private boolean ifcompress;

    public Xml8583Handler(String rootName) {
        this.rootName = rootName;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (rootName.equals(qName)) {
            ifcompress = Boolean.parseBoolean(attributes.getValue("compress"));
        } else if (Xml8583Config.FIELD.equals(qName)) {
            fields.add(new IsoField(Integer.parseInt(attributes.getValue("id")), attributes.getValue("type"),
                    Integer.parseInt(attributes.getValue("length")), attributes.getValue("format")));
        }
    }

    public List<IsoField> getFields() {
        return fields;
    }

    public boolean getIfcompress() {
        return ifcompress;
    }
}
