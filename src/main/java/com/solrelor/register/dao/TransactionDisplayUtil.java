package com.solrelor.register.dao;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.vat.VatUtil;
import com.privevex.common.util.Util;

/**
 * Class is used to display {@link Transaction} info.
 */
public class TransactionDisplayUtil {

    // template for product count and price divider
    private static final String DIVIDER = " x ";

    /**
     * Checks the transaction for any kind of discount.
     *
     * @param transaction the transaction to be checked for discount.
     * @return true - if the transaction has the discount, false - otherwise.
     */
    public static boolean isAnyDiscountTransaction(Transaction transaction) {
        if (transaction == null) {
            return false;
        }

        // True for both the regular discount and the client discount product ids.
        return transaction.getProduct_id() == Products.getDiscountId() ||
                transaction.getProduct_id() == Products.getClientDiscountId();
    }

    /**
     * Checks if the transaction is Discount.
     *
     * @param transaction the transaction to be checked for discount.
     * @return true - if the transaction has the discount, false - otherwise.
     */
    public static boolean isDiscountTransaction(Transaction transaction) {
        if (transaction == null) {
            return false;
        }

        return transaction.getProduct_id() == Products.getDiscountId();
    }

    /**
     * Checks if the transaction is Client Discount.
     *
     * @param transaction the transaction to be checked for client discount.
     * @return true - if the transaction has the client discount, false - otherwise.
     */
    public static boolean isClientDiscountTransaction(Transaction transaction) {
        if (transaction == null) {
            return false;
        }
        return transaction.getProduct_id() == Products.getClientDiscountId();
    }

    /**
     * Classifies a discount row as percent or fixed amount. Returns null for a null transaction.
     */
    public static DiscountType getDiscountTransactionType(Transaction transaction) {
        if (transaction == null) {
            return null;
        }

        // The count of a discount row holds the percentage as a fraction, so any count other than
        // exactly 1.0 reads as a percent discount; only 1.0 means a fixed amount.
        return transaction.getCount() != 1.0 ? DiscountType.TYPE_PERCENT : DiscountType.TYPE_AMOUNT;
    }

    /**
     * Gets vat title string.
     *
     * @param transaction the transaction to process.
     * @return the string.
     */
    public static String getVatTitle(Transaction transaction, SpecialTaxationType specialTaxationType) {
        if (transaction == null) {
            return "";
        }
        return VatUtil.getName(transaction.getVat());
    }

    /**
     * Gets a string representing the vat amount.
     *
     * @param transaction the transaction of taxation calculation.
     * @param formatter   the formatter for amount serialization.
     * @return the vat amount.
     */
    public static String getVatCount(Transaction transaction, CurrencyFormatter formatter, SpecialTaxationType specialTaxationType) {
        if (transaction == null) {
            return "";
        }
        double vat = transaction.getVat();
        // if vat is NO_VAT, just don't set it.
        if (vat < 0) {
            return "";
        }
        if (specialTaxationType == SpecialTaxationType.INCLUDE) {
            double amount = transaction.getPrepayment_price() != 0 && !transaction.isIgnorePrepaymentPrice() ? transaction.getPrepaymentAmount(formatter) : transaction.getAmount(formatter);
            // Under INCLUDE the VAT is already inside the gross amount, so it is extracted as
            // amount * vat / (100 + vat); for example 120.00 at 20 gives 120 / 120 * 20 = 20.00.
            // The prepayment amount is used when the prepayment price is non-zero and the
            // transaction is not marked to ignore it.
            return formatter.curAmount(((amount / (100.0d + vat)) * vat));
        } else {
            // Outside INCLUDE, the VAT is the amount added on top, as computed by the transaction.
            return formatter.curAmount(transaction.getAddAmountVat(formatter));
        }
    }

    /**
     * Gets marking tag title string.
     *
     * @return the string.
     */
    public static String getMarkingTagTitle() {
        return Util.getString(R.string.product_code);
    }

