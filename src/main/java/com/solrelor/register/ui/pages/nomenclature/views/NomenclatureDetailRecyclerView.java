/*
 * A vertical list of nomenclature detail rows. The constructor chain runs init, which sets a
 * linear layout manager, adds an alignment decoration built from padding dimension resources, and
 * installs a NomenclatureDetailListAdapter that holds a reference to this view. setData and
 * getNomenclatureData pass straight through to that adapter.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.nomenclature.NomenclatureDetail;
import com.solrelor.register.ui.adapters.decorations.NomenclatureDetailAlignmentItemDecoration;
import com.solrelor.register.ui.adapters.nomenclature.NomenclatureDetailListAdapter;

import java.util.List;

public class NomenclatureDetailRecyclerView extends RecyclerView {

    protected NomenclatureDetailListAdapter adapter;

    public NomenclatureDetailRecyclerView(Context context) {
        this(context, null);
    }

    public NomenclatureDetailRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureDetailRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));

        // The decoration receives four dimension resource ids, not pixel sizes, in the order its
        // constructor expects.
        final NomenclatureDetailAlignmentItemDecoration decoration = new NomenclatureDetailAlignmentItemDecoration(
                R.dimen.padding_content,
                R.dimen.nomenclature_list_top_padding,
                R.dimen.padding_content,
                R.dimen.padding_screen
        );
        addItemDecoration(decoration);
        setAdapter(adapter);

        // The adapter is built with this RecyclerView and replaces whatever adapter was set
        // before.
        adapter = new NomenclatureDetailListAdapter(this);
        setAdapter(adapter);
    }

    /**
     * The list is forwarded only when an adapter exists.
     */
    public void setData(List<NomenclatureDetail> nomenclatures) {
        if (adapter != null) {
            adapter.setData(nomenclatures);
        }
    }

    /**
     * Returns the adapter's list directly, with no null check on the adapter.
     */
    public List<NomenclatureDetail> getNomenclatureData() {
        return adapter.getData();
    }
}
