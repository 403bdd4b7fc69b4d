/*
 * Logs every failure and reports it to the tracker when one is set, then routes it by exception
 * type to a matching ErrorNavigation screen. Unmatched types fall back to a dialog whose title and
 * text come from ErrorMessages. Every public entry point ends in the three-argument handle.
 */
package com.zentano.sdk.imaging;

import com.zentano.sdk.exceptions.EmptyFileException;
import com.zentano.sdk.exceptions.FileCorruptedException;
import com.zentano.sdk.exceptions.FileNotSupportedException;
import com.zentano.sdk.exceptions.FileSizeException;
import com.zentano.sdk.exceptions.PDFCorruptedException;
import com.zentano.sdk.exceptions.RedCountryException;
import com.zentano.sdk.exceptions.RedStateException;
import com.zentano.sdk.metaTracker.Tracker;
import com.zentano.sdk.presenter.ErrorAction;
import com.zentano.sdk.presenter.ErrorNavigation;

/**
 * Shows a failure: file and country errors get their own dialog or screen, anything else a
 * message dialog (with retry and cancel when the caller gives a retry). Every error is tracked.
 */
public class ErrorHandler {
    private final ErrorNavigation navigation;
    private final ErrorMessages messages;
    private final Tracker tracker;

    public ErrorHandler(ErrorNavigation navigation, ErrorMessages messages, Tracker tracker) {
        this.navigation = navigation;
        this.messages = messages;
        this.tracker = tracker;
    }

    public void handle(Throwable error) {
        // Passing no retry means unmapped errors get the plain one-button dialog.
        handle(error, null, null);
    }

    public void handleWithRetry(Throwable error, ErrorAction retry, ErrorAction cancel) {
        // The same routing; cancel is used only if the error reaches the retry dialog.
        handle(error, retry, cancel);
    }

    public void handle(Throwable error, ErrorAction retry, ErrorAction cancel) {
        Logger.error(this, error);
        // The tracker is optional. Logging and tracking run before routing, so mapped errors are
        // recorded too.
        if (tracker != null) tracker.trackError(error);
        // Each type checked here extends RuntimeException directly, so the order of these checks
        // never changes which branch a thrown instance of them takes.
        if (error instanceof FileSizeException) {
            navigation.showDocumentTooBigError();
        } else if (error instanceof EmptyFileException) {
            navigation.showDocumentTooSmallError();
        } else if (error instanceof PDFCorruptedException) {
            navigation.showPdfCorruptedError();
        } else if (error instanceof FileNotSupportedException) {
            navigation.showDocumentTypeError();
        } else if (error instanceof FileCorruptedException) {
            navigation.showDocumentCorruptedError();
        } else if (error instanceof RedCountryException) {
            navigation.showUnsupportedCountry();
        } else if (error instanceof RedStateException) {
            navigation.showUnsupportedState();
        } else if (retry != null) {
            navigation.showRetryErrorDialog(error, messages.getErrorTitle(error), messages.getErrorMessage(error), retry, cancel);
        } else {
            navigation.showErrorDialog(error, messages.getErrorTitle(error), messages.getErrorMessage(error));
        }
    }
}
