package com.atol.drivers.fptr.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the ATOL driver's sectioned list adapter (com.atol.drivers.fptr.settings.SeparatedListAdapter):
 * each section is a title row followed by its adapter's rows.
 */
public class SeparatedListAdapter extends BaseAdapter {
    private final Context context;
    private final Map<String, Adapter> sections = new LinkedHashMap<>();

    public SeparatedListAdapter(Context context) {
        this.context = context;
    }

    public void addSection(String title, Adapter adapter) {
        sections.put(title, adapter);
        adapter.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
        });
    }

    @Override public int getCount() {
        int count = 0;
        for (Adapter a : sections.values()) count += a.getCount() + 1;
        return count;
    }

    @Override public Object getItem(int position) {
        for (Map.Entry<String, Adapter> e : sections.entrySet()) {
            if (position == 0) return e.getKey();
            int size = e.getValue().getCount() + 1;
            if (position < size) return e.getValue().getItem(position - 1);
            position -= size;
        }
        return null;
    }

    @Override public long getItemId(int position) { return position; }

    @Override public boolean isEnabled(int position) { return !sections.containsKey(getItem(position)) ; }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        for (Map.Entry<String, Adapter> e : sections.entrySet()) {
            if (position == 0) {
                TextView title = new TextView(context);
                title.setText(e.getKey());
                return title;
            }
            int size = e.getValue().getCount() + 1;
            if (position < size) return e.getValue().getView(position - 1, null, parent);
            position -= size;
        }
        return null;
    }
}