    /**
     * Gets marking tag value string.
     *
     * @param transaction the transaction to process.
     * @return the string.
     */
    public static String getMarkingTagValue(Transaction transaction) {
        if (transaction != null && transaction.hasMarkingTag()) {
            // The decoder is picked by marking type, so the printed value depends on both the type
            // and the tag.
            return MarkingDecoderHelper.getInstance().provideMarkingDecoder(transaction.getMarking_type(), transaction.getMarking_tag()).getPrintValue();
        } else {
            return "";
        }
    }

    /**
     * Gets the name of product in the transaction.
     *
     * @param transaction transaction that represents the product.
     * @return the name of product in the transaction.
     */
    public static String getProductTitle(Transaction transaction) {
        if (transaction == null) {
            return "";
        }

        return transaction.getProduct_name();
    }


    /**
     * Appends the modifier name in parentheses, e.g. "Coffee (Large)". A modifier id of 0, or an
     * id that is not found, gives the plain product name.
     */
    public static String getProductTitleExt(Transaction transaction) {
        if (transaction == null) {
            return "";
        }

        Modifier modifier = null;
        if (transaction.getModifier_id() != 0) {
            modifier = Modifiers.getModifierById(transaction.getModifier_id());
        }

        return transaction.getProduct_name() + (modifier != null ? " (" + modifier.getName() + ")" : "");
    }

    /**
     * Same as getProductTitleExt, but the modifier name follows a comma instead of parentheses,
     * e.g. "Coffee, Large".
     */
    public static String getProductTitleExtForOrder(Transaction transaction) {
        if (transaction == null) {
            return "";
        }

        Modifier modifier = null;
        if (transaction.getModifier_id() != 0) {
            modifier = Modifiers.getModifierById(transaction.getModifier_id());
        }

        return transaction.getProduct_name() + (modifier != null ? ", " + modifier.getName() : "");
    }

    /**
     * Gets the name of the discount for the transaction.
     *
     * @param transaction the discount transaction.
     * @param formatter   the formatter.
     * @return the name of the discount.
     */
    public static String getDiscountTitle(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        // a count other than 1 means a percentage discount
        final boolean isDiscountCount = transaction.getCount() != 1.0;
        if (isDiscountCount) {
            // The count is a fraction and is scaled to a percentage here; for example a count of
            // 0.15 is shown as 15.
            return Util.getString(R.string.item_discount) + " " + formatter.amountWithPercentage(transaction.getCount() * 100);
        } else {
            return Util.getString(R.string.item_discount);
        }
    }

