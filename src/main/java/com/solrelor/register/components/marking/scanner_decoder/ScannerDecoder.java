/*
 * Contract for turning scanner frames into marking strings: frames go in through decodeImage,
 * results come out of markingDataObservable, and resultHandled lets input resume.
 */
package com.solrelor.register.components.marking.scanner_decoder;

import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

import io.reactivex.Observable;

public interface ScannerDecoder {

    Observable<String> markingDataObservable(CurrentPaymentDocument currentPaymentDocument);

    void decodeImage(MarkingScannerData scannerData);

    void resultHandled();

    void destroy();

    String getMarkingContainsError();

}
