/*
 * Static entry points that open payment, refund, printing and crypto-confirmation screens from a
 * given activity. The payment methods choose the screen by PaymentType and throw a checked
 * Exception for a null activity or an unsupported type. showCryptoPayment posts a dialog through
 * the EventBus instead of opening a screen when a confirmation number exists.
 */
package com.solrelor.register.ui.activities;

import android.app.Activity;
import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashOtherActivity;
import com.solrelor.register.ui.pages.bill.refund.RefundActivity;
import com.solrelor.register.ui.pages.cryptocatalog.CryptoConfirmationDialog;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;

import org.greenrobot.eventbus.EventBus;

public class ActivityNavigator {

    public static void showPrinting(Activity activity, PrinterCommand command) {
        CommonPrintActivity.showForResult(activity, command);
    }

    /**
     * getCryptoFields() is dereferenced without a check, so product and its crypto fields must be
     * non-null. With a non-empty confirmation number, a DialogMessageEvent is posted to the
     * default EventBus for whatever subscriber shows dialogs. Otherwise the card payment screen
     * opens, and any exception from opening it is only printed, so the caller sees no error.
     */
    public static void showCryptoPayment(Activity activity, PaymentType type, CryptoProduct product) {
        if (!TextUtils.isEmpty(product.getCryptoFields().getConfirmationNumber())) {
            CryptoConfirmationDialog dialog = CryptoConfirmationDialog.newInstance(product, type, true);
            EventBus.getDefault().post(new DialogMessageEvent(dialog));
        } else {
            try {
                PaymentByCardActivity.showForResult(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showPayment(Activity activity, PaymentType type) throws Exception {
        if (activity == null) {
            throw new Exception("showPayment activity is null");
        }

        // Cash and other-card payments use the cash/other screen, and the remaining supported
        // types share the card payment screen. A null type throws NullPointerException from the
        // switch.
        switch (type) {
            case CASH:
            case CARD_OTHER:
                PaymentCashOtherActivity.showForResult(activity);
                break;
            case CRYPTO:
            case LINK:
            case VOUCHER:
            case SBP:
            case SBERBANK:
                PaymentByCardActivity.showForResult(activity);
                break;
            case CARD:
                SettingProvider.isIntegratedReader();
                PaymentByCardActivity.showForResult(activity);
                break;
            default:
                throw new Exception("PaymentType " + type + " not supported");
        }
    }

    /**
     * Only cash and other-card refunds are supported; every other type throws.
     */
    public static void showPaymentForRefund(Activity activity, PaymentType type) throws Exception {
        if (activity == null) {
            throw new Exception("showPayment activity is null");
        }

        switch (type) {
            case CASH:
            case CARD_OTHER:
                PaymentCashOtherActivity.showForResultForRefund(activity);
                break;
            default:
                throw new Exception("showPaymentForRefund PaymentType " + type + " not supported");
        }
    }

    /**
     * Package-private, so only classes in the activities package can open the refund screen.
     */
    static void showRefund(Activity activity) {
        RefundActivity.showForResult(activity);
    }

}
