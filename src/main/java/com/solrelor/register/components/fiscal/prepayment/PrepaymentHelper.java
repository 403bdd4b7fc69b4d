/*
 * Divides a prepayment sum across a receipt's transactions by setting each one's prepayment price.
 * dividePrepayment hands the list to PrepaymentSeparatedData, which sorts and partitions it, and
 * derives a discount multiplier. It then prices fractional items first and piece items from what
 * remains, each at price × (remaining sum ÷ discounted total) × multiplier, rounded down with a
 * floor of 0.01. Leftover money goes to the last piece item, which may be split into a new
 * one-unit transaction, or, when there are no piece items, to an added advance-payment
 * transaction. A negative remainder at either stage throws RuntimeException.
 */
package com.solrelor.register.components.fiscal.prepayment;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.sync.HashCodeHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;

import java.util.Date;
import java.util.List;

public class PrepaymentHelper implements Prepayment {

    /**
     * Supplies the product ids of the order discount and the client discount, which are read on
     * each dividePrepayment call.
     */
    private final AccountStorage accountStorage;
    private final IOrdersRepository ordersRepository;

    public PrepaymentHelper() {
        this.accountStorage = AccountStorage.getInstance();
        this.ordersRepository = OrdersRepository.getInstance();
    }

    /**
     * Charges 0.01 per unit, and counts any line with a count below 1 as one unit. For example,
     * counts 3, 0.5 and 2 give 0.01 × (3 + 1 + 2) = 0.01 × 6. Discount lines are counted too, and
     * an empty list gives 0.
     */
    @Override
    public double getMinPrepaymentPrice(List<Transaction> transactions) {
        double result = 0;
        for (Transaction transaction : transactions) {
            double transactionCont = Double.compare(transaction.getCount(), 1) >= 0 ? transaction.getCount() : 1;
            result += transactionCont;
        }
        return 0.01 * result;
    }

    /**
     * Returns the Transaction objects it was given, now carrying prepayment prices, plus any lines
     * this class adds; the input list itself ends up reordered by price.
     */
    @Override
    public List<Transaction> dividePrepayment(double sum, List<Transaction> transactions, CurrencyFormatter formatter) {
        // The piece and fractional lists hold the caller's own Transaction objects, so every
        // prepayment price set below changes them in place.
        PrepaymentSeparatedData prepaymentSeparatedData = new PrepaymentSeparatedData(
                transactions,
                accountStorage.getDiscountId(),
                accountStorage.getClientDiscountId(),
                formatter);

        // This is the rounded total of all non-discount lines, so discount lines never inflate the
        // base.
        double sumWithoutDiscount = formatter.convertDouble(getAmountWithoutDiscount(transactions));
        // This multiplier scales every prepayment price; for example, a combined discount share of
        // 0.1 gives 0.9, and no discount gives 1.
        double discountParam = prepaymentSeparatedData.getDiscountRatio(sumWithoutDiscount);
        // Both passes divide the remaining sum by this discounted total to get their ratio; for
        // example, 200.00 × 0.9 = 180.00.
        double amountWithDiscount = formatter.convertDouble(sumWithoutDiscount * discountParam);

        AppLogger.log("prepayment -> sum witnout discount = " + sumWithoutDiscount +
                "  prepayment sum =  " + sum + " discountRatio = " +
                discountParam + " amountWithDiscount = " + amountWithDiscount);

        List<Transaction> fractionalTransactions = prepaymentSeparatedData.getFractionalTransactions();
        List<Transaction>  pcsTransactions = prepaymentSeparatedData.getPcsTransactions();

        // With no piece items, any remainder of the fractional pass becomes an advance-payment
        // line instead of being added to an existing item.
        if (pcsTransactions.isEmpty()) {
            divideOnlyFractional(sum,
                    transactions,
                    formatter,
                    amountWithDiscount,
                    discountParam,
                    fractionalTransactions);
        } else {
            if (fractionalTransactions.isEmpty()) {
               // When there are only piece items, they share the whole prepayment sum.
               dividePcsTransactions(pcsTransactions, amountWithDiscount, discountParam, sum, formatter);
            } else {
                // fractional items are covered first, the rest goes to piece items
                double reminder = calculateFractionalTransactions(
                        fractionalTransactions,
                        amountWithDiscount,
                        discountParam,
                        sum,
                        formatter);
                // Piece items receive only what the fractional pass left, but their ratio is still
                // taken against the full discounted total, not against the piece items' share.
                dividePcsTransactions(
                        pcsTransactions,
                        amountWithDiscount,
                        discountParam,
                        reminder,
                        formatter
                );
            }
        }
        // Order of the result: piece items, including any split-off unit, then fractional items,
        // including any advance line, then the client discount and the order discount.
        List<Transaction> resultList = prepaymentSeparatedData.finalizeDivide();
        AppLogger.log("resultList = " + resultList);
        return resultList;
    }

