/*
 * Shows HistoryItemData rows together with a per-day earnings total. Each row is bound with its
 * own item, the item before it and a date-to-earnings map shared by all rows. A tap updates the
 * selection and calls the OnItemClickListener. updateEarnings rebuilds the map by walking the
 * data, computing one total per formatted date from that day's Documents, and refreshing the first
 * row of each date. The totals reflect only the data present at the last updateEarnings call.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.presenters.summary.DaySummaryPresenter;
import com.solrelor.register.ui.views.history.HistoryItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.util.SysTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HistoryAdapter extends BaseListAdapter<HistoryItemData> {

    /**
     * Indexes of the first row for each distinct date, in list order; only these rows are redrawn
     * after the totals are rebuilt.
     */
    private final List<Integer> earningsPositionList = new ArrayList<>();
    /**
     * Keyed by SysTools.formatDate of the document date and kept in first-seen order by the linked
     * map. The same instance is handed to every row view.
     */
    private final HashMap<String, Double> dateEarningsMap = new LinkedHashMap<>();
    private final OnItemClickListener onItemClickListener;

    public HistoryAdapter(RecyclerView recyclerView, OnItemClickListener listener) {
        super(recyclerView);
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        HistoryItemView itemView = new HistoryItemView(getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryItemData data = getItem(position);
            HistoryItemData previousData = getItem(position - 1);
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.setData(position, data, previousData);
        }
    }

    private final class HistoryViewHolder extends RecyclerView.ViewHolder {

        HistoryItemView mReceiptHistoryItem;

        HistoryViewHolder(HistoryItemView historyItemView) {
            super(historyItemView);

            mReceiptHistoryItem = historyItemView;
        }

        public void setData(final int position, final HistoryItemData data, final HistoryItemData previousData) {
            mReceiptHistoryItem.bindData(data, previousData, dateEarningsMap);
            // The bind-time position is stored in the view's tag and also captured by the click
            // listener below.
            mReceiptHistoryItem.setTag(position);
            mReceiptHistoryItem.setSelected(data.equals(selectedItem));
            mReceiptHistoryItem.setOnClickListener(view -> {
                setSelected(data);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data);
                }
            });
        }
    }

    public void updateEarnings() {
        // Both collections are cleared first so that dates no longer in the data lose their
        // totals.
        dateEarningsMap.clear();
        earningsPositionList.clear();

        List<HistoryItemData> data = getData();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                Date documentDate = data.get(i).getDocumentDate();
                String documentDateString = SysTools.formatDate(documentDate);
                // Only the first item of each date records its position and runs the per-day
                // query. For example, items dated D1, D1, D2 give positions [0, 2] and two totals.
                if (!dateEarningsMap.containsKey(documentDateString)) {
                    earningsPositionList.add(i);
                    dateEarningsMap.put(documentDateString, getTotalAmountForDay(documentDate));
                }
            }
            for (Integer position : earningsPositionList) {
                // Only first-of-day rows are notified; the other rows keep what they last bound.
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Totals one day's documents from Documents.getDocumentsForDay, counting only those with
     * SUCCESS status. Prepayments, credit deposits and prepayment refunds are added to total
     * directly. Plain payments and refunds are collected by document hash, valued by
     * DaySummaryPresenter.getAmountForTransactions, and then added or subtracted.
     */
    private double getTotalAmountForDay(Date date) {
        List<Document> documents = Documents.getDocumentsForDay(date);
        if (documents.isEmpty()) {
            return 0d;
        }
        HashMap<Long, Document> payments = new HashMap<>();
        HashMap<Long, Document> refunds = new HashMap<>();
        double total = 0D;
        // A document without SUCCESS status adds 0, because amount stays at its starting value.
        for (Document document : documents) {
            double amount = 0D;
            if (document.getPaymentStatus() == PaymentStatus.SUCCESS) {
                switch (document.getOperationType()) {
                    case payment:
                        // A payment that used a prepayment subtracts that prepayment here, while
                        // the payment itself is still counted through the payments map.
                        amount = document.hasPrepaymentAmount() ? -document.getPrepayment_amount() : 0d;
                        // The map is keyed by hash, so two documents with the same hash keep only
                        // the later one.
                        payments.put(document.getDocument_hash(), document);
                        break;
                    case prepaymentRefund:
                    case prepaymentCancel:
                        amount = -document.getPrepayment_amount();
                        break;
                    case prepayment:
                        amount = document.getPrepayment_amount();
                        break;
                    case credit:
                        amount = document.getDeposit();
                        break;
                    case refund:
                    case partialRefund:
                    case partialCancel:
                    case cancel:
                        // Refund-type documents that carry a prepayment are valued directly and
                        // subtracted; the others go to the refunds map and are subtracted in bulk.
                        if (document.hasPrepaymentAmount()) {
                            amount = -DaySummaryPresenter.getTotalPrepaymentRefundAmount(document);
                        } else {
                            refunds.put(document.getDocument_hash(), document);
                        }
                        break;
                    // Returned debt is subtracted together with the refunds.
                    case returnDebt:
                        refunds.put(document.getDocument_hash(), document);
                        break;
                }
            }
            total += amount;
        }
        double paymentAmount = DaySummaryPresenter.getAmountForTransactions(payments);
        double refundAmount = DaySummaryPresenter.getAmountForTransactions(refunds);
        // For example, a direct total of 50, payments worth 200 and refunds worth 30 give 50 + 200
        // - 30 = 220.
        return total + paymentAmount - refundAmount;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HistoryItemData transaction);
    }
}
