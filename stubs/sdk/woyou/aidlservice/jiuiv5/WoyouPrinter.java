/*
 * Collects text into one line buffer; feed hands each finished line to FiscalMemory.print under
 * the SUNMI name and empties the buffer.
 */
package woyou.aidlservice.jiuiv5;

import java.nio.charset.StandardCharsets;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the built-in printer behind the woyou.aidlservice.jiuiv5 service: the binder a
 * bound IWoyouService returns. Text goes into the current line; a line feed (raw LF or lineWrap)
 * puts the line on the stand-ins' paper (see stubs.devices.FiscalMemory). ESC commands are taken
 * and dropped.
 */
public class WoyouPrinter extends IWoyouService.Stub {
    private static final String DEVICE = "SUNMI";
    private static final int COLUMNS = 32;
    private final StringBuilder line = new StringBuilder();

    private void feed(int lines) {
        for (int i = 0; i < lines; i++) {
            FiscalMemory.print(DEVICE, line.toString());
            line.setLength(0);
        }
    }

    private static void done(ICallback callback) {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    /**
     * These only acknowledge here, whereas the real printer changes the font and alignment of
     * later text.
     */
    @Override public void setFontName(String typeface, ICallback callback) { done(callback); }
    @Override public void setAlignment(int alignment, ICallback callback) { done(callback); }
    @Override public void setFontSize(float fontSize, ICallback callback) { done(callback); }

    @Override
    public void printText(String text, ICallback callback) {
        String[] parts = text.split("\n", -1);
        for (int i = 0; i < parts.length; i++) {
            line.append(parts[i]);
            if (i < parts.length - 1) {
                feed(1);
            }
        }
        done(callback);
    }

    @Override
    public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) {
        printText(text, callback);
    }

    @Override
    public void printColumnsString(String[] colsText, int[] colsWidth, int[] colsAlign, ICallback callback) {
        int weights = 0;
        for (int w : colsWidth) {
            weights += w;
        }
        for (int i = 0; i < colsText.length; i++) {
            int width = Math.max(1, COLUMNS * colsWidth[i] / Math.max(1, weights));
            String text = colsText[i] == null ? "" : colsText[i];
            line.append(colsAlign[i] == 2 ? String.format("%" + width + "s", text) : String.format("%-" + width + "s", text));
        }
        feed(1);
        done(callback);
    }

    @Override
    public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) {
        feed(line.length() > 0 ? 1 : 0);
        line.append("[QR ").append(data).append(']');
        feed(1);
        done(callback);
    }

    @Override
    public void lineWrap(int n, ICallback callback) {
        feed(n);
        done(callback);
    }

    /** Plain bytes print as text, LF ends the line, ESC x y commands are skipped. */
    @Override
    public void sendRAWData(byte[] data, ICallback callback) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x1B) {
                i += 2;
            } else if (data[i] == 0x0A) {
                feed(1);
            } else {
                line.append(new String(data, i, 1, StandardCharsets.ISO_8859_1));
            }
        }
        done(callback);
    }

    @Override
    public String getPrinterSerialNo() {
        // A fixed serial, not the device's own as the real service reports.
        return "V2EMU000001";
    }
}
