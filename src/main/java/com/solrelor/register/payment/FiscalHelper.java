/*
 * Checks a payment sum against the maximum accepted by the configured fiscal register model,
 * falling back to the ATOL limit when no model limit is known, and reports by how much a sum is
 * over that limit.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;

import java.math.BigDecimal;

import javax.annotation.Nullable;

public class FiscalHelper {

    // максимальные суммы оплаты для моделей ККТ
    private static final BigDecimal MAX_PAYMENT_SUM_OBNOLOR = new BigDecimal("99999999");
    private static final BigDecimal MAX_PAYMENT_SUM_ATOL = new BigDecimal("42939999");
    private static final BigDecimal MAX_PAYMENT_SUM_MSPOS = new BigDecimal("9999999999");

    /**
     * Null, zero or negative sums give INCORRECT. When PrinterFabric.fiscalConfiguredAndNoRemote()
     * is true, a sum over the model limit is DENIED and an unlisted model imposes no limit.
     * Otherwise a sum over 42939999 is only a WARNING. Example: 50000000 is DENIED on ATOL,
     * ALLOWED on MSPOS, and a WARNING when that check is false.
     */
    public static Allowance getSumAllowance(BigDecimal sum) {
        if (sum == null || sum.compareTo(BigDecimal.ZERO) == 0 || isNegative(sum)) {
            return Allowance.INCORRECT;
        }

        if (PrinterFabric.fiscalConfiguredAndNoRemote()) {
            BigDecimal maxSum = getDeviceMaxPaymentSum();
            if (maxSum != null && sum.compareTo(maxSum) > 0) {
                return Allowance.DENIED;
            }
        } else if (sum.compareTo(getLeastMaxSum()) > 0) {
            return Allowance.WARNING;
        }
        return Allowance.ALLOWED;
    }

    private static boolean isNegative(BigDecimal sum) {
        return sum.signum() == -1;
    }

    @Nullable
    public static BigDecimal getDeviceMaxPaymentSum() {
        // Null when no model is stored, and also for any model not listed in the switch.
        DeviceModel model = PrinterStorage.getInstance().getModel();
        if (model == null) {
            return null;
        }
        BigDecimal maxSum = null;
        switch (model) {
            case ATOL:
            case ATOL_INTEGRAL:
                maxSum = MAX_PAYMENT_SUM_ATOL;
                break;
            case MSPOS:
                maxSum = MAX_PAYMENT_SUM_MSPOS;
                break;
            case OBNOLOR_INTEGRAL:
                maxSum = MAX_PAYMENT_SUM_OBNOLOR;
                break;
        }
        return maxSum;
    }

    @Nullable
    public static BigDecimal getSumExceed(BigDecimal sum) {
        if (sum == null) {
            return null;
        }

        BigDecimal maxSum = getDeviceMaxPaymentSum();
        if (maxSum == null) {
            maxSum = getLeastMaxSum();
        }

        // Negative while the sum is under the limit. For example, 40000000 against the ATOL limit
        // gives -2939999.
        return sum.subtract(maxSum);
    }

    @Nullable
    public static String getSumExceedFormatted(BigDecimal sum) {
        sum = getSumExceed(sum);
        if (sum == null) {
            return "";
        }
        // longValue drops any fractional part before formatting; a null sum gives an empty string.
        return CurrencyFormatter.createWithCurrent().curAmount(sum.longValue());
    }

    /**
     * The ATOL limit is the smallest of the three, so it serves as the bound when the model is
     * unknown.
     */
    private static BigDecimal getLeastMaxSum() {
        return MAX_PAYMENT_SUM_ATOL;
    }

    public enum Allowance {
        INCORRECT, ALLOWED, WARNING, DENIED,
    }

}
