/*
 * Turns camera preview frames into marking strings using a Sunmi ImageScanner. decodeImage pushes
 * a frame into a subject only when the pause flag was clear, so at most one frame is processed at
 * a time. markingDataObservable crops the grayscale frame, scans it, checks the first symbol
 * through MarkingDecoderHelper, and emits the code, the duplicate-marking message or an empty
 * string. The pause flag clears itself when a frame holds no barcode, but after any emission the
 * caller must call resultHandled before more frames are accepted.
 */
package com.solrelor.register.components.marking.scanner_decoder;

import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.sunmi.scan.Image;
import com.sunmi.scan.ImageScanner;
import com.sunmi.scan.SymbolSet;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MarkingScannerDecoder implements ScannerDecoder {


    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private final static String GRAYSCALE_FORMAT = "Y800";

    private final ImageScanner markingScanner = new ImageScanner();
    {
        markingScanner.setConfig(0, 256, 2);
        markingScanner.setConfig(0, 257, 2);
        markingScanner.setConfig(0, 512, 0);
        markingScanner.setConfig(0, 513, 0);
        markingScanner.setConfig(70, 0, 1);
    }

    private final PublishSubject<MarkingScannerData> scanSubject = PublishSubject.create();
    /**
     * Set when a frame is accepted, and frames that arrive while it is set are dropped.
     */
    private final AtomicBoolean pause = new AtomicBoolean(false);
    private final String markingContainsError;
    final private int markingType;
    final private MarkingDecoderHelper markingDecoderHelper;

    public MarkingScannerDecoder(String markingContainsError, int markingType) {
        this.markingContainsError = markingContainsError;
        this.markingType = markingType;
        markingDecoderHelper = MarkingDecoderHelper.getInstance();
    }

    @Override
    public Observable<String> markingDataObservable(final CurrentPaymentDocument currentPaymentDocument) {
        return scanSubject.map(scannerData -> {
            Image barcode = new Image(scannerData.getPreviewWidth(), scannerData.getPreviewHeight(), GRAYSCALE_FORMAT);
            barcode.setCrop(scannerData.getTop(), scannerData.getLeft(), scannerData.getHeight(), scannerData.getWidth());
            barcode.setData(scannerData.getData());
            return barcode;

        }).filter(barcodeImage -> {
            // A frame with no symbol releases the pause at once so that the next preview frame can
            // be tried.
            boolean result = markingScanner.scanImage(barcodeImage) != 0;
            if(!result)
                pause.set(false);
            return result;
        })
                .map(barcodeImage -> {
                    SymbolSet results = markingScanner.getResults();
                    String resultStr = results.isEmpty()
                            ? ""
                            : results.iterator().next().getResult();

                    // Invalid codes give an empty string, and valid codes already in the current
                    // document give the configured error message instead of the code.
                    String dataRead =
                            markingDecoderHelper.checkCorrect(resultStr, markingType)
                                    ? markingDecoderHelper.documentContainsTransactionWithMarkingTag(resultStr, markingType, currentPaymentDocument)
                                    ? markingContainsError
                                    : resultStr
                                    : "";
                    // Frees the native result set once the string has been taken from it.
                    results.destroy();

                    return dataRead;
                });
    }

    @Override
    public void decodeImage(MarkingScannerData scannerData) {
        if (pause.compareAndSet(false, true))
            scanSubject.onNext(scannerData);
    }

    @Override
    public void resultHandled() {
        pause.set(false);
    }

    @Override
    public String getMarkingContainsError() {
        return markingContainsError;
    }

    @Override
    public void destroy() {
        markingScanner.destroy();
        // Completing the subject also completes every stream returned by markingDataObservable.
        scanSubject.onComplete();
    }

}
