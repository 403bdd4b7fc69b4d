/*
 * Drives a Bluetooth receipt printer through BtService. A soft-referenced singleton builds the
 * service lazily in getBtService and stores it in the static PrintService.pl, so every driver
 * instance shares one connection. Connection states and status bytes reach a Handler, which logs
 * them, updates PrintService fields and passes connect outcomes to the registered OnStateListener.
 * Text is drawn into bitmaps 384 pixels wide with Paint or StaticLayout and sent with printImage;
 * only line feeds go as raw GBK bytes. destroy clears the shared service, so the next call
 * rebuilds it with new handlers.
 */
package com.solrelor.register.drivers.qunsuo.driver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterConstants;
import com.qs.helper.printer.Device;
import com.qs.helper.printer.PrintService;
import com.qs.helper.printer.bt.BtService;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.NullArgumentException;

/**
 * Драйвер принтера Qunsuo
 */

public class QunsuoDriver {

    /**
     * Width in pixels of the text bitmaps.
     */
    public static final int LINE_WIDTH = 384;
    /**
     * Sent once per requested line by wrap, encoded as GBK through the private printText.
     */
    public static final String NEW_LINE = "\n";

    /**
     * Receives connect outcomes from the status handler and may stay null, in which case state
     * changes are only logged. The handler reads the field on each message, so a replacement takes
     * effect with the next state change.
     */
    private OnStateListener onStateListener;

    /**
     * Status handler given to BtService. It reports connection states as what 1 and bytes read
     * back from the printer as what 2; both handlers are built only in initHandlers, just before a
     * new BtService is created.
     */
    private Handler mhandler = null;
    /**
     * Second handler passed to BtService; it handles only what 1, whose obj it casts to Device.
     */
    private Handler handler = null;

