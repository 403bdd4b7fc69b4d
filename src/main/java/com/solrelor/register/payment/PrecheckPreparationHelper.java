/*
 * Splits a sale's lines into products and discounts, spreads the total discount over the products
 * in proportion to each one's share of the subtotal, and rewrites each product as one or two
 * cloned lines whose unit prices are whole currency steps. Both getters run the same pipeline:
 * subtotal, total discount, a first distribution pass, a second pass when the rounded per-line
 * discounts do not add up to the total, then removal of zero-count lines. The passes share their
 * totals and the correction flags through fields. Nothing resets resultTransactions, resultStnds
 * or itemDiscountRoundedSum, so each getter call on an instance adds to what earlier calls built.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class PrecheckPreparationHelper {

	/**
	 * The flag is fixed at true, so removeZeroTransactions always filters.
	 */
	private static final boolean REMOVE_ZERO_TRANSACTIONS = true;

	private final List<Transaction> productTransactions;
	private final List<Transaction> discountTransactions;
	private final CurrencyFormatter currencyFormatter;
	private final PaymentProperty paymentProperty;

	private double subtotal = 0;
	private double totalDiscount = 0;
	/**
	 * Sum of the rounded per-line discounts from the first pass; it is compared with totalDiscount
	 * to decide whether a correction pass runs.
	 */
	private double itemDiscountRoundedSum = 0;
	/**
	 * Largest subtotal share seen in the first pass; in the correction pass, the first line with
	 * exactly this weight absorbs the rounding remainder.
	 */
	private double maxRatio = 0;
	private boolean needApplyCorrection = false;
	private boolean correctionApplied = false;

	private final List<Transaction> resultTransactions;
	/**
	 * VAT per source transaction id, filled by generateTransaction outside unit test mode.
	 */
	private final Map<Long, Double> resultStnds = new HashMap<>();

	/**
	 * Set by enableUnitTestMode: the VAT map is skipped, and a test kilogram measure formatter
	 * replaces one built from the line's measure id.
	 */
	private boolean unitTestMode = false;

	/**
	 * Lines that TransactionDisplayUtil marks as discounts go to discountTransactions; all others
	 * go to productTransactions.
	 */
	public PrecheckPreparationHelper(List<Transaction> transactions, CurrencyFormatter currencyFormatter, PaymentProperty paymentProperty) {
		productTransactions = new ArrayList<>(transactions.size());
		discountTransactions = new ArrayList<>(2);
		for (Transaction t : transactions) {
			if (TransactionDisplayUtil.isAnyDiscountTransaction(t)) {
				discountTransactions.add(t);
			} else {
				productTransactions.add(t);
			}
		}
		this.currencyFormatter = currencyFormatter;
		this.paymentProperty = paymentProperty;
		this.resultTransactions = new ArrayList<>();
	}

	public PrecheckPreparationHelper(List<Transaction> productTransactions, List<Transaction> discountTransactions,
	                                 CurrencyFormatter currencyFormatter, PaymentProperty paymentProperty) {
		// The given lists are stored as references, not copied.
		this.productTransactions = productTransactions;
		this.discountTransactions = discountTransactions;
		this.currencyFormatter = currencyFormatter;
		this.paymentProperty = paymentProperty;
		this.resultTransactions = new ArrayList<>();
	}

	public PrecheckPreparationHelper(List<Transaction> productTransactions, List<Transaction> discountTransactions,
	                                 CurrencyFormatter currencyFormatter) {

		// Defaults the payment property to FULL, so regular amounts and discounts apply.
		this(productTransactions, discountTransactions, currencyFormatter, PaymentProperty.FULL);
	}

	public List<Transaction> getResultTransactionList() {
		calculateSubtotal();
		calculateTotalDiscount();
		recalculateTransactions();
		AppLogger.log("resultTransactions = " + resultTransactions);
		recalculateIfRequiresCorrection();
		AppLogger.log("resultTransactions = " + resultTransactions);
		removeZeroTransactions();
		return resultTransactions;
	}

	public Map<Long, Double> getResultStndsMap() {
		calculateSubtotal();
		calculateTotalDiscount();
		recalculateTransactions();
		recalculateIfRequiresCorrection();
		removeZeroTransactions();
		return resultStnds;
	}

	public void enableUnitTestMode() {
		unitTestMode = true;
	}

	private void calculateSubtotal() {
		subtotal = 0;
		for (Transaction transaction : productTransactions) {
			subtotal += paymentProperty == PaymentProperty.PREPAYMENT
					? transaction.getPrepaymentAmount(currencyFormatter)
					: transaction.getAmount(currencyFormatter);
		}
	}

	private void calculateTotalDiscount() {
		totalDiscount = 0;
		// In PREPAYMENT mode no discount is distributed at all.
		if (paymentProperty == PaymentProperty.PREPAYMENT) {
			return;
		}
		for (Transaction transaction : discountTransactions) {
			if (transaction.getCount() < 1) {
				totalDiscount += currencyFormatter.convertDouble(subtotal * transaction.getCount());
			} else {
				totalDiscount -= transaction.getPrice();
			}
		}
	}

	private void recalculateTransactions() {
		// Without a discount, each product is cloned with its own price and count. No correction
		// can follow, because itemDiscountRoundedSum stays 0.
		boolean isNoDiscount = Double.compare(totalDiscount, 0) == 0;
		for (Transaction transaction : productTransactions) {

			if (isNoDiscount) {
				generateTransaction(transaction,
						paymentProperty == PaymentProperty.PREPAYMENT
								? transaction.getPrepayment_price()
								: transaction.getPrice(),
						transaction.getCount());
				continue;
			}

			double transactionAmount = paymentProperty == PaymentProperty.PREPAYMENT
					? transaction.getPrepaymentAmount(currencyFormatter)
					: transaction.getAmount(currencyFormatter);
			double transactionCount = transaction.getCount();
			double weight = transactionAmount / subtotal;
			double itemDiscount;
			if (!needApplyCorrection && Double.compare(weight, maxRatio) > 0) {
				maxRatio = weight;
			}

			// Example: a 10.00 discount over three lines of equal weight gives 3.33 each, summing
			// to 9.99. The correction pass then adds the 0.01 remainder to the first line whose
			// weight equals maxRatio, giving it 3.34.
			itemDiscount = totalDiscount * weight;
			itemDiscount = currencyFormatter.convertDouble(itemDiscount);

			if (needApplyCorrection && !correctionApplied) {
				if (Double.compare(weight, maxRatio) == 0) {
					itemDiscount += currencyFormatter.convertDouble(totalDiscount - itemDiscountRoundedSum);
					correctionApplied = true;
				}
			} else {
				// The rounded sum is fed only in the first pass and, in the correction pass, by
				// lines after the corrected one; it is not checked again afterwards.
				itemDiscountRoundedSum += currencyFormatter.convertDouble(itemDiscount);
			}

			double resultResultAmount = transactionAmount - itemDiscount;
			resultResultAmount = currencyFormatter.convertDouble(resultResultAmount);
			// The discounted amount seldom divides evenly by the count, so the line is split
			// between a price rounded down and a price rounded up. With 10.00 over 3 units and a
			// minimum currency value of 0.01, bottom is 3.33, top is 3.34 and shiftSum is 0.01.
			// That gives two units at 3.33 and one at 3.34, totalling 10.00.
			double minAcceptablePrice = resultResultAmount / transactionCount;
			double bottomAcceptablePrice = currencyFormatter.convertDoubleDown(minAcceptablePrice);
			double topAcceptablePrice = currencyFormatter.convertDoubleUp(minAcceptablePrice);
			double shiftSum = resultResultAmount - bottomAcceptablePrice * transactionCount;

			MeasureFormatter measureFormatter = unitTestMode
					? MeasureFormatter.createTestFormatterKilograms()
					: new MeasureFormatter(transaction.getMeasureId());

			// The number of units at the upper price is shiftSum measured in minimum currency
			// steps, rounded by the measure formatter; the rest of the count stays at the lower
			// price.
			double topAcceptableCount = measureFormatter.convertDouble(shiftSum / currencyFormatter.getMinValue());

			double bottomAcceptableCount = measureFormatter.convertDouble(transactionCount - topAcceptableCount);
			if (bottomAcceptableCount < 0) {
				topAcceptableCount = measureFormatter.convertDouble(shiftSum / currencyFormatter.getMinValue());
				bottomAcceptableCount = measureFormatter.convertDouble(transactionCount - topAcceptableCount);
			}

			generateTransaction(transaction, bottomAcceptablePrice, bottomAcceptableCount);
			generateSecondTransactionIfNeed(transaction, bottomAcceptablePrice, topAcceptablePrice, topAcceptableCount);
		}
	}

	/**
	 * Clones the source line with the new price and count, and keeps its pre-discount price (the
	 * prepayment price in PREPAYMENT mode). The clone is appended to resultTransactions.
	 */
	private void generateTransaction(Transaction transaction, double price, double count) {
		Transaction resultTransaction = transaction.clone();
		resultTransaction.setCount(count);
		resultTransaction.setPrice(price);
		resultTransaction.setPriceBeforeDiscountRecalculation(
				paymentProperty == PaymentProperty.PREPAYMENT
						? transaction.getPrepayment_price()
						: transaction.getPrice()
		);
		if (paymentProperty == PaymentProperty.PREPAYMENT) {
			resultTransaction.setPrepayment_price(price);
		}

		resultTransactions.add(resultTransaction);

		if (unitTestMode) {
			return;
		}

		long transactionId = transaction.getId();
		// A split line produces two pieces under one source id; their added or included VAT is
		// summed.
		Double prevStnMapValue = resultStnds.get(transactionId);
		// Lines with the ADD special taxation code store VAT added on top of the amount; all other
		// lines store VAT included in it.
		boolean extraCharge = transaction.getTax_type() == SpecialTaxationType.ADD.getCode();
		resultStnds.put(transactionId,
				(extraCharge
						? resultTransaction.getAddAmountVat(currencyFormatter)
						: resultTransaction.getIncludeAmountVat(currencyFormatter)) + (prevStnMapValue != null ? prevStnMapValue : 0)
		);
	}

	private void generateSecondTransactionIfNeed(Transaction transaction, double bottomPrice, double topPrice, double newCount) {
		// When the unit price is already exact, bottom and top are equal and the first line
		// carries the whole count.
		if (Double.compare(bottomPrice, topPrice) != 0) {
			generateTransaction(transaction, topPrice, newCount);
		}
	}

	private void recalculateIfRequiresCorrection() {
		// resultSum is used only in the log line below.
		double resultSum = 0;
		for (Transaction transaction : resultTransactions) {
			resultSum += transaction.getAmount(currencyFormatter);
		}

		AppLogger.log("resultSum = " + resultSum +
				" subtotal = " + subtotal +
				" totalDiscount = " + totalDiscount +
				"diff must by equals resultSum = " + (subtotal - totalDiscount));


		// If the rounded per-line discounts miss the total, the results are rebuilt once from
		// scratch with needApplyCorrection set. maxRatio and itemDiscountRoundedSum are kept from
		// the first pass, and the check is not repeated afterwards.
		if (Double.compare(totalDiscount, currencyFormatter.convertDouble(itemDiscountRoundedSum)) != 0) {
			needApplyCorrection = true;
			resultTransactions.clear();
			resultStnds.clear();
			recalculateTransactions();
		}
	}

	/**
	 * Drops result lines whose count Util.isNullDouble flags.
	 */
	private void removeZeroTransactions() {
		if (REMOVE_ZERO_TRANSACTIONS) {
			ListIterator<Transaction> it = resultTransactions.listIterator();
			while (it.hasNext()) {
				Transaction transaction = it.next();
				double resultCount = transaction.getCount();
				if (Util.isNullDouble(resultCount)) {
					it.remove();
				}
			}
		}
	}
}
