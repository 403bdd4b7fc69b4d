// Stands in for the smart POS SDK's scan callback (not served): told the text of a decoded code.
package com.dralero.smartzbar.qrscan.base;

public interface QuickScanLibraryCallbackZbar {
    void onScanResult(String result);
}
