/*
 * Shows a screen's error UI: each specific document, country or update failure has its own method,
 * and other errors go to a plain dialog or a retry dialog.
 */
package com.zentano.sdk.presenter;

public interface ErrorNavigation {
    void showDocumentTooBigError();

    void showDocumentTooSmallError();

    void showPdfCorruptedError();

    void showDocumentTypeError();

    void showDocumentCorruptedError();

    void showUnsupportedCardCountry();

    void showUnsupportedCountry();

    void showUnsupportedState();

    void showUpdatesRequired();

    void showErrorDialog(Throwable throwable, CharSequence title, CharSequence message);

    void showRetryErrorDialog(Throwable error, CharSequence title, CharSequence message, ErrorAction retry, ErrorAction cancel);
}
