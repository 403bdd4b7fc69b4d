/*
 * Row of the orders list filled straight from an Order: contractor name, delivery address,
 * document date, numbered title, current amount and a coloured status label. The status label and
 * the amount share one colour, chosen from the processing and payment status. Combinations outside
 * the handled ones throw RuntimeException.
 */
package com.solrelor.register.ui.pages.orders.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

public class OrderItemView extends FrameLayout {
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

    private final CurrencyFormatter currencyFormatter;

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getLayoutId is called from the constructor, so an override runs before the subclass's
        // own fields are initialized.
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this, this);
        currencyFormatter = CurrencyFormatter.createWithCurrent();
    }

    public void setData(Order data) {
        clientNameView.setText(data.getContractor_name());
        clientAddressView.setText(data.getDelivery_address());
        // The time field shows the document date string as stored on the order.
        timeView.setText(data.getDocument_date());
        orderNumberView.setText(Util.getString(R.string.order_item_view_order_number_prefix, data.getDocument_number()));
        // The amount is always the current order amount here, without the payment document check
        // that OrderModel makes.
        orderAmountView.setText(currencyFormatter.curAmount(Orders.getCurrentOrderAmount(data)));
        bindOrderStatus(data);
    }

    private void bindOrderStatus(Order order) {
        long processing_status_id = order.getProcessing_status_id();

        // Any status other than ASSIGNED is labelled by processing status alone.
        if (processing_status_id != OrderProcessingStatus.ASSIGNED.getId()) {
            bindUnassignedOrder(order);
            return;
        }

        int payment_status_id = (int) order.getPayment_status_id();

        // Only unpaid and fully prepaid orders are handled; any other payment status throws.
        if (payment_status_id == OrderPaymentStatus.UNPAID.getId()) {
            // The status here is ASSIGNED, so an unpaid order shows the unpaid label in
            // grapefruit.
            OrderProcessingStatus orderProcessingType = OrderProcessingStatus.Companion.getById((int) processing_status_id);
            switch (orderProcessingType) {
                case ASSIGNED:
                case REJECTED:
                    setTitleAndColor(R.string.order_item_view_payment_status_unpaid, R.color.color_grapefruit);
                    break;
                case ISSUED:
                    setTitleAndColor(R.string.order_item_view_payment_status_prepaid_full, R.color.color_jade);
                    break;
                default:
                    throw new RuntimeException("unsupported orderProcessingType");
            }
        } else if (payment_status_id == OrderPaymentStatus.PREPAID_FULL.getId()) {
            setTitleAndColor(R.string.order_item_view_payment_status_prepaid_full, R.color.color_jade);
        } else {
            throw new RuntimeException("unsupported orderPaymentStatus");
        }
    }

    private void bindUnassignedOrder(Order order) {
        int processing_status_id = (int) order.getProcessing_status_id();
        // REJECTED shows the cancel label in grapefruit and ISSUED shows the issued label in jade;
        // any other status throws.
        if (processing_status_id == OrderProcessingStatus.REJECTED.getId()) {
            setTitleAndColor(R.string.cancel, R.color.color_grapefruit);
        } else if (processing_status_id == OrderProcessingStatus.ISSUED.getId()) {
            setTitleAndColor(R.string.order_issued, R.color.color_jade);
        } else {
            throw new RuntimeException("incorrect unassigned processing status");
        }
    }

    /**
     * Both the status label and the amount take the colour, so a rejected order also shows its
     * amount in grapefruit.
     */
    private void setTitleAndColor(@StringRes int titleResId, @ColorRes int colorResId) {
        paymentStatusView.setText(titleResId);
        paymentStatusView.setTextColor(Util.getColor(colorResId));
        orderAmountView.setTextColor(Util.getColor(colorResId));
    }

    /**
     * Layout inflated by the constructor. An override must hold views with the same ids, because
     * each one is required when binding.
     */
    protected int getLayoutId() {
        return R.layout.item_list_order;
    }
}
