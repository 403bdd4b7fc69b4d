/*
 * Checks the cash-and-other-card payment screen and the local cash refund under Robolectric. Each
 * payment test seeds a currency and a current cashier, injects the presenter `main` to reach its
 * PaymentDocumentProvider, and puts one product line into the current document. It then sets the
 * payment type, builds PaymentCashOtherActivity and presses continue. Results are read back from
 * the document store by polling, because saving finishes off the calling thread. The refund tests
 * first pay a 730 cash sale this way, then build the refund from that sale through the same
 * provider.
 */
package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.documents.RefundDocumentFabric;
import com.solrelor.register.ui.pages.bill.payment.cash_other.PaymentCashOtherActivity;
import com.solrelor.register.ui.pages.bill.refund.RefundActivity;
import com.solrelor.register.ui.views.CashView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import ibox.pro.sdk.external.PaymentController;

/** Jobs 27 and 28: a receipt paid in cash, or by card on an outside terminal, on PaymentCashOtherActivity; job 37: a cash refund; job 38. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCashTest {

    /** The default bus outlives one test's Application: a sticky payment event of an earlier test would reach this one's screens. */
    @Before
    public void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
        // Clears the card-payment account as well, so activation saved by one test does not carry
        // into the next; the cash-sale and local-refund tests expect to run with no such account.
        PaymentAccount.removeActivationData();
    }

    @Test
    public void cashOverTheTotalShowsTheChangeAndStoresAPaidDocument() throws Exception {
        // The price is 730 and the tendered sum is 1000, so the change has a known value.
        Activity screen = paymentScreen(PaymentType.CASH, 730);
        ((CashView) screen.findViewById(R.id.amount_cash_view)).getEdit().setText("1000");
        // Runs the main looper so the change field is recalculated from the text just typed.
        shadowOf(Looper.getMainLooper()).idle();
        // The change is the tendered sum minus the price: 1000 - 730 = 270.
        assertEquals(270.0, ((CashView) screen.findViewById(R.id.change_cash_view)).getValue(), 0.001);

        screen.findViewById(R.id.btn_continue).performClick();
        Document paid = stored();
        assertEquals(730.0, paid.getFormattedAmount(), 0.001);
        // The stored deposit is the tendered 1000, not the 730 price.
        assertEquals(1000.0, paid.getDeposit(), 0.001);
        assertEquals(PayType.cash, paid.getPayTypeEnum());
    }

    /** Job 28: the card was taken on an outside terminal; the receipt is stored as paid by other card. */
    @Test
    public void anOtherCardPaymentIsStoredAsOtherCard() throws Exception {
        // No tendered sum is typed; this path is continued with the price alone.
        Activity screen = paymentScreen(PaymentType.CARD_OTHER, 730);
        screen.findViewById(R.id.btn_continue).performClick();
        Document paid = stored();
        assertEquals(730.0, paid.getFormattedAmount(), 0.001);
        assertEquals(PayType.card_other, paid.getPayTypeEnum());
    }

    /** Job 37 (local): a cash sale refunded whole on RefundActivity, with no card-payment account. */
    @Test
    public void refundingACashSaleStoresTheRefund() throws Exception {
        Document refund = refundOfACashSale();
        assertEquals(OperationType.refund, refund.getOperationType());
        assertEquals(730.0, refund.getFormattedAmount(), 0.001);
    }

    /**
     * Job 38: a refund's cash sale that never reached the card SDK (no transaction) goes to it
     * first, on PaymentCashOtherActivity in submit-history mode, before the refund is fiscalized remotely.
     */
    @Test
    public void theRefundsSaleIsSubmittedToTheCardSdkFirst() throws Exception {
        Document refund = refundOfACashSale();
        // The sale is found through the refund's parent hash, which links the refund to the
        // document it returns.
        Document sale = Documents.getByDocumentHash(refund.getParent_document_hash());
        // Unlike the other tests, a card-payment account exists here, so the card SDK can receive
        // the sale.
        PaymentAccount.saveActivationData("cashier@bean.example", "7731");
        // Submit-history mode is given both the sale to submit and the refund that waits on it.
        main.paymentDocumentProvider.setCurrentDocumentSubmitHistoryMode(sale, refund);
        main.paymentDocumentProvider.setPaymentType(PaymentType.CASH);

        Activity screen = Robolectric.buildActivity(PaymentCashOtherActivity.class).setup().get();
        // Polls for up to 200 rounds of 100 ms on the looper plus 50 ms of real sleep, ending
        // early once the screen finishes itself; the real sleep gives background work time to run.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The result names the refund through its hash; the default of 0 makes a missing extra
        // fail the check.
        assertEquals(refund.getDocument_hash(), shadowOf(screen).getResultIntent().getLongExtra("EXTRA_REFUND_DOCUMENT_HASH", 0));
        // The submitted payment is stored as a document of its own, with the SDK's transaction.
        PaymentTransaction submitted = PaymentTransactions.getList().get(0);
        assertEquals(730.0, Documents.getByDocumentHash(submitted.getDocument_hash()).getFormattedAmount(), 0.001);
        // The transaction id stored locally is looked up in the card SDK, which must know exactly
        // one transaction under it.
        assertEquals(1, PaymentController.getInstance().getTransactionByID(screen, submitted.getTransaction_id()).getTransactions().size());
    }

    /**
     * Pays a 730 cash sale, then refunds it whole on RefundActivity and returns the stored refund
     * document.
     */
    private Document refundOfACashSale() throws Exception {
        Activity screen = paymentScreen(PaymentType.CASH, 730);
        screen.findViewById(R.id.btn_continue).performClick();
        Document sale = stored();
        // Saves a measure with id 1, the measureId of the product line added in paymentScreen.
        Measures.saveList(Collections.singletonList(new Measure(1L, "pc", "piece", 0, "pc", "piece", 0, "", "")));
        main.paymentDocumentProvider.setCurrentRefundDocument(RefundDocumentFabric.initRefund(sale));

        Robolectric.buildActivity(RefundActivity.class).setup().get().findViewById(R.id.btn_continue).performClick();
        Document refund = null;
        // A refund found with a zero amount counts as not yet written, so polling goes on. If none
        // appears within 200 rounds, the method returns null or that zero-amount document.
        for (int i = 0; i < 200 && (refund == null || refund.getFormattedAmount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            refund = Documents.getByParentHash(sale.getDocument_hash());
        }
        return refund;
    }

    /**
     * JUnit creates a new instance for each test, so each test gets its own presenter; it is
     * injected in paymentScreen before its provider is used.
     */
    private final MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();

    private Activity paymentScreen(PaymentType type, double price) {
        // Currency 643 is saved and then made the national currency by its id.
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        // Staff 7 is saved and then selected as the current cashier.
        AccountStorage.getInstance().setStaffId(7L);
        ((AppBase) RuntimeEnvironment.getApplication()).getAppComponent().inject(main);
        PaymentDocumentProvider provider = main.paymentDocumentProvider;
        // Adds one unit of a single product at the given price, so the document total equals the
        // price.
        provider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(price).measureId(1L).build(), price, price, 1, 0, 0);
        provider.setPaymentType(type);
        // The activity is built after the type is set, so it opens on that payment type.
        return Robolectric.buildActivity(PaymentCashOtherActivity.class).setup().get();
    }

    /**
     * Polls today's documents until the first one has a nonzero amount, then requires exactly one,
     * so a run that stores a second document fails here.
     */
    private static Document stored() throws Exception {
        List<Document> paid = Collections.emptyList();
        for (int i = 0; i < 200 && (paid.isEmpty() || paid.get(0).getFormattedAmount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            paid = Documents.getDocumentsForCurrentDay();
        }
        assertEquals(1, paid.size());
        return paid.get(0);
    }
}
