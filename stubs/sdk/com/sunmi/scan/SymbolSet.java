// Stands in for the Sunmi scan SDK's set of symbols found in a frame (com.sunmi.scan, not served).
package com.sunmi.scan;

import java.util.ArrayList;

public class SymbolSet extends ArrayList<Symbol> {
    public void destroy() {
        clear();
    }
}
