package com.solrelor.register.ui.pages.catalog.current;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.pages.AdminSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 22 on a tablet: the receipt discount's keypad dialog, as the receipt's settings open it with their listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class DiscountDialogTest {
    private AdminSession session;
    private final List<Transaction> told = new ArrayList<>();
    private DiscountDialog dialog;

    @After
    public void stop() {
        if (session != null) session.stop();
    }

    /** A 10% receipt discount deleted and confirmed is gone by the time the settings are told (they then show the discount anew). */
    @Test
    public void aDeletedReceiptDiscountIsGoneWhenTheSettingsAreTold() throws Exception {
        session = new AdminSession();
        session.tap("cv_launcher_goods_sales");
        session.tap("Coffee beans 1 kg");
        session.tap("save_button");
        open();
        key("1");
        key("0");
        session.tap("btnConfirm");
        open();
        session.tap("btnDelete");
        session.tap("right_button");
        assertNotNull(told.get(0));
        assertNull(told.get(1));
    }

    /** Taps the keypad's key showing exactly that digit. */
    private void key(String digit) {
        find(session.view("keyboardView"), digit).performClick();
        AdminSession.settle(200);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the dialog as ReceiptSettingsFragment.showDiscount does on a tablet; its listener notes the receipt's discount. */
    private void open() {
        dialog = DiscountDialog.newInstanceForReceipt(() -> told.add(dialog.paymentDocumentProvider.getCurrentDocument().getSimpleDiscountTransactionIfExists()));
        EventBus.getDefault().post(new DialogMessageEvent(dialog));
        AdminSession.settle(500);
    }
}
