/*
 * Checks ISO 8583 packing with a field layout read from an inline XML config. The config has five
 * fields and compression on. readConfig parses the XML with SAX into Xml8583Handler and copies its
 * fields and compress flag into a new IsoPackage. One test packs a sale, checks the first bytes,
 * and unpacks them into a second package built from the same config. The other shows that pack
 * refuses a variable field longer than its limit.
 */
package com.tormerix.packet8583;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tormerix.packet8583.factory.Xml8583Handler;
import com.tormerix.packet8583.model.IsoPackage;
import com.tormerix.utils.BCDHelper;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class IsoPackageTest {

    private static final String CONFIG = "<ISO8583Config compress=\"true\">"
            + "<field id=\"0\" type=\"FIX\" length=\"4\" format=\"BCD\"/>"
            + "<field id=\"2\" type=\"LLVAR\" length=\"19\" format=\"BCD\"/>"
            + "<field id=\"4\" type=\"FIX\" length=\"12\" format=\"BCD\"/>"
            + "<field id=\"41\" type=\"FIX\" length=\"8\" format=\"ASC\"/>"
            + "<field id=\"55\" type=\"LLLVAR\" length=\"255\" format=\"BIN\"/>"
            + "</ISO8583Config>";

    /**
     * Parses the config again on every call, so sender and receiver each get a package of their
     * own.
     */
    private IsoPackage readConfig() throws Exception {
        Xml8583Handler handler = new Xml8583Handler("ISO8583Config");
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(CONFIG)));
        IsoPackage packet = new IsoPackage();
        packet.addAll(handler.getFields());
        // The compress flag comes from the root element's attribute, true here.
        packet.setCompress(handler.getIfcompress());
        return packet;
    }

    @Test
    public void packedSaleIsUnpackedFieldByField() throws Exception {
        IsoPackage sale = readConfig();
        sale.setFieldValue(0, "0200");
        sale.setFieldValue(2, "6222020200112233445");
        sale.setFieldValue(4, "1500");
        sale.setFieldValue(41, "T001");
        sale.setFieldValue(55, "9F2608A1B2C3D4E5F60718");
        byte[] packed = sale.pack();

        // message type, then the bitmap with bits 2, 4, 41 and 55, then a 19-digit LLVAR as BCD
        assertEquals("0200", BCDHelper.bcd2Str(packed, 0, 2));
        assertArrayEquals(BCDHelper.str2Bcd("5000000000800200"), java.util.Arrays.copyOfRange(packed, 2, 10));
        // Field 2 starts at offset 10 with its length 19 in one BCD byte. Its 19 digits are padded
        // with a leading zero to 20, which is 10 bytes, so 11 bytes in all.
        assertEquals("19" + "06222020200112233445", BCDHelper.bcd2Str(packed, 10, 11));

        IsoPackage received = readConfig();
        received.unpack(packed);
        assertEquals("0200", received.getFieldValue(0));
        assertEquals("6222020200112233445", received.getFieldValue(2));
        // Field 4 is FIX with length 12, so "1500" comes back padded with zeros to 12 digits.
        assertEquals("000000001500", received.getFieldValue(4));
        assertEquals("T001", received.getFieldValue(41));
        assertEquals("9F2608A1B2C3D4E5F60718", received.getFieldValue(55));
    }

    @Test(expected = IllegalArgumentException.class)
    public void overlongVariableFieldIsRefused() throws Exception {
        IsoPackage sale = readConfig();
        sale.setFieldValue(0, "0200");
        sale.setFieldValue(2, "62220202001122334455");
        // This card number has 20 digits, one more than field 2's LLVAR limit of 19, and the
        // refusal comes from pack.
        sale.pack();
    }
}
