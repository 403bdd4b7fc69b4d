/*
 * A vertical list that owns its NomenclatureListAdapter and exposes it through clear, setData,
 * addData and isEmpty. Every constructor ends in init, which sets a linear layout manager and adds
 * decorations by device type. On mobile it uses an inset divider, and otherwise an alignment
 * decoration and a light gray background. It then creates the adapter through createAdapter.
 * Subclasses can override createAdapter and getDecoratorPadding. These hooks run inside the
 * superclass constructor, so subclass fields are not yet initialised when they are called.
 */
package com.solrelor.register.ui.pages.nomenclature.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.dao.Product;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.decorations.NomenclatureAlignmentItemDecoration;
import com.solrelor.register.ui.adapters.nomenclature.NomenclatureListAdapter;
import com.privevex.common.util.Util;

import java.util.List;

public class NomenclatureRecyclerView extends RecyclerView {

    protected NomenclatureListAdapter adapter;

    public NomenclatureRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NomenclatureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NomenclatureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected NomenclatureListAdapter createAdapter() {
        return new NomenclatureListAdapter(this);
    }

    /**
     * Left inset of the mobile divider, so the line starts past the row's leading image area.
     */
    protected int getDecoratorPadding(){
        return Util.getDimensionPixelSize(R.dimen.padding_72dp);
    }

    /**
     * Calling this again adds a second decoration and replaces the adapter, dropping its items and
     * click listener.
     */
    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        if (Util.isMobile()) {
            CustomDividerItemDecoration itemDecoration = new CustomDividerItemDecoration(getContext(), R.drawable.shape_divider_black_op12);
            itemDecoration.setPaddingLeft(getDecoratorPadding());
            // No divider above the first row, but one under the last.
            itemDecoration.setDrawAboveFirst(false);
            itemDecoration.setDrawUnderLast(true);
            addItemDecoration(itemDecoration);
        } else {
            addItemDecoration(new NomenclatureAlignmentItemDecoration(R.dimen.padding_content, R.dimen.padding_8dp));
            setBackgroundColor(Util.getColor(R.color.light_gray));
        }
        setAdapter(adapter = createAdapter());
    }

    private void updateRecyclerPadding() {
        if (Util.isTablet()) {
            setPadding(Util.getDimensionPixelSize(R.dimen.padding_24dp), 0, Util.getDimensionPixelSize(R.dimen.padding_24dp), 0);
        }
    }

    /**
     * The adapter receives null as its data. Every data method here does nothing while the adapter
     * is null.
     */
    public void clear() {
        if (adapter != null) {
            adapter.setData(null);
        }
    }

    public void setData(List<Product> data) {
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void addData(List<Product> data) {
        if (adapter != null) {
            adapter.addData(data);
        }
    }

    /**
     * A missing adapter counts as empty, as does one with zero items.
     */
    public boolean isEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * The listener is stored on the adapter, so it must be set after init has created the adapter.
     */
    public void setOnNomenclatureClickListener(NomenclatureListAdapter.OnNomenclatureClickListener onNomenclatureClickListener){
        if (adapter != null){
            adapter.setOnClientClickListener(onNomenclatureClickListener);
        }
    }
}