    /**
     * Gets the name of the discount for the transaction discount.
     *
     * @param transaction the discount transaction.
     * @param formatter   the formatter.
     * @return the name of the discount.
     */
    public static String getItemDiscountTitle(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }
        return Util.getString(R.string.item_discount) + " " + formatter.amountWithPercentage(transaction.getDiscountPercentage(formatter));
    }

    /**
     * Gets the description of the discount for the item.
     *
     * @param transaction the discount transaction.
     * @param formatter   the formatter.
     * @return the description of the discount.
     */
    public static String getItemDiscountDescription(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }
        return formatter.curAmount(transaction.getTotalDiscount(formatter));
    }

    /**
     * Gets a string representing the product amount for the transaction.
     *
     * @param transaction the transaction that contains some product related information.
     * @param formatter   a formatter to display the product amount.
     * @return the product amount in the string.
     */
    public static String getProductAmount(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        return formatter.curAmount(transaction.getAmount(formatter));
    }


    /**
     * Amount for an order after rejections, unlike getProductAmount, which uses the full amount.
     */
    public static String getProductAmountForOrder(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }
        // Only the items not rejected are charged: (count - rejected) * price, rounded by the
        // formatter. For example, 5 ordered, 2 rejected, 4.60 each gives 3 * 4.60 = 13.80.
        return formatter.curAmount(formatter != null ? formatter.convertDouble((transaction.getCount() - transaction.getRejectedCount()) * transaction.getPrice()) : (transaction.getCount() - transaction.getRejectedCount()) * transaction.getPrice());
    }

    public static String getProductTitleForRejectedOrder(Transaction transaction) {
        // Exact double comparison: only when every item was rejected is it a full rejection; any
        // smaller rejected count gives the partial title. The transaction must not be null.
        if (transaction.getRejectedCount() == transaction.getCount()) {
            return Util.getString(R.string.title_rejection);
        } else {
            return Util.getString(R.string.title_partial_rejection);
        }
    }

    /**
     * Shows only the rejected quantity at the unit price, e.g. "2 pcs. x $4.60".
     */
    public static String getProductCountDescriptionForRejectedOrder(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        // The measure id must resolve to a known measure, since the result is used without a null
        // check.
        Measure measure = Measures.getById(transaction.getMeasureId());
        return measure.getMeasureFormatter().format(transaction.getRejectedCount()) + " " +
                measure.getMeasureLocalizedShortName() + DIVIDER +
                formatter.curAmount(transaction.getPrice());
    }

    /**
     * Gets a string representing the discount amount.
     *
     * @param transaction the transaction that contains some discount related information.
     * @param formatter   a formatter to display the discount amount.
     * @return the discount amount in the string.
     */
    @SuppressWarnings("unused")
    public static String getDiscountAmount(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        return formatter.curAmount(transaction.getAmount(formatter));
    }

    /**
     * Return product modifier description.
     *
     * @param transaction the transaction that contains Modifier info.
     * @return modifier description or empty string.
     */
    @SuppressWarnings("WeakerAccess")
    public static String getProductModifierDescription(Transaction transaction) {
        String modifierName = "";

        Modifier modifierById = null;
        // A modifier id of 0 means no modifier, so the lookup is skipped. An unknown id also
        // yields an empty string.
        if (transaction != null && transaction.getModifier_id() != 0) {
            modifierById = Modifiers.getModifierById(transaction.getModifier_id());
        }

        if (modifierById != null) {
            modifierName = modifierById.getName();
        }
        return modifierName;
    }

    /**
     * Return product count description.
     * The result string would look the following:
     * <p/>
     * <code>
     * 5 pcs. x $4.60
     * </code>
     * <p/>
     * where ths string format is: count measure x price
     *
     * @param transaction the transaction that contains all transaction related info.
     * @param formatter   the formatter to be used for price/discount formatting.
     * @return the number of items with a price in content description.
     */
    public static String getProductCountDescription(Transaction transaction, CurrencyFormatter formatter) {
        // The transaction must not be null: its price is read before the overload's null check.
        return getProductCountDescription(transaction, transaction.getPrice(), formatter);
    }

    /**
     * Return product count description excluding the rejected count.
     * The result string would look the following:
     * <p/>
     * <code>
     * 5 pcs. x $4.60
     * </code>
     * <p/>
     * where ths string format is: count measure x price
     *
     * @param transaction the transaction that contains all transaction related info.
     * @param formatter   the formatter to be used for price/discount formatting.
     * @return the number of items with a price in content description.
     */
    public static String getProductCountDescriptionForOrder(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        // The count shown excludes rejected items, while the price stays per unit.
        Measure measure = Measures.getById(transaction.getMeasureId());
        return measure.getMeasureFormatter().format(transaction.getCount() - transaction.getRejectedCount()) + " " +
                measure.getMeasureLocalizedShortName() + DIVIDER +
                formatter.curAmount(transaction.getPrice());
    }

    public static void setBalance(Transaction transaction, double balance) {
        // Discount rows round the balance with the discount formatter and other rows with their
        // measure's formatter. The transaction must not be null, because the measure id is read
        // from it.
        transaction.setBalance((isAnyDiscountTransaction(transaction) ?
                new DiscountFormatter() : new MeasureFormatter(transaction.getMeasureId())).convertDouble(balance));
    }

    /**
     * Gets the product type.
     *
     * @param transaction the transaction that provides product_id.
     * @return the product type.
     */
    public static ProductType getProductType(Transaction transaction) {
        if (transaction == null) {
            return ProductType.UNDEFINE;
        }

        String productType = transaction.getProduct_type();
        if (TextUtils.isEmpty(productType)) {
            // An empty type on the transaction falls back to the catalog product. If that product
            // is not found, the empty or null type goes to getByCode unchanged.
            Product product = Products.getByProductId(transaction.getProduct_id());
            if (product != null) {
                productType = product.getType();
            }
        }
        return ProductType.getByCode(productType);
    }

    /**
     * Gets a string representing the prepayment product amount for the transaction.
     *
     * @param transaction the transaction that contains some product related information.
     * @param formatter   a formatter to display the product amount.
     * @return the product amount considering the prepayment.
     */
    public static String getPrepaymentProductAmount(Transaction transaction, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        // The prepayment amount applies only when a prepayment price is set and the transaction is
        // not marked to ignore it; otherwise the regular amount is shown.
        return formatter.curAmount(transaction.getPrepayment_price() != 0 &&
                !transaction.isIgnorePrepaymentPrice() ? transaction.getPrepaymentAmount(formatter) : transaction.getAmount(formatter));
    }

    /**
     * Gets a string representing the product's prepayment measure for the transaction.
     *
     * @param transaction the transaction that contains some product related information.
     * @param formatter   a formatter to display the product's measure.
     * @return the product prepayment measure for the transaction.
     */
    public static String getPrepaymentProductMeasureDescription(Transaction transaction, CurrencyFormatter formatter) {
        // The transaction must not be null: the prepayment fields are read before the callee's
        // null check.
        return getProductMeasureDescription(transaction,
                transaction.getPrepayment_price() != 0 && !transaction.isIgnorePrepaymentPrice()
                        ? transaction.getPrepayment_price() : transaction.getPrice(), formatter);
    }

    /**
     * Return product count description, that considers the prepayment price.
     * The result string would look the following:
     * <p/>
     * <code>
     * 5 pcs. x $4.60
     * </code>
     * <p/>
     * where ths string format is: count measure x price
     *
     * @param transaction the transaction that contains all transaction related info.
     * @param formatter   the formatter to be used for price/discount formatting.
     * @return the number of items with a price in content description.
     */
    public static String getPrepaymentProductCountDescription(Transaction transaction, CurrencyFormatter formatter) {
        // The transaction must not be null: the prepayment fields are read before the callee's
        // null check. The price is chosen by the same rule as getPrepaymentProductAmount.
        return getProductCountDescription(transaction,
                transaction.getPrepayment_price() != 0 && !transaction.isIgnorePrepaymentPrice()
                        ? transaction.getPrepayment_price() : transaction.getPrice(), formatter);
    }

    private static String getProductCountDescription(Transaction transaction, double price, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        // The measure id must resolve to a known measure. The count is formatted by that measure's
        // own formatter.
        Measure measure = Measures.getById(transaction.getMeasureId());
        return measure.getMeasureFormatter().format(transaction.getCount()) + " " +
                measure.getMeasureLocalizedShortName() + DIVIDER +
                formatter.curAmount(price);
    }

    /**
     * Return product measure description for the given price.
     * The result string would look the following:
     * <p/>
     * <code>
     * 1 pcs. x $4.60
     * </code>
     * <p/>
     * where ths string format is: 1 measure x price; if the transaction has a modifier,
     * the modifier name is returned instead.
     *
     * @param transaction the transaction that contains all transaction related info.
     * @param formatter   the formatter to be used for price/discount formatting.
     * @return the unit measure with a price, or the modifier name.
     */
    public static String getProductMeasureDescription(Transaction transaction, double price, CurrencyFormatter formatter) {
        if (transaction == null) {
            return "";
        }

        Measure measure = Measures.getById(transaction.getMeasureId());
        // For piece goods with a modifier, only the modifier name is shown, or an empty string if
        // the modifier cannot be found. Other measures fall back to the unit price line when the
        // modifier is missing.
        if (Measures.isPcs(transaction.getMeasureId())) {
            if (transaction.getModifier_id() == 0) {
                return "1" + " " +
                        measure.getMeasureLocalizedShortName() + DIVIDER +
                        formatter.curAmount(price);

            } else {
                Modifier modifierById = Modifiers.getModifierById(transaction.getModifier_id());

                return modifierById != null ? modifierById.getName() : "";
            }
        } else {
            String description = "1 " + measure.getMeasureLocalizedShortName() + DIVIDER + formatter.curAmount(price);
            if (transaction.getModifier_id() == 0) {
                return description;
            } else {
                Modifier modifierById = Modifiers.getModifierById(transaction.getModifier_id());

                return modifierById != null ? modifierById.getName() : description;
            }
        }
    }
}