    /**
     * Prices each fractional line and returns the unspent sum, which may be negative. For example,
     * with a sum of 90, a total of 180, a multiplier of 0.9, a price of 50 and a count of 1.5: the
     * ratio is 0.5, the price is 22.50, the amount is 33.75 and the remainder is 56.25.
     */
    private double calculateFractionalTransactions(List<Transaction> transactions,
                                                 double totalSum,
                                                 double discountParam,
                                                 double prepayment,
                                                 CurrencyFormatter formatter) {
        AppLogger.log("prepayment ->  prepaymenttotal = " + prepayment);
        // The ratio stays the same for consecutive items until one of them is raised to the 0.01
        // minimum.
        double prepaymentParam = prepayment / totalSum;
        boolean isMinimumPrice = false;
        for (Transaction transaction : transactions) {
            // After a line was raised to 0.01, the ratio is taken again from the smaller
            // remainder, so later lines pay proportionally less to make up the extra.
            if (isMinimumPrice) {
                prepaymentParam = prepayment / totalSum;
                isMinimumPrice = false;
            }

            AppLogger.log("prepayment ->    prepaymentRatio = " + prepaymentParam);
            double priceF =  transaction.getPrice() * prepaymentParam * discountParam;
            // The 0.01 floor is applied before rounding down, so no fractional line ends up with a
            // zero prepayment price.
            if (Double.compare(priceF, 0.01) < 0) {
                isMinimumPrice = true;
                priceF = 0.01;
            }
            priceF = formatter.convertDoubleDown(priceF);
            transaction.setPrepayment_price(priceF);
            double amount = priceF * transaction.getCount();

            // Amounts of 0.01 or less, such as 0.01 × 0.5 = 0.005, are subtracted unrounded; the
            // rounding of the remainder on the next line then takes them in.
            if (Double.compare(amount, 0.01) > 0) {
                amount = formatter.convertDouble(amount);
            }
            prepayment =  formatter.convertDouble(prepayment - amount);
            AppLogger.log("prepayment -> priceF = " + transaction.getPrice()+ "|  prepaymentPriceF = " + transaction.getPrepayment_price());
            AppLogger.log("prepayment -> amountF = " + transaction.getPrice() * transaction.getCount() + "|  prepaymentAmountF = " + amount);
            AppLogger.log("prepayment -> reminder = " + prepayment);
        }
        AppLogger.log("prepayment -> reminderF = " + prepayment);
        return prepayment;
    }

    /**
     * Same proportional pricing as the fractional pass, except that the price is rounded down
     * before the 0.01 check and every amount is rounded. Any positive remainder after the loop
     * goes to dividePcsReminder for the last item.
     */
    private void dividePcsTransactions(List<Transaction> transactions,
                                       double totalSum,
                                       double discountParam,
                                       double prepayment,
                                       CurrencyFormatter formatter) {
        double prepaymentParam = prepayment / totalSum;
        boolean isMinimumPrice = false;
        for (int index = 0; index < transactions.size(); index++) {
            // After an item was raised to 0.01, the ratio is taken again from the reduced
            // remainder, as in the fractional pass.
            if (isMinimumPrice) {
                prepaymentParam = prepayment / totalSum;
                isMinimumPrice = false;
            }
            AppLogger.log("prepayment ->    prepaymentRatio = " + prepaymentParam);
            AppLogger.log("prepayment ->  prepaymenttotal = " + prepayment);
            Transaction transaction = transactions.get(index);
            double transactionCount = transaction.getCount();
            double priceF =   formatter.convertDoubleDown(transaction.getPrice() * prepaymentParam * discountParam);
            // Because this check comes after rounding down, a price that rounds to 0 is still
            // raised to 0.01.
            if (Double.compare(priceF, 0.01) < 0) {
                priceF = 0.01;
                isMinimumPrice = true;
            }
            double amount = formatter.convertDouble(priceF * transactionCount);

            // Only the last item is trimmed to fit. For example, with a remainder of 10.00, a
            // count of 3 and a price of 3.50, the amount 10.50 is too large, so the price becomes
            // 10.00 ÷ 3 rounded down, 3.33, and the amount 9.99, leaving 0.01.
            if (index == transactions.size()-1) {
                if (Double.compare(prepayment - amount, 0) < 0) {
                    priceF = formatter.convertDoubleDown(prepayment / transactionCount);
                    amount = formatter.convertDouble(priceF * transactionCount);
                }
            }
            prepayment -= amount;
            transaction.setPrepayment_price(priceF);
            AppLogger.log("prepayment -> price = " + transaction.getPrice()+ "|  prepaymentPrice = " + transaction.getPrepayment_price());
            AppLogger.log("prepayment -> amount = " + transaction.getPrice() * transactionCount + "|  prepaymentAmount = " + amount);
            AppLogger.log("prepayment -> reminder = " + prepayment);
        }
        // Throws if the piece items overdrew the sum that was available to them.
        checkError(prepayment);
        if (Double.compare(prepayment, 0) > 0) {
            // Because the list keeps the price sort, this is the highest-priced piece item.
            Transaction lastTransaction = transactions.get(transactions.size() - 1);
            dividePcsReminder(transactions, prepayment, formatter, lastTransaction);
        }
    }

