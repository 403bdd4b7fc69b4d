/*
 * Declares an empty scanning class with no fields or methods.
 */
package com.zentano.sdk.scanning;

public class ScanTracker {
}
