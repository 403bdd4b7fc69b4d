package com.solrelor.register.drivers.star.receipt;

import com.solrelor.register.drivers.simple_print.SimplePrintableDocument;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Printer commands for the Star BSC10 (ESC/POS emulation): the receipt text from
 * StarReceiptConverter in the Cyrillic code page 866, then a feed and a cut.
 */
public class StarReceiptUtils {

    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] CODE_PAGE_866 = {0x1B, 0x74, 17};
    private static final byte[] FEED_AND_CUT = {0x1B, 0x64, 4, 0x1D, 0x56, 0x01};

    public static byte[] createBSC10RasterReceiptData(SimplePrintableDocument printable) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(INIT, 0, INIT.length);
        out.write(CODE_PAGE_866, 0, CODE_PAGE_866.length);
        byte[] text = StarReceiptConverter.from(printable).getBytes(Charset.forName("IBM866"));
        out.write(text, 0, text.length);
        out.write(FEED_AND_CUT, 0, FEED_AND_CUT.length);
        return out.toByteArray();
    }
}
