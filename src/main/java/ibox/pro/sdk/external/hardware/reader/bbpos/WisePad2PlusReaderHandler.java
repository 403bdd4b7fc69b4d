/*
 * Adds a blocking text-print path to the WisePad2 reader handler. printText renders the text into
 * one bitmap with BitmapReceiptBuilder, clears printerResponse, sets isOnPrint and asks the device
 * controller to start printing. It then waits on printerResponseMonitor until onReturnPrintResult
 * or onError stores a result. Meanwhile the device calls onRequestPrintData, which answers with
 * the KeyWord start bytes, the image command for the rendered bitmap and a closing byte sequence.
 * While isOnPrint is set, callbacks are routed to the waiting print even if the handler is paused;
 * otherwise errors fall through to the parent handler.
 */
package ibox.pro.sdk.external.hardware.reader.bbpos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;

import com.bbpos.bbdevice.BBDeviceController;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class WisePad2PlusReaderHandler extends WisePad2ReaderHandler {

    private static final String LogTag = "Wisepad2_PLUS";
    private static WisePad2PlusReaderHandler instance = null;
    /**
     * Shared between the thread in printText, which fills it, and the onRequestPrintData callback,
     * which renders it; it is reset at the start of each print.
     */
    private BitmapReceiptBuilder textBuilder = new BitmapReceiptBuilder();
    /**
     * Null means no result yet; callbacks write it under printerResponseMonitor and printText
     * reads it there.
     */
    private volatile PaymentController.PrintResult printerResponse;
    private Object printerResponseMonitor = new Object();
    /**
     * True from just before startPrint until printText returns; callbacks use it to tell print
     * results from other device events.
     */
    private volatile boolean isOnPrint = false;


    private final TextPaint plainPaint;

    public WisePad2PlusReaderHandler(Context context, String bluetoothSerial, ReaderListener readerListener) {
        super(context, bluetoothSerial, readerListener, false);
        // Every printText call uses this monospace paint at size 18, wrapped to the builder's
        // fixed width.
        plainPaint = new TextPaint();
        plainPaint.setTypeface(Typeface.MONOSPACE);
        plainPaint.setTextSize(18);

    }

    @Override
    public boolean isUSBSupported() {
        return false;
    }

    @Override
    protected String getLogTag() {
        return LogTag;
    }

    @Override
    public void onError(BBDeviceController.Error error, String message) {
        // Once stopped or paused, only an error that belongs to an active printText call is still
        // handled: it is the result the waiting print needs.
        if ((this.isStopped || isPaused) && !isOnPrint) {
            return;
        }

        if (isOnPrint) {
            if (PaymentController.DEBUG) {
                Log.d(getLogTag(), "onError:" + error);
            }
            synchronized (printerResponseMonitor) {
                // TIMEOUT is reported as TIMEOUT and every other error as PRINTER_ERROR; notifyAll
                // wakes the thread blocked in printText.
                printerResponse = (error == BBDeviceController.Error.TIMEOUT ? PaymentController.PrintResult.TIMEOUT : PaymentController.PrintResult.PRINTER_ERROR);
                printerResponseMonitor.notifyAll();
            }
        } else {
            super.onError(error, message);
        }
    }

    @Override
    public void onWaitingReprintOrPrintNext() {
        // Unlike the other print callbacks this has no isOnPrint exception, so it is dropped
        // whenever stopped or paused.
        if (this.isStopped || isPaused) {
            return;
        }
        super.onWaitingReprintOrPrintNext();
    }

    @Override
    public void onReturnPrintResult(BBDeviceController.PrintResult printResult) {
        if ((this.isStopped || isPaused) && !isOnPrint) {
            return;
        }
        if (PaymentController.DEBUG) {
            Log.d(getLogTag(), "onReturnPrinterResult (" + printResult.toString() + ")");
        }
        if (isOnPrint) {
            synchronized (printerResponseMonitor) {
                // SUCCESS and OVERHEAT map to their own results and any other value becomes
                // PRINTER_ERROR. A result that arrives with no print pending is only logged.
                if (printResult == BBDeviceController.PrintResult.SUCCESS) {
                    printerResponse = PaymentController.PrintResult.SUCCESS;
                } else {
                    switch (printResult) {
                        case OVERHEAT:
                            printerResponse = PaymentController.PrintResult.OVERHEAT;
                            break;
                        default:
                            printerResponse = PaymentController.PrintResult.PRINTER_ERROR;
                            break;
                    }
                }
                printerResponseMonitor.notifyAll();
            }
        }
    }

    @Override
    public void onRequestPrintData(int index, boolean isReprint) {
        // Stopped blocks this even during an active print, while paused only blocks it outside
        // one.
        if (this.isStopped || (isPaused && !isOnPrint)) {
            return;
        }
        super.onRequestPrintData(index, isReprint);
        if (PaymentController.DEBUG) {
            Log.d(getLogTag(), "onRequestPrintData " + index + ", " + isReprint);
        }
        // Reprint requests, and requests that do not belong to printText, send nothing from here
        // beyond what the parent does.
        if (!isReprint && isOnPrint) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(KeyWord.INIT);
                baos.write(KeyWord.POWER_ON);
                baos.write(BBDeviceController.getImageCommand(textBuilder.getBitmap(), 100));
                baos.write(KeyWord.POWER_OFF);
            } catch (Exception e) {
                e.printStackTrace();
            }

            deviceController.sendPrintData(baos.toByteArray());
        }

    }

    @Override
    public void onPrintDataEnd() {
        if (this.isStopped || (isPaused && !isOnPrint)) {
            return;
        }
        if (PaymentController.DEBUG) {
            Log.d(getLogTag(), "onPrintDataEnd");
        }
    }

    @Override
    public void onPrintDataCancelled() {
        if (this.isStopped || (isPaused && !isOnPrint)) {
            return;
        }
        if (PaymentController.DEBUG) {
            Log.d(getLogTag(), "onPrintDataCancelled");
        }
    }

    public PaymentController.PrintResult printText(String text, Layout.Alignment alignment) {
        // A stopped handler returns at once without touching the device or the builder.
        if (this.isStopped) {
            return PaymentController.PrintResult.PRINTER_ERROR;
        }

        if (PaymentController.DEBUG) {
            Log.d(getLogTag(), "printText: " + text + " | " + alignment);
        }
        textBuilder.reset();
        textBuilder.addText(text, alignment, plainPaint);

        PaymentController.PrintResult result;
        // Cleared before isOnPrint is set and before startPrint, so a result left from an earlier
        // print cannot end this wait, and callbacks fired during startPrint already count as this
        // print's.
        printerResponse = null;
        isOnPrint = true;

        deviceController.startPrint(1, 120);

        // Block until a printer callback delivers the result
        synchronized (printerResponseMonitor) {
            // The condition is checked under the monitor, so a result stored before wait is
            // reached ends the loop at once, and a spurious wakeup just waits again.
            while (printerResponse == null) {
                try {
                    printerResponseMonitor.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        isOnPrint = false;
        // Null here only happens after an interrupt.
        result = printerResponse == null ? PaymentController.PrintResult.PRINTER_ERROR : printerResponse;

        return result;
    }

    private static class BitmapReceiptBuilder {
        /**
         * Output width in pixels, static and shared by all builders; text layouts wrap to it and
         * the bitmap is created this wide.
         */
        protected static int totalWidth = 384;
        /**
         * Sum of the heights of all added items, used as the bitmap height: text blocks of 40 and
         * 60 pixels give 100.
         */
        protected int totalHeight = 0;

        protected enum Type {
            Text, Image
        }

        private class Data {
            public Type type;
            public StaticLayout textLayout;
            public Bitmap image;
        }

        class TextProperties {
            public String typeFace;
            public int textSize;

            public TextProperties(String typeFace, int textSize) {
                this.typeFace = typeFace;
                this.textSize = textSize;
            }
        }

        public enum TextAlignment {
            ALIGN_NORMAL, ALIGN_CENTER, ALIGN_OPPOSITE
        }

        protected ArrayList<Data> dataList;

        public BitmapReceiptBuilder() {
            reset();
        }

        public void reset() {
            // Replaces the list rather than clearing it, and zeroes the height so the next bitmap
            // holds only new items.
            dataList = new ArrayList<Data>();
            totalHeight = 0;
        }

        public void addImage(String base64image) {
            byte[] imgBytes = Base64.decode(base64image, Base64.NO_WRAP);
            Bitmap bmp = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            addImage(bmp);
        }

        public void addImage(Bitmap image) {
            Data data = new Data();
            data.type = Type.Image;
            data.image = image;
            dataList.add(data);
            totalHeight += image.getHeight();
        }

        /**
         * Converts the builder's alignment enum to Layout.Alignment, falling back to ALIGN_NORMAL,
         * and builds a paint from the given typeface name and size.
         */
        public void addText(String text, TextAlignment textAlignment, TextProperties textProperties) {
            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(Typeface.create(textProperties.typeFace, Typeface.NORMAL));
            textPaint.setTextSize(textProperties.textSize);

            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            if (textAlignment.equals(TextAlignment.ALIGN_NORMAL)) {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (textAlignment.equals(TextAlignment.ALIGN_CENTER)) {
                alignment = Layout.Alignment.ALIGN_CENTER;
            } else if (textAlignment.equals(TextAlignment.ALIGN_OPPOSITE)) {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            }
            addText(text, alignment, textPaint);
        }

        public void addText(String text, Layout.Alignment alignment, TextPaint textPaint) {
            Data data = new Data();
            data.type = Type.Text;
            // Line spacing multiplier 1 plus 1 pixel of extra spacing, without font padding; the
            // layout's height is known at once and added to totalHeight.
            data.textLayout = new StaticLayout(text, textPaint, totalWidth, alignment, 1.f, 1.f, false);
            dataList.add(data);
            totalHeight += data.textLayout.getHeight();
        }

        public Bitmap getBitmap() {
            // Needs at least one item of positive height, since Bitmap.createBitmap rejects a zero
            // height.
            Bitmap img = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(img);
            // Holds the height of the item just drawn; translating by it moves the origin down, so
            // each item draws at 0,0 below the previous one, e.g. a 40-pixel text, then an image
            // starting at y 40.
            int height = 0;
            for (Data data : dataList) {
                if (data.type.equals(Type.Text)) {
                    data.textLayout.draw(canvas);
                    height = data.textLayout.getHeight();
                } else if (data.type.equals(Type.Image)) {
                    canvas.drawBitmap(data.image, 0, 0, null);
                    height = data.image.getHeight();
                }

                canvas.translate(0, height);
            }
            return img;
        }
    }

    /**
     * Fixed command byte sequences; onRequestPrintData writes INIT and POWER_ON before the image
     * data and POWER_OFF after it.
     */
    private static class KeyWord {
        public static byte[] INIT = new byte[]{(byte) 0x1b, 0x40};

        public static byte[] POWER_ON = new byte[]{0x1b, 0x3d, 0x01};
        public static byte[] POWER_OFF = new byte[]{0x1b, 0x3d, 0x02};

        public static byte[] NEW_LINE = new byte[]{0x0a};

        public static byte[] ALIGN_LEFT = new byte[]{0x1b, 0x61, 0x00};
        public static byte[] ALIGN_CENTER = new byte[]{0x1b, 0x61, 0x01};
        public static byte[] ALIGN_RIGHT = new byte[]{0x1b, 0x61, 0x02};

        public static byte[] EMPHASIZE_ON = new byte[]{0x1b, 0x45, 0x01};
        public static byte[] EMPHASIZE_OFF = new byte[]{0x1b, 0x45, 0x00};

        public static byte[] FONT_5X8 = new byte[]{0x1b, 0x4d, 0x00};
        public static byte[] FONT_5X12 = new byte[]{0x1b, 0x4d, 0x01};
        public static byte[] FONT_8X12 = new byte[]{0x1b, 0x4d, 0x02};
        public static byte[] FONT_10X18 = new byte[]{0x1b, 0x4d, 0x03};

        public static byte[] FONT_SIZE_0 = new byte[]{0x1d, 0x21, 0x00};
        public static byte[] FONT_SIZE_1 = new byte[]{0x1d, 0x21, 0x11};

        public static byte[] CHAR_SPACING_0 = new byte[]{0x1b, 0x20, 0x00};
        public static byte[] CHAR_SPACING_1 = new byte[]{0x1b, 0x20, 0x01};

        public static byte[] TAB = new byte[]{0x48, 0x54};
        public static byte[] SET_TABS = new byte[]{0x1b, 0x44};
    }
}
