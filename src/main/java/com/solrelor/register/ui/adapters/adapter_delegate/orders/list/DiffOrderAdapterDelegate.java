/*
 * Renders individual order rows in the orders list and reports taps on them by adapter position.
 * The delegate claims OrderModel items, inflates a row, and hands each holder the click callback
 * it received. Binding fills the name, address, number and amount, then chooses the status label,
 * its colour and the time shown. The label depends first on the processing status and, for
 * assigned orders, on the payment type and whether a pending payment document exists for the
 * order. Unknown status or payment values throw instead of leaving a row half bound.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.adapters.adapter_delegate.OnClickListener;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrderModel;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

class DiffOrderAdapterDelegate
        extends AbsListItemAdapterDelegate<OrderModel, OrdersListModel, DiffOrderAdapterDelegate.OrderViewHolder> {

    /**
     * Passed unchanged to every holder this delegate creates. It receives the clicked row's
     * adapter position, not the item.
     */
    private final OnClickListener listener;

    DiffOrderAdapterDelegate(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull OrdersListModel item, @NonNull List<OrdersListModel> items, int position) {
        return item instanceof OrderModel;
    }

    @NonNull
    @Override
    protected OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_order, parent, false);
        // Forces full-width, content-height rows whatever the inflated layout root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new OrderViewHolder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull OrderModel item, @NonNull OrderViewHolder holder, @NonNull List<Object> payloads) {
        holder.setData(item);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.client_name_view)
        CustomFontTextView clientNameView;

        @BindView(R.id.client_address_view)
        CustomFontTextView clientAddressView;

        @BindView(R.id.time_view)
        CustomFontTextView timeView;

        @BindView(R.id.payment_status_view)
        CustomFontTextView paymentStatusView;

        @BindView(R.id.order_number_view)
        CustomFontTextView orderNumberView;

        @BindView(R.id.order_amount_view)
        CustomFontTextView orderAmountView;

        /**
         * Used as a format pattern in setData, with the document number filling its placeholder.
         */
        @BindString(R.string.order_item_view_order_number_prefix)
        String numberPrefix;

        private final OnClickListener listener;

        OrderViewHolder(@NonNull View view, OnClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setClickable(true);
            this.listener = listener;
            // The position is read at click time, because a recycled or moved holder's position
            // changes after construction.
            view.setOnClickListener(v -> {
                final int position = getAdapterPosition();
                // getAdapterPosition() returns NO_POSITION while the row is being removed or the
                // adapter's data is awaiting layout. Skipping those clicks keeps a -1 index from
                // reaching the listener, which the orders adapter uses to index its item list.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onClick(position);
                }
            });
        }

        /**
         * Every call rewrites all texts and both colours, so a recycled holder keeps nothing from
         * the order it showed before.
         */
        public void setData(OrderModel orderModel) {
            clientNameView.setText(orderModel.getContractorName());
            clientAddressView.setText(orderModel.getDeliveryAddress());
            orderNumberView.setText(String.format(numberPrefix, orderModel.getDocumentNumber()));
            orderAmountView.setText(orderModel.getAmount());
            bindOrderStatus(orderModel);
        }

        /**
         * Assigned orders show the delivery time and a payment label. Any other processing status
         * shows the last update time and a processing label from bindUnassignedOrder. Each path
         * that returns normally calls setTitleAndColor exactly once.
         */
        private void bindOrderStatus(OrderModel model) {
            final long orderProcessingStatus = model.getProcessingStatusId();

            if (orderProcessingStatus != OrderProcessingStatus.ASSIGNED.getId()) {
                bindUnassignedOrder(model);
                timeView.setText(model.getUpdatedTime());
                return;
            }

            timeView.setText(model.getDeliveryTime());

            switch (model.getOrderPaymentType()) {
                case UNPAID: {
                    final OrderProcessingStatus processingStatus =
                            OrderProcessingStatus.Companion.getById((int) orderProcessingStatus);
                    switch (processingStatus) {
                        case ASSIGNED:
                            // For an assigned unpaid order, the label depends on whether Documents
                            // holds a pending payment document for the order: pending if it does,
                            // unpaid otherwise.
                            if (Documents.getPendingPaymentDocumentForOrder(model.getOrder()) != null) {
                                setTitleAndColor(R.string.payment_status_pending, R.color.color_grapefruit);
                                break;
                            }
                            // no pending payment: shown as unpaid
                        case REJECTED:
                            setTitleAndColor(R.string.order_item_view_payment_status_unpaid, R.color.color_grapefruit);
                            break;
                        case ISSUED:
                            setTitleAndColor(R.string.order_item_view_payment_status_prepaid_full, R.color.color_jade);
                            break;
                        default:
                            throw new RuntimeException("unsupported orderProcessingType");
                    }
                    break;
                }
                case PREPAID_FULL:
                    setTitleAndColor(R.string.order_item_view_payment_status_prepaid_full, R.color.color_jade);
                    break;
                case PREPAID_PARTIAL:
                    setTitleAndColor(R.string.order_item_view_payment_status_prepaid_partial, R.color.color_grapefruit);
                    break;
                // Any payment type without its own branch stops binding with an exception.
                default:
                    throw new RuntimeException("unsupported orderPaymentStatus");
            }
        }

        private void bindUnassignedOrder(OrderModel model) {
            final int orderProcessingType = model.getProcessingStatusId();

            // Only REJECTED and ISSUED have labels here. Any other non-assigned status throws, so
            // a new status needs its own branch before such orders reach the list.
            if (orderProcessingType == OrderProcessingStatus.REJECTED.getId()) {
                setTitleAndColor(R.string.cancel, R.color.color_grapefruit);
            } else if (orderProcessingType == OrderProcessingStatus.ISSUED.getId()) {
                setTitleAndColor(R.string.order_issued, R.color.color_jade);
            } else throw new RuntimeException("incorrect unassigned processing status");
        }

        /**
         * The status colour is applied to the amount as well, so the amount always shares the
         * label's colour.
         */
        private void setTitleAndColor(int titleId, int colorId) {
            paymentStatusView.setText(titleId);
            paymentStatusView.setTextColor(Util.getColor(colorId));
            orderAmountView.setTextColor(Util.getColor(colorId));
        }
    }
}
