/*
 * Feeds a RecyclerView with Transaction rows, optionally preceded by a single header row showing
 * the current document number and its item count. When the header is enabled, every adapter
 * position is shifted by one: position 0 is the header and position n shows list item n-1, while
 * getProductItemCount still reports the raw list size. Item rows forward clicks to a listener that
 * can be set or replaced at any time. updateHeader refreshes the most recently created header
 * holder from CurrentDocument.
 */
package com.solrelor.register.ui.adapters;

import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrelor.register.R;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.CurrentDocument;
import com.solrelor.register.ui.views.ReceiptWrapperView;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptWrapperAdapter extends BaseListAdapter<Transaction> {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    /**
     * Holds the last header holder created so updateHeader can refresh it outside of binding. It
     * stays null until a header view has been created.
     */
    private HeaderViewHolder mHeaderViewHolder;

    protected OnItemClickListener mOnItemClickListener;

    private boolean hasHeader;

    public ReceiptWrapperAdapter(RecyclerView recyclerView, boolean hasHeader) {
        super(recyclerView);
        this.hasHeader = hasHeader;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            // Item rows are built in code, spanning the parent's width, with height taken from
            // their content.
            ReceiptWrapperView view = new ReceiptWrapperView(getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new ReceiptViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            // The inflated header root is later cast to CustomFontTextView by the holder, so the
            // layout's root must be that type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_receipt_header, parent, false);
            mHeaderViewHolder = new HeaderViewHolder(view);
            holder = mHeaderViewHolder;
        } else {
            // View types come only from getItemViewType, so this branch rejects any value other
            // than the two constants.
            throw new IllegalArgumentException("There's no matching ViewHolder for viewType " + viewType);
        }
        return holder;
    }

    @Override
    public Transaction getItem(int position){
        // With a header, position 1 reads list item 0. The header position 0 must not be passed
        // here, since it would map to index -1.
        return hasHeader ? super.getItem(position - 1) : super.getItem(position);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Example: 3 transactions with a header give 4 rows; without a header they give 3.
        return itemCount + (hasHeader ? 1 : 0);
    }

    public int getProductItemCount(){
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader && position == 0;
    }

    public void updateHeader(){
        if(mHeaderViewHolder != null){
            mHeaderViewHolder.update();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header holder ignores the given position and is refreshed through updateHeader, which
        // uses the stored header holder rather than the one passed in.
        if (holder instanceof ReceiptViewHolder) {
            ((ReceiptViewHolder)holder).setData(getItem(position));
        }
        if (holder instanceof HeaderViewHolder) {
            updateHeader();
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        protected CustomFontTextView mReceiptHeaderView;

        public HeaderViewHolder(View receiptHeaderView) {
            super(receiptHeaderView);
            mReceiptHeaderView = (CustomFontTextView)receiptHeaderView;
        }

        public void update(){
            // CurrentDocument is read at bind or update time, so the header shows its state at
            // that moment rather than the adapter's list.
            String documentNumber = CurrentDocument.getInstance().documentNumber();

            int positions = CurrentDocument.getInstance().getItemCount();
            Resources res = getContext().getResources();
            // The document's item count picks the plural form and is also passed as the second
            // format argument, after the document number.
            String decimal = res.getQuantityString(R.plurals.receipt_header, positions, documentNumber, positions);

            mReceiptHeaderView.setText(decimal);
        }
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {

        protected ReceiptWrapperView mReceiptWrapperView;

        public ReceiptViewHolder(ReceiptWrapperView itemView) {
            super(itemView);
            mReceiptWrapperView = itemView;
        }

        public void setData(final Transaction receiptWrapper) {
            mReceiptWrapperView.bindData(receiptWrapper);

            mReceiptWrapperView.setClickable(true);
            // A fresh listener is set on every bind so a click reports the transaction currently
            // bound. The adapter's listener field is read at click time, so a later
            // setOnItemClickListener takes effect without rebinding.
            mReceiptWrapperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(receiptWrapper);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Transaction receiptWrapper);
    }
}
