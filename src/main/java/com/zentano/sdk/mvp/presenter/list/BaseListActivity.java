/*
 * Keeps every item handed in plus a filtered copy that the RecyclerView shows, and rebuilds that
 * copy on each change of items or search text. The adapter reads only the filtered copy. Row
 * clicks reach the subclass through onItemClicked, and the suggestion view reaches it through
 * onItemSelected. setupViews binds the views and must run before any item or suggestion call,
 * since those calls touch the bound views.
 */
package com.zentano.sdk.mvp.presenter.list;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.presenter.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A searchable list to pick one item from. An item suggested for the user (by the presenter) is
 * shown above the list under getSuggestTextResId; picking it calls onItemSelected, picking a row
 * calls onItemClicked. The presenter answers through deliverResult, which hands the item to
 * returnResult.
 */
public abstract class BaseListActivity<T> extends BaseActivity {

    /**
     * All items received, in arrival order; the search never removes anything from this list.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * The subset of items matching the current query, in the same order; it is the adapter's only
     * data source.
     */
    private final List<T> shown = new ArrayList<>();
    private TextView suggestLabel;
    private TextView suggestedItem;
    private TextView listTitle;
    private EditText searchInput;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.zn__view_list_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind sets its own click listener, because a recycled holder still carries the
            // listener of the row it showed before.
            T item = shown.get(position);
            ((TextView) holder.itemView.findViewById(R.id.idntListItemName)).setText(getItemName(item));
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    };

    protected abstract int getSuggestTextResId();

    protected abstract int getListTitleResId();

    protected abstract void onItemClicked(T item);

    protected abstract void onItemSelected(T item);

    protected abstract String getItemName(T item);

    public abstract void returnResult(T item);

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_list;
    }

    @Override
    protected void setupViews() {
        suggestLabel = findViewById(R.id.idntSuggestLabel);
        suggestedItem = findViewById(R.id.idntSuggestedItem);
        listTitle = findViewById(R.id.idntListTitle);
        searchInput = findViewById(R.id.idntListSearch);
        RecyclerView list = findViewById(R.id.idntList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        suggestLabel.setText(getSuggestTextResId());
        listTitle.setText(getListTitleResId());
        // Hides the suggestion until one is supplied.
        setDefaultItem(null);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters at once, with no delay between keystrokes.
                filter();
            }
        });
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Runs on both a fresh start and a restore; the only thing it sets is the Up arrow.
        setBackButtonVisible(true);
    }

    /** A second call shows the new items after the ones already listed, each item once. */
    public void showItems(List<T> newItems) {
        // Duplicates are found through contains, so T's equals decides what counts as the same
        // item: with items [A, B], showItems([B, C]) leaves [A, B, C]. Each contains is a linear
        // scan.
        for (T item : newItems) if (!items.contains(item)) items.add(item);
        filter();
    }

    public void setItems(List<T> newItems) {
        // Replaces everything without removing duplicates, so any duplicates in newItems are kept.
        items.clear();
        items.addAll(newItems);
        filter();
    }

    /** Null hides the suggestion. */
    public void setDefaultItem(T item) {
        int visibility = item == null ? View.GONE : View.VISIBLE;
        suggestLabel.setVisibility(visibility);
        suggestedItem.setVisibility(visibility);
        if (item != null) {
            suggestedItem.setText(getItemName(item));
            // The listener is set only for a non-null item; after the suggestion is hidden, the
            // old listener remains but its view is gone.
            suggestedItem.setOnClickListener(v -> onItemSelected(item));
        }
    }

    public void deliverResult(T item) {
        returnResult(item);
    }

    private void filter() {
        // The query and each name are lower-cased with Locale.ROOT, so matching is a
        // case-insensitive substring test: the query "  Ber " becomes "ber" and keeps "Berlin" and
        // "Albert" but drops "Paris".
        String query = searchInput.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (T item : items) {
            String name = getItemName(item);
            // An empty query shows every item, including items whose name is null; any other query
            // skips null names.
            if (query.isEmpty() || name != null && name.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(item);
            }
        }
        // Refreshes the whole list, since the filtered copy can change anywhere.
        adapter.notifyDataSetChanged();
    }
}
