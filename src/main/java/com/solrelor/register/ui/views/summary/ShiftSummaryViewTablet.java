/*
 * Tablet counterpart of the transaction list, drawn as a white card with a header above the
 * RecyclerView. It inflates the same item_shift_summary layout and wires the list the same way as
 * the phone view. onFinishInflate styles the card with elevation, radius, zero content padding and
 * compat padding. setHint fills the header, and setProductList forwards data to the
 * CashTransactionsAdapter.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.CashTransactionData;
import com.solrelor.register.ui.adapters.CashTransactionsAdapter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

public class ShiftSummaryViewTablet extends CardView implements ShiftSummaryView {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.header) CustomFontTextView header;

    private CashTransactionsAdapter adapter;

    public ShiftSummaryViewTablet(@NonNull Context context) {
        this(context, null);
    }

    public ShiftSummaryViewTablet(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftSummaryViewTablet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_shift_summary, this);
        ButterKnife.bind(this, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CashTransactionsAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        setCardBackgroundColor(Util.getColor(R.color.color_white));
        // Zero padding lets the list rows reach the card's edges, while setUseCompatPadding below
        // still reserves room for the shadow.
        setContentPadding(0, 0, 0, 0);
        setUseCompatPadding(true);
    }

    /**
     * This method is not part of ShiftSummaryView, so callers need the concrete type to set the
     * header. A null header makes it a no-op, and null or empty text clears the header.
     */
    public void setHint(String hint) {
        if (header ==null) return;
        if (TextUtils.isEmpty(hint)) {
            header.setText("");
        } else {
            header.setText(hint);
        }
    }

    @Override
    public void setProductList(List<CashTransactionData> data) {
        if (adapter!=null) adapter.setData(data);
    }
}
