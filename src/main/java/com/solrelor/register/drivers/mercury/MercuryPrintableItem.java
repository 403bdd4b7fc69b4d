/*
 * Mercury form of a receipt line. It maps the item's VAT value to an SDK NdsRate, its item
 * property to a ProductAttribute, and its payment property to a CalculationMethod. Numbers are
 * formatted the same way as in MercuryPrintableDocument. The overload that takes a PaymentProperty
 * switches to the calculated x/1xx rates for payments that are not FULL.
 */
package com.solrelor.register.drivers.mercury;

import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;

import ru.telrotor.cashbox.sdk.domain.enums.CalculationMethod;
import ru.telrotor.cashbox.sdk.domain.enums.NdsRate;
import ru.telrotor.cashbox.sdk.domain.enums.ProductAttribute;

public class MercuryPrintableItem extends BasePrintableItem {

    public MercuryPrintableItem(Transaction transaction, Currency systemCurrency, PaymentProperty paymentProperty) {
        super(transaction, systemCurrency, paymentProperty);
    }

    public MercuryPrintableItem(CorrectionItem baseCorrectionItem, Currency systemCurrency) {
        super(baseCorrectionItem, systemCurrency);
    }

    public NdsRate getNdsRate() {
        // Both 18 and 20 percent map to NDS_20_TYPE; any value RussianVat does not match here
        // gives NDS_FREE.
        switch (RussianVat.fromValue(getStnds())) {
            case PERCENT_0:
                return NdsRate.NDS_0_TYPE;
            case PERCENT_10:
                return NdsRate.NDS_10_TYPE;
            case PERCENT_18:
            case PERCENT_20:
                return NdsRate.NDS_20_TYPE;
            case PERCENT_18_118_or_20_120:
                return NdsRate.NDS_20_118_TYPE;
            case PERCENT_10_110:
                return NdsRate.NDS_10_110_TYPE;
            default:
                return NdsRate.NDS_FREE;
        }
    }

    public ProductAttribute getProductAttribute() {
        final ItemProperty itemProperty = getItemProperty();
        // An item with no property defaults to ATTR_1; otherwise the attribute is looked up by the
        // property's code.
        return itemProperty != null ? ProductAttribute.getById(itemProperty.getCode()) : ProductAttribute.ATTR_1;
    }

    public CalculationMethod getCalculationMethod() {
        // Dereferences the item's payment property, so it must be set; the calculation method is
        // found by that property's code.
        return CalculationMethod.getById(getPaymentProperty().getCode());
    }

    @Override
    public String doubleFormat(double value) {
        return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ", "");
    }

    public String getCountPrintable() {
        // Applies the same comma and space clean-up as doubleFormat to the plain string form of
        // the count, without the currency formatter.
        return String.valueOf(getCount()).replace(",", ".").replace(" ", "");
    }

    @Override
    public String getValuePrintable(double value) {
        return doubleFormat(value);
    }

    // Partial payments use the calculated rates (x/1xx) instead of the plain ones
    public NdsRate getNdsRate(PaymentProperty paymentProperty) {
        if (paymentProperty == PaymentProperty.FULL) {
            return getNdsRate();
        } else {
            // For a non-FULL property, stnds of 20 or 18 percent gives NDS_20_118_TYPE and 10
            // percent gives NDS_10_110_TYPE. Any other stnds, such as 0, falls back to the plain
            // mapping.
            if (stnds == RussianVat.PERCENT_20.getIntValue() || stnds == RussianVat.PERCENT_18.getIntValue()) {
                return NdsRate.NDS_20_118_TYPE;
            } else if (stnds == RussianVat.PERCENT_10.getIntValue()) {
                return NdsRate.NDS_10_110_TYPE;
            }
            return getNdsRate();
        }
    }
}
