// Stands in for the Sunmi scan SDK's decoded symbol (com.sunmi.scan, not served).
package com.sunmi.scan;

public class Symbol {
    private final String result;

    Symbol(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
