/*
 * Stand-in for ibox.pro.sdk.external.hardware.reader.ReaderListener: where a reader handler
 * reports to the card-payment SDK (nothing the app calls).
 */
package ibox.pro.sdk.external.hardware.reader;

public interface ReaderListener {
}
