/*
 * Maps a VAT rate value to a fixed index from 1 to 6.
 */
package com.solrelor.register.drivers.atol;

public class Vat {
    public static int getIndex(int vatRate){
        switch (vatRate){
            case 0: return 1;
            case 10: return 2;
            case 18: return 3;
            case 110: return 5;
            case 118: return 6;
            // Any rate not listed above, including negative ones, gets index 4.
            default: {
                return 4;
            }
        }
    }
}
