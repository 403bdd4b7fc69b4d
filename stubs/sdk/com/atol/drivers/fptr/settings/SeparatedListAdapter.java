package com.atol.drivers.fptr.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the ATOL driver's sectioned list (com.atol.drivers.fptr.settings.SeparatedListAdapter):
 * each section is a caption row followed by its adapter's rows; caption rows take no clicks.
 */
public class SeparatedListAdapter extends BaseAdapter {
    private final List<String> headers = new ArrayList<>();
    private final List<Adapter> sections = new ArrayList<>();
    private final ArrayAdapter<String> headerAdapter;

    public SeparatedListAdapter(Context context) {
        headerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
    }

    public void addSection(String header, Adapter adapter) {
        headers.add(header);
        headerAdapter.add(header);
        sections.add(adapter);
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() { notifyDataSetChanged(); }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Adapter a : sections) count += a.getCount() + 1;
        return count;
    }

    /** The section and the row inside it (-1: the caption) of a list position. */
    private int[] locate(int position) {
        for (int s = 0; s < sections.size(); s++) {
            int size = sections.get(s).getCount() + 1;
            if (position < size) return new int[]{s, position - 1};
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? headers.get(at[0]) : sections.get(at[0]).getItem(at[1]);
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public int getViewTypeCount() {
        int types = 1;
        for (Adapter a : sections) types += a.getViewTypeCount();
        return types;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) return 0;
        int type = 1;
        for (int s = 0; s < at[0]; s++) type += sections.get(s).getViewTypeCount();
        return type + sections.get(at[0]).getItemViewType(at[1]);
    }

    @Override
    public boolean areAllItemsEnabled() { return false; }

    @Override
    public boolean isEnabled(int position) { return locate(position)[1] >= 0; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) return headerAdapter.getView(at[0], convertView, parent);
        return sections.get(at[0]).getView(at[1], convertView, parent);
    }
}
