/*
 * ListView adapter over a list of Document receipts. getView reuses each row through a ViewHolder
 * kept in the view's tag. It wires a tap on the detail box to the listener's view callback. It
 * shows the not-remind button only for documents whose getRemind() is true, and that button's tap
 * goes to notRemind.
 */
package com.solrelor.register.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrelor.register.R;
import com.solrelor.register.dao.Document;

import java.util.List;

public class DebtReceiptAdapter extends BaseAdapter {

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    private Context context;

    /**
     * The list is held by reference; getCount and getView read it live, so outside changes need
     * notifyDataSetChanged to show.
     */
    private List<Document> list;

    /**
     * Row tap callbacks; each call is skipped when the listener is null.
     */
    public interface OnEventListener {

        void view(Document item);

        void notRemind(Document item);

    }

    private OnEventListener eventListener;

    public DebtReceiptAdapter(Context context, List<Document> list, OnEventListener eventListener) {
        this.context = context;
        this.list = list;
        this.eventListener = eventListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a document when the list
        // changes.
        return position;
    }

    static class ViewHolder {
        View layout;
        TextView text;
        TextView info;
        View btn;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so the row is inflated and its holder is
        // built once and kept in the tag.
        if (view == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.item_debt_receipt, null);
            holder = new ViewHolder();
            holder.text = view.findViewById(R.id.nameView);
            holder.info = view.findViewById(R.id.infoView);
            holder.layout = view.findViewById(R.id.detailBox);
            holder.btn = view.findViewById(R.id.btnNotRemind);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are attached on every call, not only at inflation, because a recycled row must
        // report its current position rather than the one it was first built for.
        holder.layout.setOnClickListener(view1 -> {
            if (eventListener != null)
                eventListener.view(getList().get(position));
        });
        // When remind is false the button is only hidden, and any click listener from an earlier
        // bind stays attached to it.
        if (getList().get(position).getRemind()) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setOnClickListener(view12 -> {
                if (eventListener != null)
                    eventListener.notRemind(getList().get(position));
            });
        } else
            holder.btn.setVisibility(View.GONE);
        return view;
    }

    public List<Document> getList() {
        return list;
    }


}
