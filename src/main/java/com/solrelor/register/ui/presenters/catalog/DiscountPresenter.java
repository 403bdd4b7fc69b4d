/*
 * Edits one discount, on a single item or on the whole receipt, entered either as a percentage or
 * as a fixed amount. A constructor fixes the mode, then initDiscountMode resets the shared static
 * values. In receipt mode it also loads any existing receipt discount and the loyalty-adjusted
 * ceiling from the current payment document. As the user types, updateDiscount keeps the amount
 * and its percentage in step, and getMaxDiscount, getFormattedValue and getCalculationText read
 * them back for display. addOrUpdate or delete then commits the result: an item discount goes out
 * as a sticky event, a receipt discount as a discount transaction on the current document.
 */
package com.solrelor.register.ui.presenters.catalog;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.DiscountMode;
import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DoubleMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.DiscountFormatter;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class DiscountPresenter extends BasePresenter {

    private final PaymentDocumentProvider paymentDocumentProvider;
    private final CurrencyFormatter currencyFormatter;
    /**
     * Initial type only; initDiscountMode switches item mode to an amount and an existing receipt
     * discount to its stored type.
     */
    private DiscountType discountType = DiscountType.TYPE_PERCENT;
    private DiscountMode discountMode = DiscountMode.RECEIPT;
    /**
     * These two fields are static, so every instance shares them and isNull() reads them: the two
     * tabs of the discount pager, made together, show one discount. A new instance clears them in
     * initDiscountMode(), and detachView() clears them too.
     */
    private static double discountValue;
    private static double discountValueInPercentage;
    /**
     * Receipt percentage ceiling: 99.99 less the loyal client's own discount, so a client with 10
     * gets 89.99.
     */
    private double maxPercentDiscountWithLoyalty;
    /**
     * The receipt's existing simple discount, if any; when non-null, isEditMode is true,
     * addOrUpdate replaces it and delete removes it.
     */
    private Transaction receiptDiscount;
    /**
     * Receipt total before discounts, captured once in initDiscountMode and used as the base for
     * every amount/percentage conversion in receipt mode.
     */
    private double totalAmountWithoutDiscount;
    private static final double MAX_DISCOUNT_IN_PERCENTAGE = 99.99;

    /**
     * Item fields are set only by the item constructor and stay zero in receipt mode.
     */
    private double itemInitialPrice;
    private double itemCurrentDiscount;


    public DiscountPresenter(PaymentDocumentProvider paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
        this.currencyFormatter = CurrencyFormatter.createWithCurrent();
        // Mode is still the default RECEIPT here, so this loads the current document's totals and
        // discount.
        initDiscountMode();
    }

    public DiscountPresenter(double itemInitialPrice, double itemCurrentDiscount, PaymentDocumentProvider paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
        this.currencyFormatter = CurrencyFormatter.createWithCurrent();
        this.itemInitialPrice = itemInitialPrice;
        this.itemCurrentDiscount = itemCurrentDiscount;
        // Must be set before initDiscountMode, which branches on the mode.
        this.discountMode = DiscountMode.ITEM;
        initDiscountMode();
    }

    /**
     * Reads the shared static value, so it reflects whichever instance last changed it.
     */
    public static boolean isNull() {
        return Util.isNullDouble(discountValue);
    }

    public boolean isEditMode() {
        return receiptDiscount != null;
    }

    public DiscountMode getDiscountMode() {
        return discountMode;
    }

    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    @Override
    public void detachView() {
        // Clears the shared values so the next discount screen starts from zero.
        discountValue = 0;
        discountValueInPercentage = 0;
        super.detachView();
    }

    private void initDiscountMode() {
        // Reset first because the statics keep whatever a previous instance left.
        discountValue = 0;
        discountValueInPercentage = 0;
        switch (getDiscountMode()) {
            case ITEM: {
                setDiscountType(DiscountType.TYPE_AMOUNT);
                // The current item discount is an amount; updateDiscount keeps it only if it is
                // below the item price, and derives its percentage.
                updateDiscount(itemCurrentDiscount);
                break;
            }
            case RECEIPT: {
                final CurrentPaymentDocument currentPaymentDocument = this.paymentDocumentProvider.getCurrentDocument();
                totalAmountWithoutDiscount = currentPaymentDocument.getTotalAmountWithoutDiscount();
                receiptDiscount = currentPaymentDocument.getSimpleDiscountTransactionIfExists();
                final LoyalClient client = currentPaymentDocument.getClient();
                maxPercentDiscountWithLoyalty = client != null ? MAX_DISCOUNT_IN_PERCENTAGE - client.getDiscount() : MAX_DISCOUNT_IN_PERCENTAGE;
                if (receiptDiscount != null) {
                    // A count other than 1 marks a percentage discount, a count of 1 a fixed amount
                    setDiscountType(receiptDiscount.getCount() != 1.0 ? DiscountType.TYPE_PERCENT : DiscountType.TYPE_AMOUNT);
                    // Decodes the stored transaction: count 0.15 gives 15 percent; count 1 with
                    // price -50 gives an amount of 50, since the price is stored negative.
                    double doubleValue = getDiscountType() == DiscountType.TYPE_PERCENT ?
                            receiptDiscount.getCount() * 100 : -receiptDiscount.getCount() * receiptDiscount.getPrice();
                    updateDiscount(doubleValue);
                }
            }
        }
    }


    /**
     * Upper bound for the input, in the units of the current type. An item amount stops one cent
     * below the price (100 gives 99.99). A receipt amount is the loyalty ceiling applied to the
     * total: 2000 at 89.99 percent gives 1799.80. Any unmatched type falls through to 0.
     */
    public double getMaxDiscount() {
        switch (getDiscountMode()) {
            case ITEM: {
                switch (getDiscountType()) {
                    case TYPE_PERCENT:
                        return MAX_DISCOUNT_IN_PERCENTAGE;
                    case TYPE_AMOUNT: {
                        return itemInitialPrice - 0.01;
                    }
                }
                break;
            }
            case RECEIPT: {
                switch (getDiscountType()) {
                    case TYPE_PERCENT:
                        return maxPercentDiscountWithLoyalty;
                    case TYPE_AMOUNT:
                        return totalAmountWithoutDiscount * (maxPercentDiscountWithLoyalty / 100);
                }
                break;
            }
        }
        return 0;
    }

    public double getMinDiscount() {
        return 0.00;
    }

    public DecimalFormat getDecimalFormat() {
        // A percentage uses the percentage format, an amount the currency format.
        return getDiscountType() == DiscountType.TYPE_PERCENT ?
                currencyFormatter.getPercentageDecimalFormat() : currencyFormatter.getDecimalFormat();
    }

    public String getSymbol() {
        return getDiscountType() == DiscountType.TYPE_PERCENT ? "%" : currencyFormatter.cur();
    }

    /**
     * Shows the value in the current type's units, or "0" when no discount is entered.
     */
    public String getFormattedValue() {
        if (DiscountPresenter.isNull()) {
            return "0";
        }
        return getDiscountType() == DiscountType.TYPE_PERCENT ?
                currencyFormatter.doubleFormatPercentage(discountValueInPercentage) : currencyFormatter.doubleFormat(discountValue);
    }

    /**
     * Builds a "base - discount = result" line. Item mode uses the item price as the base: 200 at
     * 10 percent reads as 200 - 10% = 180. With no discount entered it returns the null-discount
     * text.
     */
    public String getCalculationText() {
        if (DiscountPresenter.isNull()) {
            return Util.getString(R.string.catalog_discount_null);
        }

        switch (getDiscountMode()) {
            case ITEM: {
                switch (getDiscountType()) {
                    case TYPE_PERCENT: {
                        return currencyFormatter.curAmount(itemInitialPrice) + " - "
                                + currencyFormatter.amountWithPercentage(discountValueInPercentage) + " = "
                                + currencyFormatter.curAmount(itemInitialPrice - discountValue);
                    }
                    case TYPE_AMOUNT: {
                        return currencyFormatter.curAmount(itemInitialPrice) + " - "
                                + currencyFormatter.curAmount(discountValue) + " = "
                                + currencyFormatter.curAmount(itemInitialPrice - discountValue);
                    }
                }
                break;
            }
            case RECEIPT: {
                switch (getDiscountType()) {
                    case TYPE_PERCENT: {
                        // The left side rereads the document total, while the result subtracts
                        // from the total cached at construction.
                        return currencyFormatter.curAmount(paymentDocumentProvider.getCurrentDocument()
                                .getTotalAmountWithoutDiscount()) + " - " + currencyFormatter.amountWithPercentage(discountValueInPercentage)
                                + " = " + currencyFormatter.curAmount(totalAmountWithoutDiscount - discountValue);
                    }
                    case TYPE_AMOUNT: {
                        return currencyFormatter.curAmount(paymentDocumentProvider.getCurrentDocument()
                                .getTotalAmountWithoutDiscount())
                                + " - " + currencyFormatter.curAmount(discountValue) + " = "
                                + currencyFormatter.curAmount(totalAmountWithoutDiscount - discountValue);
                    }
                }
                break;
            }
        }
        return "";
    }


    /**
     * Stores the value in the current type's units and derives the other one. A value at or above
     * the ceiling (100 percent, or the item price or receipt total) is ignored and the previous
     * values remain. For example, a receipt total of 500 at 20 percent stores 20 and 100.
     */
    public void updateDiscount(double value) {
        switch (getDiscountMode()) {
            case ITEM: {
                switch (getDiscountType()) {
                    case TYPE_PERCENT: {
                        if (value < 100) {
                            discountValueInPercentage = value;
                            // The item amount is passed through the currency formatter's
                            // conversion; the receipt branch stores the raw product.
                            discountValue = currencyFormatter.convertDouble(itemInitialPrice * value / 100);
                        }
                        break;
                    }
                    case TYPE_AMOUNT: {
                        if (value < itemInitialPrice) {
                            discountValue = value;
                            discountValueInPercentage = (value / itemInitialPrice) * 100;
                        }
                        break;
                    }
                }
                break;
            }
            case RECEIPT: {
                switch (getDiscountType()) {
                    case TYPE_PERCENT: {
                        if (value < 100) {
                            discountValueInPercentage = value;
                            discountValue = totalAmountWithoutDiscount * value / 100;
                        }
                        break;
                    }
                    case TYPE_AMOUNT: {
                        if (value < totalAmountWithoutDiscount) {
                            discountValue = value;
                            // A total of 400 with an amount of 50 gives 12.5 percent.
                            discountValueInPercentage = value / totalAmountWithoutDiscount * 100;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Commits the entered discount; an empty value deletes the existing discount instead. In item
     * mode the amount is posted as a sticky event, so a subscriber that registers later still
     * receives it.
     */
    public void addOrUpdate() {
        if (DiscountPresenter.isNull()) {
            delete();
            return;
        }
        DiscountFormatter discountFormatter = new DiscountFormatter();

        switch (getDiscountMode()) {
            case ITEM: {
                EventBus.getDefault().postSticky(new DoubleMessageEvent(MessageEventCode.ITEM_DISCOUNT_UPDATE, discountValue));
                break;
            }
            case RECEIPT: {
                // With no discount product found, nothing is saved and no error is raised.
                final Product discountProduct = Products.getByProductId(Products.getDiscountId());
                if (discountProduct == null) {
                    return;
                }
                // Encoding mirrors initDiscountMode: 15 percent of 1000 is saved as count 0.15
                // with price -1000, and an amount of 50 as count 1 with price -50.
                final double discountCount = getDiscountType() == DiscountType.TYPE_PERCENT ?
                        discountFormatter.convertDouble(discountValueInPercentage / 100) : 1.0;
                final double discountPrice = -(getDiscountType() == DiscountType.TYPE_PERCENT ?
                        this.totalAmountWithoutDiscount : discountValue);
                if (receiptDiscount != null) {
                    this.paymentDocumentProvider.getCurrentDocument()
                            .replaceDiscount(receiptDiscount, discountProduct, discountPrice, discountPrice, discountCount);
                } else {
                    paymentDocumentProvider.getCurrentDocument()
                            .addDiscount(discountProduct, discountPrice, discountPrice, discountCount);
                }
                break;
            }
        }
    }


    /**
     * Item mode posts a zero amount as a sticky event. Receipt mode removes only an existing
     * discount and otherwise does nothing.
     */
    public void delete() {
        switch (getDiscountMode()) {
            case ITEM: {
                EventBus.getDefault().postSticky(new DoubleMessageEvent(MessageEventCode.ITEM_DISCOUNT_UPDATE, 0.0));
                break;
            }
            case RECEIPT: {
                if (receiptDiscount != null) {
                    paymentDocumentProvider.getCurrentDocument().deleteDiscount(receiptDiscount);
                }
                break;
            }
        }
    }
}
