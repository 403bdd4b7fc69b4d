package com.tormerix.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Barcodes (CODE 128) and QR codes for the printer, as bitmaps or as BMP files in the print
 * folder, where the print models expect them.
 */
public class QRUtil {

    public static final String PRINT_DIR = "/sdcard/com.android.cuppos_aidl/sign/sign/";

    public static Bitmap getBarcodeBMP(String content, int width, int height) {
        return toBitmap(encode(content, BarcodeFormat.CODE_128, width, height));
    }

    public static Bitmap createQRCode(String content, int size) {
        return toBitmap(encode(content, BarcodeFormat.QR_CODE, size, size));
    }

    public static void getBarcodeWriteFile(String content, int width, int height, String fileName) throws IOException {
        writeBmp(encode(content, BarcodeFormat.CODE_128, width, height), fileName);
    }

    public static void getRQWriteFile(String content, int size, String fileName) throws IOException {
        writeBmp(encode(content, BarcodeFormat.QR_CODE, size, size), fileName);
    }

    private static BitMatrix encode(String content, BarcodeFormat format, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            return new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A 24-bit BMP of the code: rows bottom up, each padded to four bytes. */
    private static void writeBmp(BitMatrix matrix, String fileName) throws IOException {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int row = (w * 3 + 3) & ~3;
        byte[] bmp = new byte[54 + row * h];
        int[] header = {0x4D42, 2, bmp.length, 4, 0, 4, 54, 4, 40, 4, w, 4, h, 4, 1, 2, 24, 2, 0, 4, row * h, 4};
        int pos = 0;
        for (int i = 0; i < header.length; i += 2) {
            for (int b = 0; b < header[i + 1]; b++) {
                bmp[pos++] = (byte) (header[i] >> (8 * b));
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                byte v = matrix.get(x, y) ? 0 : (byte) 0xFF;
                int o = 54 + (h - 1 - y) * row + x * 3;
                bmp[o] = v;
                bmp[o + 1] = v;
                bmp[o + 2] = v;
            }
        }
        File dir = new File(PRINT_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + PRINT_DIR);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(bmp);
        }
    }
}
