/*
 * Extends the horizontal label-and-value row to hold a Document. bindDocument writes the
 * document's number and date into the label, and its amount, formatted by the given
 * CurrencyFormatter, into the value. The click handler set in the constructor passes that document
 * to the OnLinkClickListener.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

/**
 * A link to a bound document: its number and date, and its amount. A tap hands the document to
 * the listener.
 */
public class BindDocumentLinkView extends TwoLineHorizontalTextView {
    private Document mDocument;
    private OnLinkClickListener mOnLinkClickListener;

    public BindDocumentLinkView(Context context) {
        this(context, null);
    }

    public BindDocumentLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Taps are ignored until a document is bound and a listener is set.
            if (mOnLinkClickListener != null && mDocument != null) {
                mOnLinkClickListener.onLinkClick(mDocument);
            }
        });
    }

    public void bindDocument(Document document, CurrencyFormatter currencyFormatter) {
        mDocument = document;
        // document must not be null, because its fields are read here.
        setHint("№ " + document.getDocument_number() + "  " + document.getDocument_date_time());
        setText(currencyFormatter.curAmount(document.getFormattedAmount()));
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        mOnLinkClickListener = onLinkClickListener;
    }

    public interface OnLinkClickListener {
        void onLinkClick(Document document);
    }
}
