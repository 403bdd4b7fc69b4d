/*
 * Shows the pages of a document as numbered rows, with one extra add row at the end while canAdd
 * is true. Every change replaces or edits the page list, sets canAdd again and refreshes the whole
 * list. Clicks go to an optional listener, whose click methods fall back to the page methods
 * unless they are overridden.
 */
package com.zentano.sdk.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.DocumentAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a document, each with a remove button, and an add button after them while more
 * pages may be added.
 */
public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears the remove and add buttons; either pair of names may be overridden. */
    public interface PageAdapterListener {
        /**
         * By default each click method calls its page counterpart, and the page methods do
         * nothing, so overriding either name is enough.
         */
        default void onRemoveClicked(int position) {
            onRemovePage(position);
        }

        default void onAddClicked() {
            onAddPage();
        }

        default void onRemovePage(int position) {
        }

        default void onAddPage() {
        }
    }

    /**
     * The two view types: a page row, or the trailing add row.
     */
    private static final int PAGE = 0, ADD = 1;
    private final Context context;
    private final List<DocumentAttachment> pages = new ArrayList<>();
    private boolean canAdd;
    private PageAdapterListener listener;

    /**
     * Sets only the layout manager; the caller still has to set this adapter on the list.
     */
    public PageAdapter(RecyclerView list, Context context) {
        this.context = context;
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setListener(PageAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * canAdd is passed with every change, so whether the add row appears is decided again on each
     * one.
     */
    public void setItems(List<DocumentAttachment> items, boolean canAdd) {
        pages.clear();
        pages.addAll(items);
        this.canAdd = canAdd;
        notifyDataSetChanged();
    }

    /**
     * Alias of setItems, just as addPage and removePage are aliases of addItem and removeItem.
     */
    public void setPages(List<DocumentAttachment> items, boolean canAdd) {
        setItems(items, canAdd);
    }

    public void addItem(DocumentAttachment item, boolean canAdd) {
        pages.add(item);
        this.canAdd = canAdd;
        notifyDataSetChanged();
    }

    public void addPage(DocumentAttachment item, boolean canAdd) {
        addItem(item, canAdd);
    }

    public void removeItem(int position, boolean canAdd) {
        // The position must lie within the page list, or List.remove throws
        // IndexOutOfBoundsException.
        pages.remove(position);
        this.canAdd = canAdd;
        notifyDataSetChanged();
    }

    public void removePage(int position, boolean canAdd) {
        removeItem(position, canAdd);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the pages belong to the add row: with 3 pages and canAdd true, the count
        // is 4 and position 3 is ADD.
        return position < pages.size() ? PAGE : ADD;
    }

    @Override
    public int getItemCount() {
        return pages.size() + (canAdd ? 1 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == PAGE ? R.layout.zn__view_page_item : R.layout.zn__view_page_add, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onAddClicked();
            });
            return;
        }
        DocumentAttachment page = pages.get(position);
        // A page with a local file shows its file name; otherwise it shows its id.
        String name = page.localPath != null ? new File(page.localPath).getName() : page.id;
        ((TextView) holder.itemView.findViewById(R.id.idntPageName)).setText(context.getString(R.string.zn__page_number, position + 1, name));
        holder.itemView.findViewById(R.id.idntBtnRemovePage).setOnClickListener(v -> {
            // The position is read when the click happens, not when the row is bound, so it still
            // matches the row after earlier removals.
            if (listener != null) listener.onRemoveClicked(holder.getAdapterPosition());
        });
    }
}
