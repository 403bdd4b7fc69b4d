package com.privevex.common.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privevex.common.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A list that asks its listener for the next page when scrolled to its end, showing a progress
 * bar while the page loads.
 */
public class PagingRecyclerView extends FrameLayout {

    @BindView(android.R.id.progress)
    ProgressBar mProgressBar;

    private final RecyclerView mRecyclerView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoading;

    public PagingRecyclerView(Context context) {
        this(context, null);
    }

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_paging_recycler, this, true);
        ButterKnife.bind(this);
        mRecyclerView = findViewById(R.id.paging_recycler);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!mLoading && mOnLoadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                    setLoading(true);
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
