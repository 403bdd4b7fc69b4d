/*
 * Shows one repayment in a two-line horizontal text view: bindData puts the date, formatted by
 * SysTools.formatDate, in the hint line and the amount, formatted by the given CurrencyFormatter,
 * in the text line.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.ReturnDebt;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.util.SysTools;

import java.util.Date;

/**
 * One repayment of a credit: its date and the amount repaid.
 */
public class DeptInfoView extends TwoLineHorizontalTextView {
    public DeptInfoView(Context context) {
        this(context, null);
    }

    public DeptInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(ReturnDebt returnDebt, CurrencyFormatter formatter) {
        // getReturnDate is read as epoch milliseconds, since it goes through the Date(long)
        // constructor.
        setHint(SysTools.formatDate(new Date(returnDebt.getReturnDate())));
        setText(formatter.curAmount(returnDebt.getAmount()));
    }
}
