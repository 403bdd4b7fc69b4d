/*
 * A white card with a header and a list of top-selling products. The constructor inflates the
 * layout, binds the header and the RecyclerView, and sets a linear layout, a default animator and
 * a SummaryProductAdapter. It adds a divider decoration only when Util.isTablet() is false.
 * setProductList passes data to that adapter, and setHint fills the header, clearing it on null or
 * empty text.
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
import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.ui.adapters.SummaryProductAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

public class SummaryTopSalesItem extends CardView {
    @BindView(R.id.header) CustomFontTextView mHeader;
    @BindView(R.id.recycler_view)RecyclerView mRecyclerView;

    /**
     * Protected, so subclasses can reach the same adapter the list was given in the constructor.
     */
    protected SummaryProductAdapter mAdapter;

    public SummaryTopSalesItem(@NonNull Context context) {
        this(context, null);
    }

    public SummaryTopSalesItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryTopSalesItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_summary_top_sales_item, this);
        ButterKnife.bind(this, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SummaryProductAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Decorations pile up on a RecyclerView, so this must stay a one-time step; adding it
        // again would draw each divider twice.
        if(!Util.isTablet()) {
            CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(mRecyclerView.getContext(), false);
            mRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.diam_summary_corner));
        setCardBackgroundColor(Util.getColor(R.color.color_white));
        // Zero content padding lets the list span the card width, while compat padding keeps space
        // for the shadow.
        setContentPadding(0, 0, 0, 0);
        setUseCompatPadding(true);
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            mHeader.setText("");
        } else {
            mHeader.setText(hint);
        }
    }

    public void setProductList(List<SummaryProductData> productList) {
        // Skipped silently if the adapter is null; otherwise the adapter receives the list as
        // given.
        if (mAdapter!=null) mAdapter.setData(productList);
    }
}
