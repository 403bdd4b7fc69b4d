/*
 * A half-screen dialog of order actions: change data, pay, reject, and an options button that
 * closes it. Each action button calls the matching OrderActionListener method if a listener is
 * set, then dismisses. The options button only dismisses. The pay button shows payButtonText when
 * the view is created.
 */
package com.solrelor.register.ui.dialogs;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.dao.Order;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

public class OrderOptionsDialog extends BaseDialogFragment {
    public static final String TAG_FOR_TRANSACTION = "OrderOptionsDialogTransaction";

    @BindView(R.id.change_data_button)
    View changeDataButton;

    @BindView(R.id.vi_change_data_button_line)
    View changeDataLine;

    @BindView(R.id.pay_button)
    CustomFontButton payButton;
    /**
     * Package-private so MobileOrderOptionsDialog's factory in this package can fill these fields
     * directly.
     */
    Order order;
    OrderActionListener listener;
    String payButtonText;

    /**
     * The listener is not restored after recreation; actions then only dismiss. payButtonText stays
     * null here, so the pay button shows no text.
     */
    public static OrderOptionsDialog createInstance(OrderActionListener listener) {

        OrderOptionsDialog instance = new OrderOptionsDialog();
        instance.listener = listener;
        return instance;
    }


    @Override
    protected int getWidth() {
        return Util.getScreenWidth() / 2;
    }

    @Optional
    @OnClick(R.id.options_button)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    @Optional
    @OnClick(R.id.change_data_button)
    public void onChangeClicked() {
        if (listener != null) {
            listener.onEditCLick();
        }
        dismissAllowingStateLoss();
    }

    @Optional
    @OnClick(R.id.perform_reject)
    public void onRejectClicked() {
        if (listener != null) {
            listener.onRejectCLick();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.pay_button)
    public void onPayButtonClick() {
        if (listener != null) {
            listener.onPayCLick();
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected void onCreateView(View v) {
        // Shows whatever text a factory stored, such as the one MobileOrderOptionsDialog receives.
        payButton.setText(payButtonText);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_order_options;
    }
}
