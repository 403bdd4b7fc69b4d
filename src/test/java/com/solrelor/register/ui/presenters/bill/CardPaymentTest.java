/*
 * Tests payments made with the card SDK on PaymentByCardActivity. The shared payBy helper saves a
 * currency, a cashier, the payment account and the reader type, and grants the permissions. It
 * then adds one item at the given price, opens the activity and polls today's documents until one
 * has a non-zero amount, and returns that document. Each test checks a different result of the
 * stored sale: the SDK transaction, the masked card number in PaymentDetailCardView, the slip, the
 * status and link of a link payment, and a refund through RefundActivity. transactionId links a
 * stored document to its SDK transaction through the document hash.
 */
package com.solrelor.register.ui.presenters.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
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
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.documents.RefundDocumentFabric;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.pages.bill.refund.RefundActivity;
import com.solrelor.register.ui.views.payment_detail.PaymentDetailCardView;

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

/** Payments through the card SDK on PaymentByCardActivity (built-in reader): job 29 card, job 30 link, job 37 a card sale's refund. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    /** The default bus outlives one test's Application: a sticky payment event of an earlier test would reach this one's screens. */
    @Before
    public void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aCardPaymentIsStoredWithTheSdksTransaction() throws Exception {
        // A price of 500 with count 1 is expected to come back as a formatted amount of 500.0.
        Document sale = payBy(PaymentType.CARD, 500);
        assertEquals(500.0, sale.getFormattedAmount(), 0.001);
        // The transaction id stored for the sale is looked up in the SDK's PaymentController. The
        // lookup must return exactly one transaction.
        assertEquals(1, PaymentController.getInstance().getTransactionByID(app, transactionId(sale)).getTransactions().size());
    }

    /** The card sale's masked number shows in the history's payment detail as the SDK masks it. */
    @Test
    public void theCardsMaskedNumberShowsInThePaymentDetail() throws Exception {
        // The detail view is built on the application context; no activity is needed to render it.
        PaymentDetailCardView detail = new PaymentDetailCardView(app);
        detail.setPaymentData(payBy(PaymentType.CARD, 500).getPaymentTransaction());
        // The message argument is the view's full text, so a failing run shows what was actually
        // rendered instead of the expected masked number.
        assertTrue(AdminSession.texts(detail), AdminSession.texts(detail).contains("|4276 **** 1234|"));
    }

    /** The card sale's slip gives its amount with the currency's code. */
    @Test
    public void theCardSalesSlipGivesItsAmountWithTheCurrency() throws Exception {
        // from returns a pair whose first element is the printable slip. The price 950 is expected
        // as "950.00 RUB": two decimals followed by the code of the saved currency.
        TerminalSlipPrintable slip = TerminalSlipPrintable.from(payBy(PaymentType.CARD, 950)).first;
        assertTrue(slip.getInfoPartTwo().toString(), slip.getInfoPartTwo().containsValue("950.00 RUB"));
    }

    /** Job 30: a payment by link keeps its link, and the receipt is paid once the customer has paid it (the QR screen polls). */
    @Test
    public void aLinkPaymentShowsItsLinkAndIsPaidWhenTheCustomerPays() throws Exception {
        Document sale = payBy(PaymentType.LINK, 450);
        // The link sale is compared by status code, since the stored document keeps the code
        // rather than the enum.
        assertEquals(PaymentStatus.SUCCESS.getCode(), sale.getPayment_status());
        // Only the scheme of the link is checked; the rest of it is not asserted.
        assertTrue(sale.getPaymentTransaction().getLink().startsWith("https://"));
    }

    /** Job 37: the card sale refunded whole on RefundActivity reverses its SDK transaction, once. */
    @Test
    public void refundingTheCardSaleReversesItsTransaction() throws Exception {
        // The sale's item uses measure id 1, so a measure with that id is saved before the refund
        // screen lists the item.
        Document sale = payBy(PaymentType.CARD, 300);
        Measures.saveList(Collections.singletonList(new Measure(1L, "pc", "piece", 0, "pc", "piece", 0, "", "")));
        ((AppBase) app).getAppComponent().inject(main);
        // initRefund builds a refund document from the stored sale, and it becomes the provider's
        // current refund before RefundActivity is built to read it.
        main.paymentDocumentProvider.setCurrentRefundDocument(RefundDocumentFabric.initRefund(sale));

        Activity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        refund.findViewById(R.id.btn_continue).performClick();
        Document refundDocument = null;
        // Polls for the document whose parent hash is the sale's hash, with the same 200-round
        // budget as payBy. It stops once that document exists with a non-zero amount.
        for (int i = 0; i < 200 && (refundDocument == null || refundDocument.getFormattedAmount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            refundDocument = Documents.getByParentHash(sale.getDocument_hash());
        }
        // The whole sale of 300 is refunded, so the refund document carries 300.
        assertEquals(300.0, refundDocument.getFormattedAmount(), 0.001);
        // The first SDK transaction for the sale's id must now be marked reversed.
        assertTrue(PaymentController.getInstance().getTransactionByID(app, transactionId(sale)).getTransactions().get(0).isReversed());
    }

    /**
     * JUnit creates a new instance for each test, so every test gets its own presenter. app is the
     * Robolectric application of the test that is running.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainPaymentCashOtherPresenter main = new MainPaymentCashOtherPresenter();

    /**
     * Leaves exactly one paid document for the current day and returns it. The assertion fails if
     * polling ends with none, or with more than one.
     */
    private Document payBy(PaymentType type, double price) throws Exception {
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 1L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        Staff cashier = new Staff(7L);
        cashier.setUsername("Anna");
        cashier.setLogin("anna@bean.example");
        cashier.setPersonal_id("");
        Staffs.saveList(Collections.singletonList(cashier));
        AccountStorage.getInstance().setStaffId(7L);
        // Payment account activation data is saved before the activity opens, so the card screen
        // starts with an activated account.
        PaymentAccount.saveActivationData("cashier@bean.example", "7731");
        // The TTK reader type is selected, so the SDK works with that reader on this screen.
        SettingProvider.getInstance().setReaderType(PaymentController.ReaderType.TTK);
        // Permissions are granted on the shadow application, so the screen's permission checks
        // pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ((AppBase) app).getAppComponent().inject(main);
        PaymentDocumentProvider provider = main.paymentDocumentProvider;
        // The price is used as the price and as both amounts, with count 1, so the receipt total
        // equals price.
        provider.getCurrentDocument().addTransaction(new Product.Builder().id(3L).name("Cake").type("goods").price(price).measureId(1L).build(), price, price, 1, 0, 0);
        provider.setPaymentType(type);

        Robolectric.buildActivity(PaymentByCardActivity.class).setup();
        List<Document> paid = Collections.emptyList();
        // The loop keeps going while the list is empty or the first document's amount is still 0,
        // for at most 200 rounds of 100 ms looper time plus 50 ms real sleep.
        for (int i = 0; i < 200 && (paid.isEmpty() || paid.get(0).getFormattedAmount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            paid = Documents.getDocumentsForCurrentDay();
        }
        assertEquals(1, paid.size());
        return paid.get(0);
    }

    private static String transactionId(Document document) {
        // Takes the first payment transaction stored under the document hash. get(0) throws if
        // none was stored.
        PaymentTransaction transaction = PaymentTransactions.getByDocumentHash(document.getDocument_hash()).get(0);
        return transaction.getTransaction_id();
    }
}
