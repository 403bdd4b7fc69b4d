/*
 * Shows reader types in a RecyclerView as a vertical list, inflating its own layout and binding
 * the list by id in the constructor. Call init before setCurrent or update; until then both return
 * quietly because no adapter exists. Selection and refresh go through the adapter, and reader
 * actions reach the listener passed to init.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.ui.adapters.ReaderTypeAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;

import java.util.List;

public class ReaderListView extends FrameLayout {

    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    private ReaderTypeAdapter mAdapter;

    public ReaderListView(Context context) {
        this(context, null);
    }

    public ReaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.layout_setting_reader_type, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Each call builds a new adapter; the divider decoration is added to the list only once.
     */
    public void init(List<ReaderTypeWrapper> list, OnReaderActionListener readerActionListener) {
        // Each init call sets a new layout manager, replacing any earlier one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ReaderTypeAdapter(mRecyclerView);
        mAdapter.setOnReaderListener(readerActionListener);
        mAdapter.setData(list);

        mRecyclerView.setAdapter(mAdapter);
        // The decoration count is checked so repeated init calls don't stack dividers; without the
        // check each call would add one more divider line between rows.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext()));
        }
    }

    public void setCurrent(ReaderTypeWrapper readerTypeWrapper) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setSelected(readerTypeWrapper);
    }

    public void update() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
