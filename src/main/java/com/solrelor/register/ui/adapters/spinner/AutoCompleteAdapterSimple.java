/*
 * ArrayAdapter for an AutoCompleteTextView that filters by prefix. It keeps a private copy of the
 * starting items, matches each item's toString against the typed text, and replaces the adapter's
 * shown items with the matches.
 */
package com.solrelor.register.ui.adapters.spinner;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.solrelor.register.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapterSimple<Type> extends ArrayAdapter<Type> implements Filterable {

    protected final AutoCompleteTextView mSpinner;
    /**
     * Snapshot of the starting items that filtering always reads, so narrowing never loses items
     * once the shown contents are cleared. A null list becomes an empty one.
     */
    protected List<Type> mList;

    public AutoCompleteAdapterSimple(AutoCompleteTextView spinner, List<Type> list) {
        super(spinner.getContext(), R.layout.simple_spinner_item, list);
        setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = new ArrayList<>(list);
        }
        mSpinner = spinner;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Empty or null input returns every item from the snapshot. The Filter framework
                // runs this on a worker thread and publishResults on the main thread.
                if (TextUtils.isEmpty(constraint)) {
                    results.values = (mList);
                    results.count = mList.size();
                } else {
                    List<Type> filterList = new ArrayList<>();
                    if (mList != null && !mList.isEmpty()) {
                        for (Type item : mList) {
                            // Matching is a case-sensitive prefix check. With items Apple, apricot
                            // and Banana, the input Ap keeps only Apple.
                            if (item.toString().startsWith(constraint.toString())) {
                                filterList.add(item);
                            }
                        }
                    }
                    results.values = (filterList);
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches, the shown items are left as they were and the list is only
                // invalidated.
                if (results != null && results.count > 0) {
                    clear();
                    addAll((List<Type>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
