/*
 * Adapts generic correction data to the MSPOS driver by translating the base operation type,
 * correction type and taxation into the device's numeric codes. Each switch falls back to a fixed
 * code for values it does not list: SELL for the operation, BY_ORDER for the correction type and
 * _NO for VAT.
 */
package com.solrelor.register.drivers.mspos;

import com.solrelor.register.drivers.correction.CorrectionData;
import com.solrelor.register.drivers.correction.DeviceCorrectionData;
import com.solrelor.register.drivers.mspos.enums.CorrectionOperationType;
import com.solrelor.register.drivers.mspos.enums.CorrectionRecType;
import com.solrelor.register.drivers.mspos.enums.TaxNum;

public class MsposCorrectionData extends DeviceCorrectionData {

    public MsposCorrectionData(CorrectionData correctionData) {
        super(correctionData);
    }

    /**
     * Returns the date already formatted by the wrapped correction data.
     */
    public String getFormattedDate() {
        return correctionData.getFormattedDate();
    }

    @Override
    public int getOperationType() {
        // Only BUY gives the buy code; SELL and any other value give the sell code.
        switch (getBaseOperationType()) {
            case BUY:
                return CorrectionOperationType.BUY.getCode();
            case SELL:
                return CorrectionOperationType.SELL.getCode();
            default:
                return CorrectionOperationType.SELL.getCode();
        }
    }

    @Override
    public int getCorrectionType() {
        // INDEPENDENT gets its own code; any other value, including BY_ORDER, gives the by-order
        // code.
        switch (getBaseCorrectionType()) {
            case INDEPENDENT:
                return CorrectionRecType.INDEPENDENT.getCode();
            case BY_ORDER:
                return CorrectionRecType.BY_ORDER.getCode();
            default:
                return CorrectionRecType.BY_ORDER.getCode();
        }
    }

    @Override
    public int getVat() {
        // Each listed rate maps to the TaxNum constant of the same name; an unlisted rate is sent
        // as _NO.
        switch (getBaseTaxation()) {
            case _NO:
                return TaxNum._NO.getCode();
            case _0:
                return TaxNum._0.getCode();
            case _10:
                return TaxNum._10.getCode();
            case _18_or_20:
                return TaxNum._18_or_20.getCode();
            case _10_110:
                return TaxNum._10_110.getCode();
            case _18_118_or_20_120:
                return TaxNum._18_118_or_20_120.getCode();
            default:
                return TaxNum._NO.getCode();
        }
    }

}
