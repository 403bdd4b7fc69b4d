/*
 * Formats and rounds quantities according to a measure unit. Fractional measures get up to three
 * fraction digits and a comma decimal separator. Whole measures get none, and thousands are always
 * grouped by spaces. The protected constructor takes an explicit digit count and no unit name, and
 * is used by the test factory and subclasses. Both rounding methods reuse the format's
 * fraction-digit count with half-up rounding.
 */
package com.solrelor.register.components.formatter;

import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class MeasureFormatter {

	public static final char SEPARATOR_GROUPING = ' ';
	public static final char SEPARATOR_DECIMAL = ',';
	
    protected final DecimalFormat mDecimalFormat;

	protected final boolean mIsFractional;

    private final String mMeasureShortName;
    
	public static MeasureFormatter createTestFormatterKilograms(){
    	return new MeasureFormatter(3);
    }

    protected MeasureFormatter (int maximumFractionDigits) {
    	this.mIsFractional = true;
    	this.mMeasureShortName = "";
        // The default pattern has no minimum fraction digits, so trailing zeros are dropped: 1.5
        // prints as "1,5".
        this.mDecimalFormat = new DecimalFormat();
        this.mDecimalFormat.setMaximumFractionDigits(maximumFractionDigits);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(SEPARATOR_GROUPING);
		symbols.setDecimalSeparator(SEPARATOR_DECIMAL);
        mDecimalFormat.setDecimalFormatSymbols(symbols);
    }

    public MeasureFormatter (Measure measure) {
        this(measure.getId());
    }

    public MeasureFormatter (long id) {
		final Measure measure = Measures.getById(id);
    	this.mIsFractional = Measures.isFractional(id);
    	// An unknown measure gets an empty name, so formatMeasure then ends with a trailing space.
    	this.mMeasureShortName = measure == null ? "" : measure.getMeasureLocalizedShortName();
        this.mDecimalFormat = new DecimalFormat();
        this.mDecimalFormat.setMaximumFractionDigits(mIsFractional ? 3 : 0);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(SEPARATOR_GROUPING);
        // Whole measures keep the locale's decimal separator, which never shows because the
        // maximum fraction digits are zero.
        if (mIsFractional) symbols.setDecimalSeparator(SEPARATOR_DECIMAL);
        mDecimalFormat.setDecimalFormatSymbols(symbols);
    }

	public String format(double val) {
		return mDecimalFormat.format(val);
	}
	
	public String formatMeasure(double val){
		return mDecimalFormat.format(val) + " " + mMeasureShortName;
	}	
	
	public DecimalFormat getDecimalFormat() {
		return mDecimalFormat;
	}

	/**
	 * With 3 digits, 2.0005 rounds to 2.001 and -2.0005 rounds to -2.001.
	 */
	public double convertDouble(double val){
		boolean isNagative = val < 0;

		RoundingMode roundingMode = RoundingMode.HALF_UP;
		int fractions = mDecimalFormat.getMaximumFractionDigits();
		// BigDecimal.valueOf(double) takes the decimal text of the value, so halfway cases depend
		// on that text, not on the exact binary value.
		BigDecimal bigDecimal = BigDecimal.valueOf(Math.abs(val));
		bigDecimal = bigDecimal.setScale(fractions, roundingMode);
		val = bigDecimal.doubleValue();
		return ((isNagative) ? -val : val);
	}
	
	/**
	 * Returns the rounded magnitude without the sign. For example, -1.2345 with 3 digits gives
	 * 1.235.
	 */
	public BigDecimal convertDoubleToBigDecimal(double val){
		RoundingMode roundingMode = RoundingMode.HALF_UP;
		int fractions = mDecimalFormat.getMaximumFractionDigits();
		BigDecimal bigDecimal = BigDecimal.valueOf(Math.abs(val));
		return bigDecimal.setScale(fractions, roundingMode);
	}	
}
