/*
 * Formats, rounds and converts money amounts for one currency. The fraction-digit count of its
 * DecimalFormat drives all rounding and all conversion to and from long minor units. Instances
 * come from static factories. createWith takes an id or a Currency and falls back to the account's
 * national currency on null. createWithCurrent caches the account currency's formatter.
 * createTestFormatter builds one with no currency. Each constructor sets a space as the grouping
 * separator. When fractions exist, it also sets a comma as the decimal separator. A separate fixed
 * format handles percentages.
 */
package com.solrelor.register.components.formatter;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CurrencyFormatter {

	public static final int PERCENTAGE_MAXIMUM_FRACTIONAL_DIGITS = 2;
	public static final int PERCENTAGE_MAXIMUM_INTEGER_DIGITS = 2;

	public static final char SEPARATOR_GROUPING = ' ';
	public static final char SEPARATOR_DECIMAL = ',';
    final DecimalFormat mDecimalFormat;
	final DecimalFormat mPercentageDecimalFormat;
	final Currency mCurrency;

    /**
     * The weak reference lets the cached formatter be collected once no caller holds it.
     * createWithCurrent then builds a new one. A live instance keeps the currency that was current
     * when it was built.
     */
    private static WeakReference<CurrencyFormatter> current;

    public static CurrencyFormatter createTestFormatter(){
    	return new CurrencyFormatter();
    }

    private CurrencyFormatter () {
    	this.mCurrency = null;
        this.mDecimalFormat = new DecimalFormat("#,##0.00");
        // With at most 12 integer digits, DecimalFormat drops the high-order digits of larger
        // values when formatting.
        mDecimalFormat.setMaximumIntegerDigits(12);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(SEPARATOR_GROUPING);
		// All other symbols come from the default locale.
		if (mDecimalFormat.getMaximumFractionDigits() > 0 ) symbols.setDecimalSeparator(SEPARATOR_DECIMAL);
        mDecimalFormat.setDecimalFormatSymbols(symbols);
        this.mPercentageDecimalFormat = new DecimalFormat("#,##0.00");
        // Only the two low-order integer digits are kept, so percentages of 100 or more lose their
        // leading digit. This format keeps the default locale symbols and does not get the space
        // and comma separators.
        mPercentageDecimalFormat.setMaximumIntegerDigits(PERCENTAGE_MAXIMUM_INTEGER_DIGITS);
        mPercentageDecimalFormat.setMaximumFractionDigits(PERCENTAGE_MAXIMUM_FRACTIONAL_DIGITS);
    }

    private CurrencyFormatter (Currency cur) {
		this.mCurrency = cur;
        // The fraction digits and pattern come from the currency's own format.
        this.mDecimalFormat = cur.getDecimalFormat();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(SEPARATOR_GROUPING);
		if (mDecimalFormat.getMaximumFractionDigits() > 0 ) symbols.setDecimalSeparator(SEPARATOR_DECIMAL);
        mDecimalFormat.setDecimalFormatSymbols(symbols);
        this.mPercentageDecimalFormat = new DecimalFormat("#,##0.00");
        mPercentageDecimalFormat.setMaximumIntegerDigits(PERCENTAGE_MAXIMUM_INTEGER_DIGITS);
        mPercentageDecimalFormat.setMaximumFractionDigits(PERCENTAGE_MAXIMUM_FRACTIONAL_DIGITS);
    }

    public static CurrencyFormatter createWith(long cur){
    	return createWith(Currencies.getById(cur));
    }

    public static CurrencyFormatter createWith(Currency cur){
    	if (cur == null) {
    		cur = Currencies.getById(AccountStorage.getInstance().getNationalCurrencyId());
    	}
    	return new CurrencyFormatter(cur);
    }

    public static CurrencyFormatter createWithCurrent(){
        CurrencyFormatter formatter = (current == null) ? null : current.get();
        if (formatter == null) {
            formatter = new CurrencyFormatter(AccountStorage.getCurrency());
            current = new WeakReference<CurrencyFormatter>(formatter);
        }
    	return formatter;
    }

	public String doubleFormat(double val) {
		return mDecimalFormat.format(val);
	}

	public String doubleFormatForPrint (double val){
		// Gives a plain machine-style number, for example "1 234,50" becomes "1234.50".
		return mDecimalFormat.format(val).replace(",", ".").replace(" ", "");
	}

    public String doubleFormatPercentage(double val) {
	    return mPercentageDecimalFormat.format(val);
	}

	public boolean hasFractionDigits (){
		return mDecimalFormat.getMaximumFractionDigits() > 0;
	}

	public double convertDouble(double val){
		return convertDouble(val, RoundingMode.HALF_UP);
	}

	public double convertDoubleDown(double val) {
		return convertDouble(val, RoundingMode.DOWN);
	}

	public double convertDoubleUp(double val) {
		return convertDouble(val, RoundingMode.UP);
	}

	/**
	 * Rounds the magnitude and then puts the sign back. For example, -2.345 with 2 digits becomes
	 * 2.35 and then -2.35.
	 */
	private double convertDouble(double val, RoundingMode roundingMode) {
		boolean isNagative = val < 0;

		int fractions = mDecimalFormat.getMaximumFractionDigits();
		BigDecimal bigDecimal = BigDecimal.valueOf(Math.abs(val));
		bigDecimal = bigDecimal.setScale(fractions, roundingMode);
		val = bigDecimal.doubleValue();
		return ((isNagative) ? -val : val);
	}

	/**
	 * Keeps the sign and returns the scaled BigDecimal. valueOf uses the decimal text, so 1.005
	 * rounds to 1.01.
	 */
	public BigDecimal convertDoubleToBigDecimal(double val){
		RoundingMode roundingMode = RoundingMode.HALF_UP;
		int fractions = mDecimalFormat.getMaximumFractionDigits();
		BigDecimal bigDecimal = BigDecimal.valueOf(val);
		bigDecimal = bigDecimal.setScale(fractions, roundingMode);
		return bigDecimal;
	}

	public BigDecimal convertDoubleToBigDecimalUp(double val){
		RoundingMode roundingMode = RoundingMode.UP;
		int fractions = mDecimalFormat.getMaximumFractionDigits();
		BigDecimal bigDecimal = BigDecimal.valueOf(val);
		return bigDecimal.setScale(fractions, roundingMode);
	}

	/**
	 * Removes every separator from the formatted text, so "1 234,56" gives 123456 minor units and
	 * "-12,30" gives -1230. The format's rounding mode decides the last digit.
	 */
	public long convertDoubleToLong(double val){
		String formatVal = doubleFormat(val);
		formatVal = formatVal.replace(" ", "");
		formatVal = formatVal.replace(",", "");
		formatVal = formatVal.replace(".", "");
		return Long.parseLong(formatVal);
	}

	/**
	 * This is the inverse of convertDoubleToLong: 123456 with 2 fraction digits gives 1234.56.
	 */
	public double convertLongToDouble(long val){
        int fractions = mDecimalFormat.getMaximumFractionDigits();
		return val / Math.pow(10, fractions);
	}

	public DecimalFormat getDecimalFormat() {
		return mDecimalFormat;
	}

	public DecimalFormat getPercentageDecimalFormat() {
		return mPercentageDecimalFormat;
	}

	/**
	 * Accepts either separator and treats null or empty text as zero, so "12,5" becomes "12,50".
	 * Other text makes Double.valueOf throw NumberFormatException.
	 */
	public String doubleFormat(String val){
		if (val == null || val.length() == 0) val = "0";
		val = val.replace(" ", "");
		val = val.replace(',', '.');
		Double valD = Double.valueOf(val);
		return doubleFormat(valD);
	}

    public String doubleFormatRound(double val){
        // Ignores the currency's fraction digits. Math.round rounds halves up, so 2.5 gives "3"
        // and -2.5 gives "-2".
        return String.valueOf(Math.round(val));
    }

    /**
     * When the symbol comes first, the minus goes before the symbol and the magnitude is
     * formatted. When the symbol comes last, the formatted signed value is followed by a space and
     * the symbol.
     */
    public String curAmount(double amount){
		if (isSymbolBeforeAmount()) {
			if(amount < 0) {
				return "- " + cur() + doubleFormat(-amount);
			} else {
				return cur() + doubleFormat(amount);
			}
		} else {
			return doubleFormat(amount) + " " + cur();
		}
    }

	/**
	 * The rounded double is joined as Double.toString text, without grouping or a comma. So 1.5
	 * appears as "1.5", not "1,50".
	 */
	public String curAmountHalfUp(double amount){
		if (isSymbolBeforeAmount()) {
			if(amount < 0) {
				return "- " + cur() + convertDouble(-amount);
			} else {
				return cur() + convertDouble(amount);
			}
		} else {
			return convertDouble(amount) + " " + cur();
		}
	}

	public String curAmountWithCode(double amount){
        return doubleFormat(amount) + " " + curCode();
    }

	public String amountWithPercentage(double amount){
        return doubleFormat(amount) + " %";
    }

    public String cur(){
    	return mCurrency.getCurrency_symbol();
    }

    public String curPrint(){
    	return mCurrency.getName_short();
    }

	public Currency getCurrency() {
		return mCurrency;
	}

    public String curCode(){
    	return mCurrency.getCurrency_code();
    }

	/**
	 * Checks the JVM default locale's country, not the currency. A locale with no country gives an
	 * empty code and so false.
	 */
	private boolean isSymbolBeforeAmount(){
		String country = Locale.getDefault().getISO3Country();
		// if is USA, Canada, UK, North Korea, South Korea or Japan return true
		return country.equalsIgnoreCase("USA") || country.equalsIgnoreCase("CAN") || country.equalsIgnoreCase("GBR") || country.equalsIgnoreCase("PRK") || country.equalsIgnoreCase("KOR") || country.equalsIgnoreCase("JPN");
	}

	/**
	 * This is the smallest step of the currency. With 2 digits, 0.1^2 is 0.010000000000000002,
	 * which rounds to 0.01. With 0 digits the result is 1.0.
	 */
	public double getMinValue(){
		return convertDouble(Math.pow(0.1, mDecimalFormat.getMaximumFractionDigits()));
	}
}
