/*
 * Adapts generic CorrectionData to the values the Mercury SDK expects. Operation type, correction
 * type and VAT code are mapped from the base enums. Money amounts pass through a MercuryUtil built
 * with the current currency formatter. The per-rate tax sums place the whole converted total under
 * the correction's single rate and report zero for every other rate.
 */
package com.solrelor.register.drivers.mercury;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.correction.CorrectionData;
import com.solrelor.register.drivers.correction.DeviceCorrectionData;
import com.solrelor.register.drivers.mspos.enums.TaxNum;

import ru.telrotor.cashbox.sdk.domain.enums.CalculationType;
import ru.telrotor.cashbox.sdk.domain.enums.CorrectionType;

public class MercuryCorrectionData extends DeviceCorrectionData {

    /**
     * Built once per correction from the currency formatter that is current at construction, and
     * used by all three converted-amount getters.
     */
    private final MercuryUtil mercuryUtil;

    public MercuryCorrectionData(CorrectionData correctionData) {
        super(correctionData);
        mercuryUtil = new MercuryUtil(CurrencyFormatter.createWithCurrent());
    }

    public String getFormattedDate() {
        return correctionData.getFormattedDate();
    }

    @Override
    public int getOperationType() {
        // Only SELL maps to INCOMING; every other base operation type maps to OUTGOING.
        switch (getBaseOperationType()) {
            case SELL:
                return CalculationType.INCOMING.getId();
            default:
                return CalculationType.OUTGOING.getId();
        }
    }

    @Override
    public int getCorrectionType() {
        // Only INDEPENDENT maps to SELF; every other base correction type is sent as FORCE.
        switch (getBaseCorrectionType()) {
            case INDEPENDENT:
                return CorrectionType.SELF.getId();
            default:
                return CorrectionType.FORCE.getId();
        }
    }

    @Override
    public int getVat() {
        // Translates the correction TaxNum into the code of the mspos TaxNum with the same name;
        // any rate not listed falls back to the code of _NO.
        switch (getBaseTaxation()) {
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

    /**
     * For example, a correction taxed at _18_or_20 with a converted total of 50000 returns 50000
     * here, while the other five rate getters return 0.
     */
    public long getSumTAX18() {
        return getTaxSumm(com.solrelor.register.drivers.correction.TaxNum._18_or_20);
    }

    public long getSumTAX10() {
        return getTaxSumm(com.solrelor.register.drivers.correction.TaxNum._10);
    }

    public long getSumTAX0() {
        return getTaxSumm(com.solrelor.register.drivers.correction.TaxNum._0);
    }

    public long getSumTAXNone() {
        return getTaxSumm(com.solrelor.register.drivers.correction.TaxNum._NO);
    }

    public long getSumTAX118() {
        return getTaxSumm(com.solrelor.register.drivers.correction.TaxNum._18_118_or_20_120);
    }

    public long getSumTAX110() {
        return getTaxSumm(com.solrelor.register.drivers.correction.TaxNum._10_110);
    }

    // The whole amount falls under the correction's single tax rate
    private long getTaxSumm(com.solrelor.register.drivers.correction.TaxNum taxNum) {
        return getBaseTaxation() == taxNum ? getTotalAmountConverted() : 0;
    }

    /**
     * The cash and card parts are converted separately from the total, so their sum is not
     * recomputed or checked against getTotalAmountConverted.
     */
    public long getAmountCashConverted() {
        return mercuryUtil.getAmountConverted(getAmountCash());
    }

    public long getAmountCardConverted() {
        return mercuryUtil.getAmountConverted(getAmountCard());
    }

    public long getTotalAmountConverted() {
        return mercuryUtil.getAmountConverted(getTotalAmount());
    }
}
