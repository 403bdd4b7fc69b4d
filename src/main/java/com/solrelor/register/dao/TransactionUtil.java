/*
 * Static helpers that turn a Transaction into the text shown for it. They cover titles, VAT,
 * amounts, discounts and measure descriptions, and most return an empty string for a null
 * transaction. Discount lines are told apart by product id and by their count. A count of exactly
 * 1 means a fixed amount, and any other count is a fraction shown as a percent. Measure, modifier
 * and product details are looked up by id through Measures, Modifiers and Products.
 */
package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.Vat;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.privevex.common.util.Util;

public class TransactionUtil {

    /**
     * Goes between the quantity part and the unit price, as in "1 kg x 10.00".
     */
    private static final String DIVIDER = " x ";

    /**
     * A discount line is recognised only by its product id matching the reserved discount product.
     */
    public static boolean isDiscountTransaction(Transaction transaction) {
        return transaction != null && transaction.getProduct_id() == Products.getDiscountId();
    }

    public static boolean isClientDiscountTransaction(Transaction transaction) {
        return transaction != null && transaction.getProduct_id() == Products.getClientDiscountId();
    }

    /**
     * A count of exactly 1 marks a fixed-amount discount. Any other count, for example 0.1, is a
     * percentage discount.
     */
    public static DiscountType getDiscountTransactionType(Transaction discountTransaction) {
        DiscountType type = null;
        if (discountTransaction == null) {
            return type;
        }
        if (discountTransaction.getCount() != 1) {
            type = DiscountType.TYPE_PERCENT;
        } else {
            type = DiscountType.TYPE_AMOUNT;
        }
        return type;
    }

    /**
     * The VAT value is cut to an int, so 18.0 becomes 18. Non-negative rates are formatted into
     * the vat string, and negative values are special codes turned into a named resource by
     * Vat.fromValue.
     */
    public static String getVatTitle(Transaction transaction) {
        String title = "";
        if (transaction == null) {
            return title;
        }
        int vat = (int) transaction.getVat();
        if (vat >= 0) {
            title = Util.getString(R.string.vat, vat);
        } else {
            title = Util.getString(Vat.fromValue(vat).getName());
        }
        return title;
    }

    /**
     * Pulls the VAT share out of an amount that already includes it. With an amount of 118 and a
     * rate of 18, that is 118 / 118 * 18 = 18. Negative special codes give an empty string.
     */
    public static String getVatCount(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String vatSum = "";
        if (transaction == null) {
            return vatSum;
        }
        int vat = (int) transaction.getVat();
        if (vat < 0) {
            return vatSum;
        }
        double amountWithVAT = transaction.getAmount(currencyFormatter);
        double vatAmount = (amountWithVAT / (100 + vat)) * vat;
        vatSum = currencyFormatter.curAmount(vatAmount);
        return vatSum;
    }

    public static String getProductTitle(Transaction transaction) {
        String title = "";
        if (transaction == null) {
            return title;
        }
        title = transaction.getProduct_name();
        return title;
    }

    public static String getDiscountTitle(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String title = "";
        if (transaction == null) {
            return title;
        }
        // In a percentage discount the count holds the fraction, so a count of 0.15 is passed on
        // as 15.
        boolean isDiscountPercentage = transaction.getCount() != 1;
        if (isDiscountPercentage) {
            title = transaction.getProduct_name() + " " + currencyFormatter.
                    amountWithPercentage(transaction.getCount() * 100);
        } else {
            title = transaction.getProduct_name();
        }
        return title;
    }

    public static String getItemDiscountTitle(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String discount = "";
        if (transaction == null) {
            return discount;
        }

        // The percentage comes from the transaction's own discount calculation and is appended to
        // the localized "item discount" label.
        discount = Util.getString(R.string.item_discount) + " " +
                currencyFormatter.amountWithPercentage(transaction.getDiscountPercentage(currencyFormatter));
        return discount;
    }

    public static String getItemDiscountDescription(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String discount = "";
        if (transaction == null) {
            return discount;
        }
        discount = currencyFormatter.curAmount(transaction.getTotalDiscount(currencyFormatter));

        return discount;
    }