    /**
     * For a single unit, the leftover is simply added to the price. Otherwise the whole prepayment
     * is spread evenly, and one unit takes the rounding difference. For example, price 3.33, count
     * 3 and leftover 0.01 give a total of 10.00, an even price of 3.33 and an amount of 9.99, so
     * the split unit costs 10.00 − 9.99 + 3.33 = 3.34 and the source keeps 2 units at 3.33.
     */
    private void dividePcsReminder(List<Transaction> pcsTransactions,
                                   double prepayment,
                                   CurrencyFormatter formatter,
                                   Transaction transactionForSeparatePrepayment) {
        AppLogger.log("prepayment -> divide pcs reminder = " + prepayment);
        double transactionCount = transactionForSeparatePrepayment.getCount();

        if (transactionCount == 1) {
            double singleFinalPrice = formatter.convertDouble(transactionForSeparatePrepayment.getPrepayment_price() + prepayment);
            transactionForSeparatePrepayment.setPrepayment_price(singleFinalPrice);
            AppLogger.log("prepayment -> singleFinalPrice = " + singleFinalPrice+
                    "|  oldTransactionPrepaymentPrice = " +transactionForSeparatePrepayment.getPrepayment_price());
        } else {
            double entirePrepayment = transactionForSeparatePrepayment.getPrepayment_price() * transactionCount + prepayment;
            double finalPrepaymentSum = formatter.convertDouble(entirePrepayment / transactionCount);
            double finalPrepaymentAmount = formatter.convertDouble(finalPrepaymentSum * transactionCount);
            double separatedPrepaymentPrice = formatter.convertDouble(entirePrepayment - finalPrepaymentAmount + finalPrepaymentSum);
            // Throws if the split unit's price comes out below zero.
            checkError(separatedPrepaymentPrice);
            transactionForSeparatePrepayment.setPrepayment_price(finalPrepaymentSum);
            // one unit is split off into its own transaction to carry the rounding difference
            if (Double.compare(separatedPrepaymentPrice, finalPrepaymentSum) != 0) {
                transactionForSeparatePrepayment.setCount(transactionCount - 1);
                Transaction newTransaction = createSeparatedTransaction(transactionForSeparatePrepayment, formatter.convertDouble(separatedPrepaymentPrice));
                // This appends to the piece list held by PrepaymentSeparatedData, so
                // finalizeDivide returns the new unit after the other piece items.
                pcsTransactions.add(newTransaction);
                AppLogger.log("prepayment ->  oldTransactionPrepaymentPrice = " +transactionForSeparatePrepayment.getPrepayment_price());
                AppLogger.log("prepayment ->   oldTransactionPrepaymentAmount = " +finalPrepaymentAmount);
                AppLogger.log("prepayment -> newTransactionPrice = " +newTransaction.getPrice()+
                        "|  newTransactionPrepaymentPrice = " +newTransaction.getPrepayment_price());
                AppLogger.log("prepayment -> newTransactionAmount = " +newTransaction.getPrice() * transactionCount +
                        "|  newTransactionPrepaymentAmount = " +newTransaction.getPrepayment_price());
            }

            AppLogger.log("prepayment ->  transactionForSeparatePrepaymentPrice = " + transactionForSeparatePrepayment.getPrepayment_price());
            AppLogger.log("prepayment ->   transactionForSeparatePrepaymentAmount = " + finalPrepaymentAmount);
        }

    }