    /**
     * Each of the seven methods down to printTaxation renders one labelled row at TEXT_20 (21 px):
     * the PrinterConstants label on the left and res right-aligned against the 384-pixel edge.
     */
    public void printPrepayment(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getPREPAYMENT(), res, TextSize.TEXT_20);
    }

    public void printCash(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getCASH(), res, TextSize.TEXT_20);
    }

    public void printCards(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getCARDS(), res, TextSize.TEXT_20);
    }

    public void printChange(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getCHANGE(), res, TextSize.TEXT_20);
    }

    public void printDeposit(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getDEPOSIT(), res, TextSize.TEXT_20);
    }

    public void printSubtotal(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getSUBTOTAL(), res, TextSize.TEXT_20);
    }

    public void printTaxation(PrinterConstants printerConstants, String res) throws Exception {
        printText(printerConstants.getCOMMON_TAX(), res, TextSize.TEXT_20);
    }

    /**
     * Held softly, so the driver can be garbage collected when nothing else references it, and
     * getInstance then builds a new one. The BtService in PrintService.pl is static and outlives
     * that.
     */
    private static SoftReference<QunsuoDriver> instance;

    /**
     * Replaces any previous reference; getInstance calls it only when no live driver exists.
     */
    private static QunsuoDriver createInstance() {
        QunsuoDriver driver = new QunsuoDriver();
        instance = new SoftReference<>(driver);
        return driver;

    }

    /**
     * Clears the shared BtService through destroy before dropping the reference, so the next
     * getInstance and getBtService start with a new driver and a new service.
     */
    public static void destroyInstance() {
        if (instance != null && instance.get() != null) {
            instance.get().destroy();
        }
        instance = null;
    }

    /**
     * Reads the reference once into a local, so a collection between the check and the return
     * cannot yield null.
     */
    public static QunsuoDriver getInstance() {
        QunsuoDriver driver = instance == null ? null : instance.get();
        if (driver == null) {
            driver = createInstance();
        }

        return driver;
    }

    public void setOnStateListener(OnStateListener onStateListener) {
        this.onStateListener = onStateListener;
    }

    /**
     * Both handlers use the no-argument Handler constructor, which binds them to the Looper of the
     * calling thread. The first getBtService call must therefore come from a thread with a Looper,
     * and the messages are handled on that thread.
     */
    private void initHandlers() {
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1: { // state change
                        // arg1 carries the new connection state. Values not listed here are not
                        // handled and are only passed to super.
                        switch (msg.arg1) {
                            case 2: // connecting
                                AppLogger.log("STATE_CONNECTING");
                                break;
                            case 6: // connected
                                try {
                                    // Pauses the handler's thread for 10 ms; an interrupt is
                                    // printed and the connect handling goes on.
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Sends a fixed three-byte command over the new connection before
                                // the listener is told. onSuccessConnect therefore runs only after
                                // this write call returns.
                                PrintService.pl.write(new byte[]{0x1d, 0x67, 0x33});
                                AppLogger.log("SUCCESS_CONNECT");
                                if (onStateListener != null) {
                                    onStateListener.onSuccessConnect();
                                }
                                break;
                            case 5: // failed to connect
                                AppLogger.log("FAILED_CONNECT");
                                if (onStateListener != null) {
                                    onStateListener.onFailedConnect();
                                }
                                break;
                            case 4: // connection lost
                                AppLogger.log("LOSE_CONNECT");
                                if (onStateListener != null) {
                                    onStateListener.onLostConnect();
                                }
                                break;
                        }
                    }
                    break;
                    case 2: { // data read from the printer
                        byte[] readBuf = (byte[]) msg.obj;
                        // arg1 gives the number of valid bytes in the buffer. They are decoded
                        // with the platform default charset, for logging and for the text checks
                        // in the last branch.
                        String readMessage = new String(readBuf, 0, msg.arg1);
                        AppLogger.log("readMessage=" + readMessage);
                        AppLogger.log("readBuf:" + readBuf[0]);
                        // Status comes from the first byte alone. Each listed value logs its
                        // status string, and the first two cases also set or clear the shared
                        // PrintService.isFUll flag.
                        if (readBuf[0] == 0x13) {
                            PrintService.isFUll = true;

                            showMsg(getString(R.string.str_printer_state) + ":"
                                    + getString(R.string.str_printer_bufferfull));
                        } else if (readBuf[0] == 0x11) {
                            PrintService.isFUll = false;
                            showMsg(getString(R.string.str_printer_state) + ":"
                                    + getString(R.string.str_printer_buffernull));

                        } else if (readBuf[0] == 0x08) {

                            showMsg(getString(R.string.str_printer_state) + ":"
                                    + getString(R.string.str_printer_nopaper));

                        } else if (readBuf[0] == 0x01) {
                            showMsg(getString(R.string.str_printer_state) + ":"
                                    + getString(R.string.str_printer_printing));

                        } else if (readBuf[0] == 0x04) {
                            showMsg(getString(R.string.str_printer_state) + ":"
                                    + getString(R.string.str_printer_hightemperature));

                        } else if (readBuf[0] == 0x02) {
                            showMsg(getString(R.string.str_printer_state) + ":"
                                    + getString(R.string.str_printer_lowpower));

                        } else {
                            // A first byte that matches no status code sends the reply to a text
                            // search: one containing 800 sets PrintService.imageWidth to 72, one
                            // containing 580 sets it to 48, and any other reply leaves the width
                            // as it was.
                            if (readMessage.contains("800")) {// 80mm打印机
                                PrintService.imageWidth = 72;
                                AppLogger.log("imageWidth = 72");
                            } else if (readMessage.contains("580")) {// 58mm打印机
                                PrintService.imageWidth = 48;
                                AppLogger.log("imageWidth = 48");
                            }
                        }
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Device device = (Device) msg.obj;
                }
            }
        };
    }

    /**
     * Resolves string resources through the application-wide Util helper rather than an Activity
     * context.
     */
    protected String getString(int resourceId) {
        return Util.getString(resourceId);
    }

    /**
     * Status messages are only written to the app log.
     */
    protected void showMsg(String msg) {
        AppLogger.log(msg);
    }

    /**
     * Handlers are built only when PrintService.pl is null, so an existing service keeps the
     * handlers of the driver that created it. After destroy sets pl to null, the next call builds
     * both again.
     */
    public BtService getBtService() {
        if (PrintService.pl == null) {
            initHandlers();
            PrintService.pl = new BtService(Util.getApplicationContext(), mhandler, handler);
        }
        return PrintService.pl;
    }

    /**
     * The result arrives later: success, failure or loss of the link comes back as a state message
     * on the status handler and reaches onStateListener.
     */
    public void connect(String macAddress) {
        getBtService().connect(macAddress);
    }

    /**
     * Disconnects and also stops any running scan; if no service exists, the first call creates
     * one.
     */
    public void disconnect() {
        getBtService().disconnect();
        getBtService().stopScan();
    }

    /**
     * Only clears the static service; the next print or connect call creates a new one.
     */
    public void destroy() {
        PrintService.pl = null;
    }

    /**
     * Any exception while creating or querying the service yields 0, which WaitWrapper treats as a
     * finished state.
     */
    public int getState() {
        try {
            return getBtService().getState();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends raw bytes rather than a bitmap and is used by wrap for line feeds. getBytes replaces
     * characters that GBK cannot encode with the charset's substitute bytes.
     */
    private void printText(String text) throws UnsupportedEncodingException {
        byte[] data = text.getBytes("GBK");
        getBtService().write(data);
    }

    public void printText20Left(final String title, final String value) {
    }

    /**
     * Renders title and value as one row bitmap through the pair createBitmap and sends it as an
     * image, so the printer's own fonts are never used.
     */
    public void printText(final String title, final String value, TextSize textSize) {
        getBtService().printImage(createBitmap(title, value, textSize));
    }

    /**
     * Validation happens while the bitmap is built, so null, empty or unequal lists throw before
     * anything is sent.
     */
    public void printPairList(final Collection<String> titleList, final Collection<String> valueList,
                              TextSize textSize) throws Exception {
        getBtService().printImage(createBitmap(titleList, valueList, textSize));
    }

    /**
     * Left alignment maps to Layout.Alignment.ALIGN_NORMAL in createBitmap.
     */
    public void printText(String data, TextSize textSize) {
        printText(data, textSize, Alignment.Left);
    }

    public void printText(String data, TextSize textSize, Alignment alignment) {
        getBtService().printImage(createBitmap(data, textSize, alignment));
    }

    /**
     * Takes the same path as printText with alignment; StaticLayout already wraps long text onto
     * more lines within 384 pixels.
     */
    public void printMultilineText(String data, TextSize textSize, Alignment alignment) {
        getBtService().printImage(createBitmap(data, textSize, alignment));
    }

    /**
     * Wraps text at LINE_WIDTH with 1.3 line spacing and makes the bitmap 10 pixels taller above
     * and below. The canvas is shifted by the padding before drawing, so the text also starts 10
     * pixels in from the left.
     */
    private Bitmap textAsBitmap(String text, float textSize, Paint.Align align) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(align);

        float lineSpacingMultiplier = 1.3f;
        float lineSpacingExtra = 0f;
        int padding = 10;
        StaticLayout staticLayout = new StaticLayout(text, textPaint, LINE_WIDTH,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

        Bitmap bmp = Bitmap.createBitmap(staticLayout.getWidth(),
                staticLayout.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(bmp);

        bmpCanvas.translate(padding, padding);
        // drawColor is not affected by the translation and fills the whole bitmap white.
        bmpCanvas.drawColor(Color.WHITE);

        staticLayout.draw(bmpCanvas);
        Log.d("textAsBitmap", String.format("1:%d %d", staticLayout.getWidth(), staticLayout.getHeight()));
        return bmp;
    }

    /**
     * Lays out data with StaticLayout at LINE_WIDTH, so long text wraps and explicit newlines
     * start new lines. The bitmap is exactly the layout's width and height and is never filled, so
     * unpainted pixels stay transparent.
     */
    private static Bitmap createBitmap(String data, TextSize textSize, Alignment alignment) {
        TextPaint paint = new TextPaint();
        float textSizePt = textSize.getValue();
        paint.setTextSize(textSizePt);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        // for Android 5.0 (API level 21) and above
        if (Build.VERSION.SDK_INT >= 21) {
            paint.setLetterSpacing(-0.05f);
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        float bottom = fm.descent;
        float top = fm.ascent;

        float binNextWidth = paint.measureText(data);
        AppLogger.log("measureText (" + data + ") = " + paint.measureText(data));
        float dataToPrintWidth = paint.measureText(data);

        // Left keeps ALIGN_NORMAL. Right uses ALIGN_OPPOSITE, which is the right edge for
        // left-to-right text.
        Layout.Alignment alignmentType = Layout.Alignment.ALIGN_NORMAL;
        switch (alignment) {
            case Center: {
                alignmentType = Layout.Alignment.ALIGN_CENTER;
                break;
            }
            case Right: {
                alignmentType = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            }
        }

        // includepad false keeps the layout height to the line metrics, without extra font
        // padding.
        StaticLayout myStaticLayout = new StaticLayout(data, paint, LINE_WIDTH, alignmentType, 1.0f, 0.0f, false);

        int height = myStaticLayout.getHeight();
        int width = myStaticLayout.getWidth();

        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);

        myStaticLayout.draw(myCanvas);

        return myBitmap;
    }

    /**
     * Draws title at the left edge and value ending at the right edge of a 384-pixel row. The row
     * is (descent - ascent) * 0.6 high and is doubled when the two widths together reach 384; the
     * title then takes the first line and the value the second. Example: ascent -20 and descent 5
     * give 15. A 300-pixel title plus a 100-pixel value reaches 400, so the height is 30 and the
     * bitmap 31 pixels tall. The title baseline is at 15 and the value baseline at 30, starting at
     * x 284.
     */
    private static Bitmap createBitmap(String title, String value, TextSize textSize) {
        Paint paint = new Paint();
        float textSizePt = textSize.getValue();
        paint.setTextSize(textSizePt);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        // for Android 5.0 (API level 21) and above
        if (Build.VERSION.SDK_INT >= 21) {
            paint.setLetterSpacing(-0.05f);
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        float bottom = fm.descent;
        float top = fm.ascent;
        float height = (bottom - top) * 0.6f;
        AppLogger.log("height = " + height);

        int totalWidth = LINE_WIDTH;
        int canvasWidth = totalWidth;

        float widthDiff = 0;
        if (!TextUtils.isEmpty(value)) {
            widthDiff = paint.measureText(value);
        }

        float dataToPrintWidth = paint.measureText(title) + widthDiff;
        // Equality counts as too wide: a title and value that exactly fill 384 pixels are split
        // onto two lines.
        boolean isTwoLines = (dataToPrintWidth >= totalWidth);
        if (isTwoLines) {
            height *= 2;
        }
        // Rounds and adds one pixel, so the value's baseline at y height still lies inside the
        // bitmap.
        int canvasHeight = Math.round(height) + 1;
        Bitmap compressedBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvasCompressedBitmap = new Canvas(compressedBitmap);

        // The value starts here so that its right edge meets the bitmap's right edge. An empty
        // value leaves widthDiff at 0 and is not drawn.
        float xNextPosition = compressedBitmap.getWidth() - widthDiff;
        float yNextPosition = height;
        if (isTwoLines) {
            yNextPosition /= 2;
        }

        tempCanvasCompressedBitmap.drawText(title, 0, yNextPosition, paint);
        if (!TextUtils.isEmpty(value)) {
            tempCanvasCompressedBitmap.drawText(value, xNextPosition, height, paint);
        }

        return compressedBitmap;
    }

    /**
     * Stacks several title/value rows in one bitmap in two passes: the first measures each pair
     * and records its baselines, the second draws. Unlike the single-pair version, each line is
     * the full descent minus ascent. Example with a 25-pixel line: a short first row makes the
     * total 25, with both baselines at 25. A too-wide second row raises it to 75, with its title
     * at 50 and its value at 75, and the bitmap is 76 pixels tall.
     */
    private static Bitmap createBitmap(Collection<String> titleList, Collection<String> valueList, TextSize textSize)
            throws Exception {
        if (titleList == null || valueList == null) {
            throw new NullArgumentException("titleList == null || valueList == null");
        }

        // Empty lists are rejected here, so both drawing loops always have at least one row.
        if (titleList.size() != valueList.size() || titleList.size() <= 0) {
            throw new IllegalArgumentException("titleList.length != valueList.length || titleList.length <= 0");
        }

        Paint paint = new Paint();
        float textSizePt = textSize.getValue();
        paint.setTextSize(textSizePt);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        // for Android 5.0 (API level 21) and above
        if (Build.VERSION.SDK_INT >= 21) {
            paint.setLetterSpacing(-0.05f);
        }

        // Calculate canvas height
        float canvasHeight = 0;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float singleLineHeight = fm.descent - fm.ascent;

        List<PointF> topPointList = new ArrayList<>(titleList.size());
        List<PointF> bottomPointList = new ArrayList<>(titleList.size());

        // The two iterators advance together once per row, relying on the equal sizes checked
        // above.
        Iterator<String> titleIterator = titleList.iterator();
        Iterator<String> valueIterator = valueList.iterator();

        int canvasWidth = LINE_WIDTH;
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleIterator.next();
            String value = valueIterator.next();

            float widthDiff = 0;
            if (!TextUtils.isEmpty(value)) {
                widthDiff = paint.measureText(value);
            }

            float dataToPrintWidth = paint.measureText(title) + widthDiff;
            boolean isTwoLines = (dataToPrintWidth >= canvasWidth);
            // canvasHeight is a running total: after this line it is the bottom baseline of the
            // current row.
            canvasHeight += isTwoLines ? 2 * singleLineHeight : singleLineHeight;

            float xNextPosition = canvasWidth - widthDiff;
            // In a two-line row the title sits one line above the bottom baseline; otherwise title
            // and value share it.
            float yNextPosition = canvasHeight - (isTwoLines ? singleLineHeight : 0);
            topPointList.add(new PointF(0, yNextPosition));

            bottomPointList.add(new PointF(xNextPosition, canvasHeight));
        }

        Bitmap compressedBitmap =
                Bitmap.createBitmap(canvasWidth, Math.round(canvasHeight) + 1, Bitmap.Config.ARGB_8888);
        Canvas tempCanvasCompressedBitmap = new Canvas(compressedBitmap);

        // Fresh iterators walk the same order as the first pass, so index i picks the points
        // recorded for the same row.
        Iterator<String> titleIterator2 = titleList.iterator();
        Iterator<String> valueIterator2 = valueList.iterator();
        for (int i = 0; i < titleList.size(); i++) {
            String title = titleIterator2.next();
            String value = valueIterator2.next();

            PointF top = topPointList.get(i);
            PointF bottom = bottomPointList.get(i);
            tempCanvasCompressedBitmap.drawText(title, top.x, top.y, paint);
            if (!TextUtils.isEmpty(value)) {
                tempCanvasCompressedBitmap.drawText(value, bottom.x, bottom.y, paint);
            }
        }

        return compressedBitmap;
    }

    /**
     * Sends lineCnt separate GBK newline writes; zero or a negative count sends nothing.
     */
    public void wrap(int lineCnt) throws UnsupportedEncodingException {
        if (lineCnt <= 0) {
            return;
        }

        for (int i = 0; i < lineCnt; i++) {
            printText(NEW_LINE);
        }
    }

    /**
     * width and height are the pixel size of the QR bitmap and go straight to the encoder.
     */
    public void printQRCode(String content, int width, int height) {
        Bitmap qrImage = createQRImage(content, width, height);
        if (qrImage == null) {
            AppLogger.log("printQRCode: QR image was not created, nothing printed");
            return;
        }
        getBtService().printImage(qrImage);
    }

    /**
     * Returns null for empty content or when encoding fails, and printQRCode then logs it and
     * prints nothing.
     */
    private Bitmap createQRImage(String content, int widthPix, int heightPix) {
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // QRCodeWriter returns a matrix at least widthPix by heightPix, so every x, y read
            // below is in range.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // Pixels are stored row by row, with (x, y) at index y * widthPix + x; for example x
            // 3, y 2 at width 200 is index 403. Set modules become Color.BLACK and all others -1.
            int[] mPradata = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        mPradata[(y * widthPix) + x] = Color.BLACK;
                    } else {
                        mPradata[(y * widthPix) + x] = -1;
                    }
                }
            }
            Bitmap bmp = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // Stride widthPix matches the row-major layout of mPradata.
            bmp.setPixels(mPradata, 0, widthPix, 0, 0, widthPix, heightPix);

            return bmp;
        } catch (WriterException e) {
            e.printStackTrace();
            AppLogger.log("createQRImage: encoding failed: " + e.getMessage());
        }

        return null;
    }
}