    public static String getProductAmount(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String amount = "";
        if (transaction == null) {
            return amount;
        }
        double summa = transaction.getAmount(currencyFormatter);
        amount = currencyFormatter.curAmount(summa);
        return amount;
    }

    public static String getDiscountAmount(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String amount = "";
        if (transaction == null) {
            return amount;
        }
        double summa = transaction.getAmount(currencyFormatter);
        amount = currencyFormatter.curAmount(summa);
        return amount;
    }

    /**
     * For pieces with no modifier, this gives "1 <unit> x <price>". For pieces with a modifier it
     * gives the modifier's name, or an empty string when the modifier is not found. For other
     * measures it starts from "1 <unit> x <price>" and swaps that for the modifier's name when a
     * modifier exists and is found.
     */
    public static String getProductMeasureDescription(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String productDescription = "";
        if (transaction == null) {
            return productDescription;
        }
        Measure measure = Measures.getById(transaction.getMeasureId());
        if (Measures.isPcs(transaction.getMeasureId())) {
            if (transaction.getModifier_id() == 0) {
                productDescription = "1 " + measure.getMeasure_short_name() +
                        DIVIDER + currencyFormatter.curAmount(transaction.getPrice());
            } else {
                Modifier modifier = Modifiers.getModifierById(transaction.getModifier_id());
                if (modifier != null) {
                    productDescription = modifier.getName();
                }
            }
        } else {
            productDescription = "1 " + measure.getMeasure_short_name() +
                    DIVIDER + currencyFormatter.curAmount(transaction.getPrice());
            if (transaction.getModifier_id() != 0) {
                Modifier modifier = Modifiers.getModifierById(transaction.getModifier_id());
                if (modifier != null) {
                    productDescription = modifier.getName();
                }
            }
        }
        return productDescription;
    }

    /**
     * Empty when there is no modifier id or the id matches no modifier.
     */
    public static String getProductModifierDescription(Transaction transaction) {
        String productDescription = "";
        if (transaction == null) {
            return productDescription;
        }
        if (transaction.getModifier_id() == 0) {
            productDescription = "";
        } else {
            Modifier modifier = Modifiers.getModifierById(transaction.getModifier_id());
            if (modifier != null) {
                productDescription = modifier.getName();
            }
        }
        return productDescription;
    }

    /**
     * The count is formatted by the measure's own formatter. A weighed count of 1.5 kg might read
     * "1.5 kg x <price>", with the exact digits set by that formatter.
     */
    public static String getProductCountDescription(Transaction transaction, CurrencyFormatter currencyFormatter) {
        String productDescription = "";
        if (transaction == null) {
            return productDescription;
        }
        Measure measure = Measures.getById(transaction.getMeasureId());
        MeasureFormatter measureFormatter = measure.getMeasureFormatter();
        productDescription = measureFormatter.format(transaction.getCount()) + " " +
                measure.getMeasure_short_name() + DIVIDER + currencyFormatter.curAmount(transaction.getPrice());

        return productDescription;
    }

    /**
     * Both discount kinds round the balance with DiscountFormatter and other lines with their
     * measure's formatter. The transaction must not be null, because the non-discount branch reads
     * its measure id.
     */
    public static void setBalance(Transaction transaction, double balance) {
        MeasureFormatter formatter = (isDiscountTransaction(transaction) || isClientDiscountTransaction(transaction))
                ? new DiscountFormatter()
                : new MeasureFormatter(transaction.getMeasureId());
        transaction.setBalance(formatter.convertDouble(balance));
    }

    /**
     * A null transaction gives UNDEFINE. When the transaction has no stored type, the type is
     * taken from its product, and the code, possibly still empty, is resolved by
     * ProductType.getByCode.
     */
    public static ProductType getProductType(Transaction transaction) {
        ProductType type;

        if (transaction == null) {
            type = ProductType.UNDEFINE;
        } else {
            String product_type = transaction.getProduct_type();
            if (TextUtils.isEmpty(product_type)) {
                Product product = Products.getByProductId(transaction.getProduct_id());
                if (product != null) {
                    product_type = product.getType();
                }
            }
            type = ProductType.getByCode(product_type);
        }

        return type;
    }
}
