/*
 * Tests finalizing a receipt that was paid in full in advance. The first test stores a prepayment
 * document with one line of 900 and opens FinalizeReceiptFragment on a themed AppCompatActivity.
 * It taps finalize, then expects SuccessPaymentActivity and a stored document linked back to the
 * prepayment. The other two tests rebuild the activity while the finalize dialog, or history's
 * finalize panel, is open, and check that it appears again. roublePrepayment and themedScreen
 * supply the minimal document and the themed host those tests share.
 */
package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ui.pages.bill.finalize.FinalizeReceiptFragment;
import com.solrelor.register.ui.pages.bill.payment.SuccessPaymentActivity;
import com.solrelor.register.ui.pages.history.HistoryMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/** Job 33: a receipt prepaid in full is finalized from history on FinalizeReceiptFragment. */
@RunWith(RobolectricTestRunner.class)
public class FinalizeReceiptTest {

    @Test
    public void finalizingAFullPrepaymentStoresTheFinalPayment() throws Exception {
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        Measures.saveList(Collections.singletonList(new Measure(1L, "pc", "piece", 0, "pc", "piece", 0, "", "")));
        // The prepayment has hash 300, no parent and a full prepayment of 900, already paid with
        // status SUCCESS and payType 1.
        Document prepaid = new Document.Builder()
                .document_hash(300L).parent_document_hash(0L).document_number("P00000300")
                .document_date_time("2026-12-16 10:15:00")
                .operation_id_local(OperationType.prepayment.getLocalId())
                .payment_property_type(PaymentProperty.PREPAYMENT_100.getCode())
                .prepayment_amount(900)
                .payType(1).currency_id(643L).payment_status(PaymentStatus.SUCCESS.getCode()).timestamp(0L)
                .username("Anna").user_personal_id("").source_id("KASSA")
                .server_payment_place("").add_detail_name("").add_detail_value("")
                .build();
        prepaid.insertOrReplace();
        // One receipt line of 900 is stored under the prepayment's hash 300, so the final payment
        // has an item to cover.
        Transactions.saveList(Collections.singletonList(new Transaction.Builder()
                .id(1L).document_hash(300L).document_number("P00000300").document_date_time("")
                .container("c-cake").product_id(4L).product_name("Cake").count(1).initialPrice(900).price(900)
                .measureId(1L).currency_id(643L).product_type("goods").marking_raw("").build()));

        // History posts the dialog to the screen on top (HistoryDocumentDetailPresenter).
        AppCompatActivity screen = themedScreen().setup().get();
        // The finalize screen is created from the prepayment alone; the second argument is null.
        FinalizeReceiptFragment finalize = FinalizeReceiptFragment.newInstance(prepaid, null);
        finalize.show(screen.getSupportFragmentManager(), "finalize");
        // A fixed 20 rounds (2 s of looper time plus sleeps) with no exit condition, so that work
        // the fragment starts after it is shown can finish before the button is pressed.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        finalize.getDialog().findViewById(R.id.cbt_fr_finalize_receipt_finalize).performClick();

        Intent next = null;
        // Polls for the first activity started by the host, for at most 200 rounds.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(SuccessPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The first document of the day is taken as the final payment.
        Document last = Documents.getDocumentsForCurrentDay().get(0);
        // The final payment points back to the prepayment through its first document hash, 300.
        assertEquals(300L, last.getFirst_document_hash());
        // The final payment carries the full 900 that was prepaid.
        assertEquals(900.0, last.getFormattedAmount(), 0.001);
    }

    /** The finalize dialog open when the screen turns is shown again on the rebuilt screen. */
    @Test
    public void theFinalizeDialogOpenWhenTheScreenTurnsIsShownAgain() {
        // The prepayment here carries only a hash, a number and the full-prepayment property,
        // which is all these dialog checks need.
        Document prepaid = roublePrepayment();
        ActivityController<AppCompatActivity> host = themedScreen();
        FinalizeReceiptFragment.newInstance(prepaid, null).show(host.setup().get().getSupportFragmentManager(), "finalize");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // fragments by their tags on the new activity.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Checking getDialog, not just the fragment, proves the dialog was built again after the
        // activity was recreated.
        assertNotNull(((FinalizeReceiptFragment) host.get().getSupportFragmentManager().findFragmentByTag("finalize")).getDialog());
    }

    /** On a tablet, history's finalize panel open when the screen turns is shown again in the rebuilt history. */
    @Test
    public void theHistoryFinalizePanelOpenWhenTheScreenTurnsIsShownAgain() {
        Document prepaid = roublePrepayment();
        ActivityController<AppCompatActivity> host = themedScreen();
        HistoryMainFragment history = HistoryMainFragment.newInstance();
        // commitNow adds the fragment synchronously, so its views exist before showFinalize runs.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        // HistoryMainPresenter's listener hides the panel through the same view method.
        history.showFinalize(prepaid, history::hideFinalize);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(history.getChildFragmentManager().findFragmentById(R.id.fl_fr_history_main_receipt_settings));
    }

    /** A full prepayment in roubles, as history hands one to the finalize screen. */
    private static Document roublePrepayment() {
        // The currency is saved and made national here, because the finalize screen formats
        // amounts in the national currency.
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        return new Document.Builder().document_hash(301L).document_number("P00000301")
                .payment_property_type(PaymentProperty.PREPAYMENT_100.getCode()).build();
    }

    /** A screen in the app's theme, as the finalize screen is shown on. */
    private static ActivityController<AppCompatActivity> themedScreen() {
        // The theme must be set on the activity before setup, so callers set up the returned
        // controller themselves.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        return host;
    }
}