    /**
     * Copies the listed fields of the source into a new one-unit line with its own prepayment
     * price; it reuses the source's id, so two result lines share one id.
     */
    private Transaction createSeparatedTransaction(Transaction source, double prepaymentPrice) {
        return new Transaction.Builder()
                .id(source.getId())
                .document_hash(source.getDocument_hash())
                .container(source.getContainer())
                .document_number(source.getDocument_number())
                .document_date_time(source.getDocument_date_time())
                .product_id(source.getProduct_id())
                .count(1)
                .stnds(source.getVat())
                .initialPrice(source.getInitial_price())
                .price(source.getPrice())
                .product_name(source.getProduct_name())
                .timestamp(source.getTimestamp())
                .measureId(source.getMeasureId())
                .currency_id(source.getCurrency_id())
                .modifier_id(source.getModifier_id())
                .prepaymentPrice(prepaymentPrice)
                .product_type(source.getProduct_type())
                .marking_tag(source.getMarking_tag())
                .marking_type(source.getMarking_type())
                .marking_raw(source.getMarking_raw())
                .sppr_id(source.getSppr_id())
                .sortNumber(source.getSort_number())
                .taxType(source.getTax_type())
                .estimatedMarkingType(source.getEstimated_marking_type())
                .build();
    }

    /**
     * Used only when there are no piece items: the fractional pass gets the whole sum, an overdraw
     * throws, and any positive remainder becomes an advance-payment line.
     */
    private void divideOnlyFractional(double sum,
                                      List<Transaction> transactions,
                                      CurrencyFormatter formatter,
                                      double amountWithDiscountDouble, double discountRatio,
                                      List<Transaction> fractionalTransactions) {
            double reminder = calculateFractionalTransactions(fractionalTransactions,
                    amountWithDiscountDouble,
                    discountRatio,
                    sum,
                    formatter);
            checkError(reminder);
            if (Double.compare(reminder, 0) > 0) {
                // Appending here requires at least one fractional item; with an empty list, get(0)
                // throws IndexOutOfBoundsException.
                addAdvancedTransaction(fractionalTransactions, reminder, fractionalTransactions.get(0));
            }
    }

    /**
     * Builds a one-unit line for the advance-payment product whose price, initial price and
     * prepayment price all equal the remainder. Document, currency, VAT, tax and marking data are
     * copied from the first fractional item, and the sort number is the current timestamp.
     */
    private void addAdvancedTransaction(List<Transaction> transactions, double reminder, Transaction source) {
        Product product = Products.getAdvancedPaymentProduct();

        Transaction advancePaymentTransaction = new Transaction.Builder()
                .document_hash(source.getDocument_hash())
                .document_number(source.getDocument_number())
                .document_date_time(source.getDocument_date_time())
                .timestamp(source.getTimestamp())
                .product_id(product.getId())
                .count(1)
                .sppr_id(product.getSppr_id())
                .stnds(Double.valueOf(source.getVat()))
                .product_name(product.getName())
                .initialPrice(reminder)
                .price(reminder)
                .measureId(product.getMeasureId())
                .currency_id(source.getCurrency_id())
                .prepaymentPrice(reminder)
                .product_type(product.getType())
                .sortNumber(HashCodeHelper.getCurrentTimestamp())
                .taxType(source.getTax_type())
                .marking_raw(source.getMarking_raw())
                .estimatedMarkingType(source.getEstimated_marking_type())
                .build();

        transactions.add(advancePaymentTransaction);
    }

    /**
     * Each line's amount uses a formatter made for that line's own currency. An empty list gives
     * 0, and a null product type throws NullPointerException.
     */
    private Double getAmountWithoutDiscount(List<Transaction> transactions) {
        double oldSum = 0f;
        for (Transaction item : transactions) {
            if (item.getProduct_type().equals(ProductType.DISCOUNT.valueString())) {
                continue;
            }

            oldSum += item.getAmount(CurrencyFormatter.createWith(item.getCurrency()));
        }
        return oldSum;
    }

    private Date getDocumentDateTime() {
        return SysTools.getDateWithoutMs(new Date());
    }

    /**
     * Zero passes this check; only a value below zero throws, and the value is included in the
     * exception message.
     */
    private void checkError(double reminder) {
        if (Double.compare(reminder, 0) < 0) {
            throw new RuntimeException("остаток отделения предоплаты  меньше 0 =" + reminder);
        }
    }

}
