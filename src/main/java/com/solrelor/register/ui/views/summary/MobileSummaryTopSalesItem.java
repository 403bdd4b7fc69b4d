/*
 * A card holding a header and a vertical list of top-selling products. The constructor inflates
 * the layout and gives its RecyclerView a linear layout manager, the default item animator and a
 * MobileSummaryProductAdapter. Because of that setup, setProductList only has to pass a new list
 * to the existing adapter. When the card is inflated from XML, onFinishInflate styles it white
 * with rounded corners and no content padding.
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
import com.solrelor.register.ui.adapters.MobileSummaryProductAdapter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

public class MobileSummaryTopSalesItem extends CardView {

    @BindView(R.id.header)
    CustomFontTextView mHeader;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    protected MobileSummaryProductAdapter mAdapter;

    public MobileSummaryTopSalesItem(@NonNull Context context) {
        this(context, null);
    }

    public MobileSummaryTopSalesItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileSummaryTopSalesItem(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mobile_item_summary_top_sales_item, this);
        ButterKnife.bind(this, this);
        // A LinearLayoutManager built from only a context lays items out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created once here and reused for every later list.
        mAdapter = new MobileSummaryProductAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setCardElevation(Util.getDimensionPixelSize(R.dimen.card_elevation));
        setRadius(Util.getDimensionPixelSize(R.dimen.mobile_diam_summary_corner));

        setCardBackgroundColor(Util.getColor(R.color.color_white));
        // Zero padding lets the list reach the card's edges.
        setContentPadding(0, 0, 0, 0);
    }

    public void setHint(String text) {
        if (TextUtils.isEmpty(text)) {
            mHeader.setText("");
        } else {
            mHeader.setText(text);
        }
    }

    public void setProductList(List<SummaryProductData> list) {
        // mAdapter is set on every constructor path, so this guard matters only if the protected
        // field is later reset to null.
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
    }
}
