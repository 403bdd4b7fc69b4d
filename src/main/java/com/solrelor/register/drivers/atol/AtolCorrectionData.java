/*
 * Maps generic correction data onto the codes and strings an Atol register takes for a correction
 * receipt. Each value comes in two forms: enum codes for the driver calls and string keys for the
 * JSON request.
 */
package com.solrelor.register.drivers.atol;

import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.drivers.atol.driver10.OpenReceiptType;
import com.solrelor.register.drivers.atol.enums.OpenCheckType;
import com.solrelor.register.drivers.correction.CorrectionData;
import com.solrelor.register.drivers.correction.DeviceCorrectionData;

public class AtolCorrectionData extends DeviceCorrectionData {

    public AtolCorrectionData(CorrectionData correctionData) {
        super(correctionData);
    }

    public String getFormattedDate() {
        return correctionData.getFormattedDate();
    }

    public String getFormattedDateForJson() {
        return correctionData.getFormattedDateForJsonCorrection();
    }

    public OpenCheckType getOpenCheckType() {
        // Only BUY gives a buy correction; every other operation, sell included, gives a sell
        // correction.
        switch (getBaseOperationType()){
            case BUY: return OpenCheckType.BUY_CORRECTION;
            default: return OpenCheckType.SELL_CORRECTION;
        }
    }

    public OpenReceiptType getOpenReceiptType() {
        switch (getBaseOperationType()){
            case BUY: return OpenReceiptType.BUY_CORRECTION;
            default: return OpenReceiptType.SELL_CORRECTION;
        }
    }

    @Override
    public int getOperationType() {
        // Takes its code from OpenCheckType, not from OpenReceiptType.
        switch (getBaseOperationType()){
            case BUY: return OpenCheckType.BUY_CORRECTION.getCode();
            default: return OpenCheckType.SELL_CORRECTION.getCode();
        }
    }

    public String getOperationTypeForJson() {
        switch (getBaseOperationType()){
            case BUY: return "buyCorrection";
            default: return "sellCorrection";
        }
    }

    @Override
    public int getCorrectionType() {
        // INDEPENDENT maps to 0 and every other correction type to 1, the same split as "self" and
        // "instruction" below.
        switch (getBaseCorrectionType()){
            case INDEPENDENT: return 0;
            default: return 1;
        }
    }

    public String getCorrectionTypeForJson() {
        switch (getBaseCorrectionType()){
            case INDEPENDENT: return "self";
            default: return "instruction";
        }
    }

    public String getTaxationSystemForJson() {
        // The taxation code is matched against each Taxation code in turn; a code that matches
        // none falls back to "osn", just like OSN itself.
        int taxation = getTaxationSystem();
        if (taxation == Taxation.OSN.getCode()) {
            return "osn";
        } else if (taxation == Taxation.USN_D.getCode()) {
            return "usnIncome";
        } else if (taxation == Taxation.USN_DR.getCode()) {
            return "usnIncomeOutcome";
        } else if (taxation == Taxation.ENVD.getCode()) {
            return "envd";
        } else if (taxation == Taxation.ESXN.getCode()) {
            return "esn";
        } else if (taxation == Taxation.PSN.getCode()) {
            return "patent";
        }
        return "osn";
    }

    /**
     * Код ставки НДС для драйвера
     */
    @Override
    public int getVat() {
        // Maps the base VAT rate to the driver's code: _10 gives 2, _18_or_20 gives 1, and any
        // rate not listed gives 6.
        switch (getBaseTaxation()) {
            case _0: return 5;
            case _10: return 2;
            case _10_110: return 4;
            case _18_or_20: return 1;
            case _18_118_or_20_120: return 3;
            default: return 6;
        }
    }

}
