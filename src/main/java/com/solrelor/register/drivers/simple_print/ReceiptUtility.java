/*
 * Turns a SimplePrintableDocument into one printer byte stream in which every piece of text,
 * dividers included, is drawn into a 384-pixel-wide bitmap, thresholded to black and white, packed
 * into 8-dot vertical bands and written as raster lines. genReceipt, the only public method,
 * writes the fixed start bytes, then the header, terminal slips and receipt bodies in an order set
 * by the duplicate-printing settings, then the footer, feed lines and the closing bytes.
 * addTerminalSlip and addReceipt lay out their rows through the two addStringToStream variants,
 * which share createBitmap and convertBitmap.
 */
package com.solrelor.register.drivers.simple_print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.drivers.BaseVatItem;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptUtility {

    /**
     * Repeated 96 times in addReceipt to build each divider row.
     */
    public static final String DIVIDER_PATTERN = "-";

    /**
     * Shared static formatter for the document date printed in the receipt body.
     */
    static final SimpleDateFormat stfdt = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    static final SimpleDateFormat stfd = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Fixed command sequences that genReceipt writes verbatim at set points around the rasterized
     * content.
     */
    private static byte[] INIT = {27, 64};

    private static byte[] POWER_ON = {27, 61, 1};

    private static byte[] POWER_OFF = {27, 61, 2};

    /**
     * Ends every raster band in addStringToStream and also separates sections of the receipt.
     */
    private static byte[] NEW_LINE = {10};

    private static byte[] ALIGN_LEFT = {0x1b, 'a', 0};

    private static byte[] ALIGN_CENTER = {0x1b, 'a', 1};

    private static byte[] EMPHASIZE_ON = {27, 69, 1};

    private static byte[] EMPHASIZE_OFF = {27, 69, 0};

    private static byte[] FONT_5X12 = {27, 77, 1};

    private static byte[] FONT_8X12 = {27, 77, 2};

    private static byte[] FONT_10X18 = {27, 77, 3};

    private static byte[] FONT_SIZE_0 = {29, 33, 0};

    private static byte[] FONT_SIZE_1 = {29, 33, (byte) 17};

    private static byte[] CHAR_SPACING_0 = {27, 32, 0};

    // Scales the bitmap to the given width, turns it monochrome by the threshold
    // and packs it into columns of 8 vertical dots per byte.
    private static byte[] convertBitmap(Bitmap bmpOriginal, int width, int threshold) {
        // Height is scaled to keep the aspect ratio; both callers pass the bitmap's own width, so
        // the scale is 1 and a 384x25 bitmap stays 384x25.
        double H = (width / (double) bmpOriginal.getWidth()) * bmpOriginal.getHeight();
        int oh = (int) Math.round(H);
        byte[] dithered = new byte[width * oh];
        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmpOriginal, width, oh, false);
        for (int i = 0; i < scaledBmp.getHeight(); i++) {
            for (int j = 0; j < scaledBmp.getWidth(); j++) {
                int pixel = scaledBmp.getPixel(j, i);
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int a = (pixel >> 24) & 0xff;
                // Pixels with alpha below 50 become 0, so the transparent background of the
                // bitmaps from createBitmap prints blank, while opaque black text (average 0)
                // becomes a dot.
                if (a < 50) {
                    dithered[i * scaledBmp.getWidth() + j] = 0;
                } else {
                    // With the threshold of 160 used by the callers, a gray pixel averaging 128
                    // prints as a dot and one averaging 200 does not.
                    if ((r + g + b) / 3 >= threshold) {
                        dithered[i * scaledBmp.getWidth() + j] = 0;
                    } else {
                        dithered[i * scaledBmp.getWidth() + j] = 1;
                    }
                }
            }
        }
        // One byte per column for each band of 8 rows; a height of 25 gives ceil(25 / 8) = 4
        // bands, so 384 * 4 = 1536 bytes.
        byte[] result = new byte[scaledBmp.getWidth() * (int) Math.ceil(scaledBmp.getHeight() / 8.0)];
        for (int j = 0; j < scaledBmp.getWidth(); j++) {
            for (int i = 0; i < (int) Math.ceil(scaledBmp.getHeight() / 8.0); i++) {
                for (int k = 0; k < 8; k++) {
                    int bv;
                    // Rows below the bitmap in the last band are padded with 0, for example rows
                    // 25 to 31 when the height is 25.
                    if ((i * 8 + k) < scaledBmp.getHeight()) {
                        bv = dithered[(i * 8 + k) * scaledBmp.getWidth() + j];
                    } else {
                        bv = 0;
                    }
                    // Row k of the band lands in bit 7 - k, so the top row is the most significant
                    // bit; the layout is band-major (all columns of band 0, then band 1), which
                    // lets addStringToStream copy each band as one contiguous run.
                    result[i * scaledBmp.getWidth() + j] |= (bv << (7 - k));
                }
            }
        }
        return result;
    }

    /**
     * Reads pairs of hex digits into bytes, so "1B2A00" gives three bytes; null becomes an empty
     * array, a trailing odd digit is ignored, and a non-hex pair makes Integer.parseInt throw
     * NumberFormatException, which ends in genReceipt's catch.
     */
    private static byte[] hexToByteArray(String hex) {
        if (hex == null) {
            hex = "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, i + 2);
            int decimal = Integer.parseInt(output, 16);
            baos.write(decimal);
        }
        return baos.toByteArray();
    }

    /**
     * Draws one line of text into a transparent 384-pixel-wide bitmap whose height is 70% of the
     * font's ascent-to-descent span rounded plus one pixel, with the baseline at that scaled
     * height.
     */
    private static Bitmap createBitmap(String text, TextSize textSizeCode, Position position) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeCode.getCode());
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // Tighter letter spacing is applied only on API 21 and later, so the same text measures
        // wider on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(-0.05f);
        }
        FontMetrics fm = paint.getFontMetrics();
        float scaleCoefficient = 0.7f;
        float textHeight = (fm.descent - fm.ascent) * scaleCoefficient;
        float textWidth = paint.measureText(text);
        Bitmap bmpOriginal = Bitmap.createBitmap(384, Math.round(textHeight) + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpOriginal);
        float startX;
        switch (position) {
            case CENTER:
                // Centering example: text measuring 184 pixels starts at (384 - 184) / 2 = 100.
                startX = (bmpOriginal.getWidth() - textWidth) / 2;
                break;
            case RIGHT:
                startX = bmpOriginal.getWidth() - textWidth;
                break;
            case LEFT:
            default:
                startX = 0;
        }
        canvas.drawText(text, startX, textHeight, paint);
        return bmpOriginal;
    }

    /**
     * Draws a label from the left edge and a value right-aligned so that it ends at pixel 384.
     */
    private static Bitmap createBitmap(String c1, String c2, TextSize textSizeCode) {
        Paint paint = new Paint();
        paint.setTextSize(textSizeCode.getCode());
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(-0.05f);
        }
        FontMetrics fm = paint.getFontMetrics();
        float scaleCoefficient = 0.7f;
        float textHeight = (fm.descent - fm.ascent) * scaleCoefficient;
        float textWidth = TextUtils.isEmpty(c2) ? 0 : paint.measureText(c2);
        // If label and value together reach 384 pixels the bitmap gets twice the height, with the
        // label on the first line and the value on the second; for example 250 + 150 = 400 splits
        // into two lines.
        boolean isSpaceNotEnough = paint.measureText(c1) + textWidth >= 384;
        if (isSpaceNotEnough) {
            textHeight *= 2;
        }
        Bitmap bmpOriginal = Bitmap.createBitmap(384, Math.round(textHeight) + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpOriginal);
        float startX = bmpOriginal.getWidth() - textWidth;
        // In the two-line case textHeight was doubled, so half of it is the original single-line
        // baseline; the value is drawn on the doubled baseline.
        canvas.drawText(c1, 0, isSpaceNotEnough ? textHeight / 2 : textHeight, paint);
        if (!TextUtils.isEmpty(c2)) {
            canvas.drawText(c2, startX, textHeight, paint);
        }
        return bmpOriginal;
    }

    /**
     * Renders a terminal slip as centered title lines at size 19, two blank lines, the rows of
     * part one, then, only when part two has entries, two more blank lines and its rows, and
     * finally one blank line; a null slip writes nothing.
     */
    private static void addTerminalSlip(ByteArrayOutputStream baos, TerminalSlipPrintable terminalSlipPrintable) throws IOException {
        if (terminalSlipPrintable == null) {
            return;
        }
        String[] title = terminalSlipPrintable.getTitle().split("\n");
        for (String t : title) {
            addStringToStream(baos, t, TextSize.TEXT_19, Position.CENTER);
        }
        baos.write(NEW_LINE);
        baos.write(NEW_LINE);

        HashMap<String, String> infoPartOne = terminalSlipPrintable.getInfoPartOne();
        if (infoPartOne != null && !infoPartOne.isEmpty()) {
            for (Map.Entry<String, String> entry : infoPartOne.entrySet()) {
                addStringToStream(baos, entry.getKey(), entry.getValue(), TextSize.TEXT_17);
            }
        }

        HashMap<String, String> infoPartTwo = terminalSlipPrintable.getInfoPartTwo();
        if (infoPartTwo != null && !infoPartTwo.isEmpty()) {
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            for (Map.Entry<String, String> entry : infoPartTwo.entrySet()) {
                // The label-plus-value variant of addStringToStream drops rows whose value is
                // empty, so an empty signature value is replaced by an underline to keep a line to
                // sign on.
                if (entry.getKey().equals(TerminalSlipPrintable.TAG_SIGNATURE) && TextUtils.isEmpty(entry.getValue())) {
                    addStringToStream(baos, entry.getKey(), "___________", TextSize.TEXT_17);
                } else {
                    addStringToStream(baos, entry.getKey(), entry.getValue(), TextSize.TEXT_17);
                }
            }
        }
        baos.write(NEW_LINE);
    }

    private static void printEmvTags(ByteArrayOutputStream baos, String customerPaymentDetail) throws IOException {
        Gson gson = new Gson();
        final Type stringStringMap = new TypeToken<Map<String, String>>() {
        }.getType();
        final Map<String, String> tagMap = gson.fromJson(customerPaymentDetail, stringStringMap);
        for (Map.Entry<String, String> entry : tagMap.entrySet()) {
            addStringToStream(baos, entry.getKey(), entry.getValue(), TextSize.TEXT_17);
        }
    }

    /**
     * Lays out one receipt body in fixed order: fiscal identifiers, title, number and staff,
     * company, address, date, items, discount, total, VAT lines, payments, then change or debt
     * rows, with divider rows between sections.
     */
    private static void addReceipt(ByteArrayOutputStream baos, SimplePrintableDocument doc) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 96; i++) {
            stringBuilder.append(DIVIDER_PATTERN);
        }
        final String divider = stringBuilder.toString();

        FiscalData fiscalData = doc.getFiscalData();
        // The three fiscal identifier rows appear only when the document carries fiscal data.
        if (fiscalData != null) {
            addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getKKT_SERIAL_NUMBER() + ": ", fiscalData.getSerial_number(), TextSize.TEXT_17);
            addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getRNM_KKT() + ": ", fiscalData.getKkt_registration_number(), TextSize.TEXT_17);
            addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getFN() + ": ", fiscalData.getFiscal_storage_number(), TextSize.TEXT_17);
        }
        addStringToStream(baos, doc.getTitle().toUpperCase(), TextSize.TEXT_19, Position.CENTER);
        // Because a row with an empty value is skipped, this row, document number included,
        // disappears when the staff name is empty; the same holds for every label-plus-value row
        // below.
        addStringToStream(baos, Util.getString(R.string.no_) + doc.getDocumentNumber(), doc.getStaffName(), TextSize.TEXT_17);
        addStringToStream(baos, doc.getCompanyName(), TextSize.TEXT_17, Position.RIGHT);
        addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getCOMPANY_ADDRESS(), doc.getFilialAddress(), TextSize.TEXT_17);
        addStringToStream(baos, divider, TextSize.TEXT_15, Position.LEFT);
        addStringToStream(baos, stfdt.format(doc.getDocumentDate()), TextSize.TEXT_17, Position.RIGHT);

        List<SimplePrintableItem> items = doc.getItemList();
        for (int i = 0; i < items.size(); i++) {
            SimplePrintableItem item = items.get(i);
            addStringToStream(baos, item.getProductNameExt(), TextSize.TEXT_17, Position.LEFT);
            addStringToStream(baos, item.getVatDescription(), item.getAmountPrintable(), TextSize.TEXT_17);
        }

        addStringToStream(baos, divider, TextSize.TEXT_15, Position.LEFT);

        DiscountRec discountRec = doc.getDiscountRec();
        if (discountRec != null) {
            addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getPRE_AMOUNT(),
                    doc.getValuePrintable(discountRec.getInitialAmount()), TextSize.TEXT_17);
            addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getDISCOUNT_SUM(),
                    doc.getValuePrintable(discountRec.getDiscountSum()), TextSize.TEXT_17);
            addStringToStream(baos, divider, TextSize.TEXT_15, Position.LEFT);
        }

        addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getTOTAL_AMOUNT(),
                doc.getValuePrintable(doc.getTotalAmount()), TextSize.TEXT_19);

        List<BaseVatItem> vatList = doc.getVatList();
        // Each VAT entry prints its rate label beside its amount; an empty list adds no rows.
        if (!vatList.isEmpty()) {
            for (BaseVatItem vatItem : vatList) {
                addStringToStream(baos, vatItem.getValuePrintable(), vatItem.getAmountPrintable(), TextSize.TEXT_17);
            }
        }

        addStringToStream(baos, divider, TextSize.TEXT_15, Position.LEFT);

        List<TotalAmountRec> totalAmountList = doc.getTotalAmountList();
        // For CASH and CARD each payment prints a cash row and a cards row with the other side
        // shown as zero; VOUCHER prints a prepayment row and any other type a deposit row.
        for (TotalAmountRec totalAmountRec : totalAmountList) {
            final String amountPrintable = doc.getValuePrintable(totalAmountRec.getAmountWithChange());
            switch (totalAmountRec.getPaymentType()) {
                case CASH:
                    addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getCASH(), amountPrintable, TextSize.TEXT_17);
                    addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getCARDS(), doc.getValuePrintable(0.0), TextSize.TEXT_17);
                    break;
                case CARD:
                    addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getCASH(), doc.getValuePrintable(0.0), TextSize.TEXT_17);
                    addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getCARDS(), amountPrintable, TextSize.TEXT_17);
                    break;
                case VOUCHER:
                    addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getPREPAYMENT(), amountPrintable, TextSize.TEXT_17);
                    break;
                default:
                    addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getDEPOSIT(), amountPrintable, TextSize.TEXT_17);
                    break;
            }
        }

        // Only one branch prints: change wins when present, otherwise return-debt rows are checked
        // before credit rows.
        ChangeRec changeRec = doc.getChangeRec();
        if (changeRec != null) {
            addStringToStream(baos, TranslatablePrinterConstants.INSTANCE.getCHANGE(), doc.getValuePrintable(changeRec.getChange()), TextSize.TEXT_17);
        } else if (doc.isReturnDebt()) {
            addStringToStream(baos, Util.getString(R.string.return_debt), doc.getReturnedDeptPrintable(), TextSize.TEXT_17);
            addStringToStream(baos, Util.getString(R.string.debt), doc.getDeptPrintable(), TextSize.TEXT_17);
        } else if (doc.isCredit()) {
            addStringToStream(baos, Util.getString(R.string.debt), doc.getDeptPrintable(), TextSize.TEXT_17);
            addStringToStream(baos, Util.getString(R.string.returned_date), doc.getReturnedDatePrintable(), TextSize.TEXT_17);
        }
        addStringToStream(baos, divider, TextSize.TEXT_15, Position.LEFT);
        baos.write(NEW_LINE);
    }

    /**
     * Returns the full byte stream, or null if anything throws while building it, so callers must
     * handle null.
     */
    public static byte[] genReceipt(SimplePrintableDocument doc) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(INIT);
            baos.write(POWER_ON);

            baos.write(ALIGN_CENTER);
            if (!TextUtils.isEmpty(doc.getHeader())) {
                String[] header = doc.getHeader().split("\n");
                for (String t : header) {
                    addStringToStream(baos, t, TextSize.TEXT_17, Position.CENTER);
                }
                baos.write(NEW_LINE);
                baos.write(NEW_LINE);
            }

            addTerminalSlip(baos, doc.getPrimaryTerminalSlipPrintable());
            // With slip duplicates on and check duplicates off the order is slip, slip, receipt;
            // with both on it becomes slip, receipt, slip, receipt; with only check duplicates on
            // it is slip, receipt, receipt; with neither it is slip, receipt.
            if (SettingProvider.isSlipDuplicatePrintingEnabled() && !SettingProvider.isCheckDuplicatePrintingEnabled()) {
                addTerminalSlip(baos, doc.getPrimaryTerminalSlipPrintable());
            }

            addReceipt(baos, doc);
            if (SettingProvider.isCheckDuplicatePrintingEnabled()) {
                if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                    addTerminalSlip(baos, doc.getPrimaryTerminalSlipPrintable());
                }
                addReceipt(baos, doc);
            }

            if (!TextUtils.isEmpty(doc.getFooter())) {
                baos.write(NEW_LINE);
                String[] footer = doc.getFooter().split("\n");
                for (String f : footer) {
                    addStringToStream(baos, f, TextSize.TEXT_17, Position.CENTER);
                }
                baos.write(NEW_LINE);
            }

            // Eight line feeds move the paper past the last printed row before the closing
            // sequence.
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);
            baos.write(NEW_LINE);

            baos.write(POWER_OFF);

            return baos.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.error("error in generating receipt " + ex);
        }
        return null;
    }

    // Prints the text as a raster image, one ESC * band of 8 dots per line.
    private static void addStringToStream(ByteArrayOutputStream baos, String text, TextSize textSizeCode, Position position) throws IOException {
        // Empty or null text writes nothing, so blank header or footer lines leave no gap.
        if (TextUtils.isEmpty(text)) return;
        Bitmap bmp = createBitmap(text, textSizeCode, position);
        byte[] img = convertBitmap(bmp, bmp.getWidth(), 160);
        // Equals the number of 8-dot bands, since convertBitmap returns width bytes per band.
        int heightLimit = img.length / bmp.getWidth();
        for (int k = 0; k < heightLimit; k++) {
            baos.write(hexToByteArray("1B2A00"));
            // The width 384 is written as its low byte 0x80 followed by 1 as the high byte, giving
            // 1 * 256 + 128 = 384 dots per band.
            baos.write((byte) bmp.getWidth());
            baos.write((byte) 1);
            byte[] line = new byte[bmp.getWidth()];
            System.arraycopy(img, k * bmp.getWidth(), line, 0, bmp.getWidth());
            baos.write(line);
            baos.write(NEW_LINE);
        }
    }

    /**
     * Skips the row when the value is empty even if the label is not; an empty label still prints
     * the value right-aligned.
     */
    private static void addStringToStream(ByteArrayOutputStream baos, String text1, String text2, TextSize textSizeCode) throws IOException {
        if (TextUtils.isEmpty(text2)) return;
        Bitmap bmp = createBitmap(text1, text2, textSizeCode);
        byte[] img = convertBitmap(bmp, bmp.getWidth(), 160);
        int heightLimit = img.length / bmp.getWidth();
        for (int k = 0; k < heightLimit; k++) {
            baos.write(hexToByteArray("1B2A00"));
            baos.write((byte) bmp.getWidth());
            baos.write((byte) 1);
            byte[] line = new byte[bmp.getWidth()];
            System.arraycopy(img, k * bmp.getWidth(), line, 0, bmp.getWidth());
            baos.write(line);
            baos.write(NEW_LINE);
        }
    }

    /**
     * Each code is the pixel size handed to Paint.setTextSize when the row bitmap is drawn.
     */
    enum TextSize {
        TEXT_15(15),
        TEXT_17(17),
        TEXT_19(19);
        final int code;
        TextSize(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Horizontal placement used only by single-text rows; LEFT draws from x = 0.
     */
    enum Position {
        CENTER,
        LEFT,
        RIGHT
    }
}
