/*
 * Maps each taxation system to a power-of-two code, a display string resource, a print string
 * resource and a fixed text key. createTaxationFromSum decodes a combined code into a list, and
 * createTaxationFromCode finds one exact code. Names are looked up through Util.getString each
 * time they are asked for, so toString returns the current display name.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.correction.SpinnerItem;
import com.privevex.common.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public enum Taxation implements Serializable, SpinnerItem {
    UNDEF(0, R.string.choose_taxation, R.string.choose_taxation),
    OSN(1, R.string.taxation_system_osn, R.string.ru_fis_print_common_taxation_system_osn),  //ОСНО (общий режим налогообложения)
    USN_D(2, R.string.taxation_system_usn_d, R.string.ru_fis_print_common_taxation_system_usn_d),  //УСН (D)
    USN_DR(4, R.string.taxation_system_usn_dr, R.string.ru_fis_print_common_taxation_system_usn_dr),  //УСН (DR)
    ENVD(8, R.string.taxation_system_envd, R.string.ru_fis_print_common_taxation_system_envd),  //Единый налог на вмененный доход
    ESXN(16, R.string.taxation_system_esxn, R.string.ru_fis_print_common_taxation_system_esxn),  //Единый сельскохозяйственный налог
    PSN(32, R.string.taxation_system_psn, R.string.ru_fis_print_common_taxation_system_psn),  //Патентная система налогообложения
    ;

    /**
     * A sentinel for "no data". It has every bit set, so without the early return in
     * createTaxationFromSum every system would match.
     */
    public static final int UNKNOWN = -1;

    /**
     * Distinct powers of two, so any set of systems can be added into one int without overlap.
     */
    private final int code;
    private final int nameId;
    /**
     * The print resource, used by getName(PrinterConstants) for printers that are not
     * TranslatablePrinterConstants.
     */
    private final int nameIdRussia;

    Taxation(int code, int nameId, int nameIdRussia) {
        this.code = code;
        this.nameId = nameId;
        this.nameIdRussia = nameIdRussia;
    }

    /**
     * Returns the systems whose bit is set in sum, in declaration order. UNKNOWN gives an empty
     * list, and a sum with no known bits gives an empty list too.
     */
    public static List<Taxation> createTaxationFromSum(int sum) {
        List<Taxation> list = new ArrayList<>();
        if(sum == UNKNOWN) {
            return list;
        }
        for(Taxation loopTtaxation: Taxation.values()) {
            // UNDEF has code 0, and 0 & sum always equals 0, so it would be added for every sum.
            if(loopTtaxation == UNDEF) continue;
            // Example: sum 6 gives 2 & 6 = 2 for USN_D and 4 & 6 = 4 for USN_DR, so both are
            // added. OSN gives 1 & 6 = 0 and is skipped.
            if((loopTtaxation.getCode() & sum) == loopTtaxation.getCode()) {
                list.add(loopTtaxation);
            }
        }
        return list;
    }

    /**
     * Needs an exact single code. A combined value such as 6, or any unknown value, returns UNDEF
     * and never null.
     */
    public static Taxation createTaxationFromCode(int code) {
        for(Taxation loop: Taxation.values()) {
            if(loop.getCode() == code) {
                return loop;
            }
        }
        return UNDEF;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return Util.getString(nameId);
    }

    /**
     * A null argument fails the instanceof test, so it gets the print resource nameIdRussia.
     */
    public String getName(PrinterConstants printerConstants) {
        if(printerConstants instanceof TranslatablePrinterConstants) {
            return Util.getString(nameId);
        } else {
            return Util.getString(nameIdRussia);
        }
    }

    /**
     * OSN, UNDEF and any other case fall through to "osn", so the result is never null.
     */
    public String getAtolValue() {
        switch(this) {
            case USN_D:
                return "usnIncome";
            case USN_DR:
                return "usnIncomeOutcome";
            case ENVD:
                return "envd";
            case ESXN:
                return "esn";
            case PSN:
                return "patent";
            case OSN:
            case UNDEF:
            default:
                return "osn";
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
