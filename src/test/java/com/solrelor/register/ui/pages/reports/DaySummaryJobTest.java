/*
 * Seeds today's cash documents and their lines straight into the database, then opens the reports
 * screen and checks the day summary's text. start saves one payment of 3400 with two lines: 2 ×
 * 950 for coffee beans and 1 × 1500 for the cleaning. document fills every document field for the
 * current second, and saveLine stores each line under the document's hash and number. The refund
 * test adds a refund whose parent hash points to a document that is never saved.
 */
package com.solrelor.register.ui.pages.reports;

import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.SysTools;

import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day summary (63) of today's cash sale of two packs of coffee beans and a machine cleaning, stored as a payment stores it. */
@RunWith(RobolectricTestRunner.class)
public class DaySummaryJobTest {
    /**
     * A new session is made for each test after the sale is stored, and stop closes it.
     */
    private AdminSession session;

    @Before
    public void start() throws Exception {
        session = new AdminSession();
        // The deposit of 3400 is the sum of the two lines: 2 × 950 + 1 × 1500 = 1900 + 1500.
        Document sale = document("1-17", OperationType.payment, 0L, 3400.0).build();
        // The document is saved before its lines, which copy its hash, number and date time.
        Documents.saveList(Collections.singletonList(sale));
        saveLine(sale, 1, 101, "Coffee beans 1 kg", 2, 950, "1");
        saveLine(sale, 2, 103, "Coffee machine cleaning", 1, 1500, "2");
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void daySummaryAddsUpTheDaysCashPayments() {
        session.main.showScreen(MainScreen.REPORTS);
        AdminSession.until(() -> session.screen().contains("Coffee beans 1 kg"));
        // The day's total and its cash part, then the top sales, each by its own lines: two packs for 1900.
        assertTrue(session.screen(), session.screen().contains("₽3 400,00|Average receipt|") && session.screen().contains("|Cash|₽3 400,00|"));
        // The two packs at 950 give 1900, and their count shows as 2.0 pcs.
        assertTrue(session.screen(), session.screen().contains("Coffee beans 1 kg|₽1 900,00|2.0 pcs"));
    }

    /** A pack refunded today from a prepaid sale of an earlier day, which this device does not keep, comes off the day's total. */
    @Test
    public void aPrepaidSaleOfAnEarlierDayRefundedTodayComesOffTheTotal() {
        // The parent hash comes from a number and date time that no saved document has, so the
        // refund has no local parent.
        Document refund = document("1-18", OperationType.refund, HashCodeHelper.generateDocumentUniqueId("1-9", "2020-01-10 10:00:00"), 950.0)
                .prepayment_amount(500.0).build();
        Documents.saveList(Collections.singletonList(refund));
        saveLine(refund, 1, 101, "Coffee beans 1 kg", 1, 950, "1");
        session.main.showScreen(MainScreen.REPORTS);
        AdminSession.until(() -> session.screen().contains("Coffee beans 1 kg"));
        // The total falls by 950: 3400 − 950 = 2450. The refund's whole amount comes off, not its
        // 500 prepayment.
        assertTrue(session.screen(), session.screen().contains("₽2 450,00"));
    }

    /** A cash document of now, filled in as a payment or a refund stores it. */
    private static Document.Builder document(String number, OperationType operation, long parentHash, double deposit) {
        // Milliseconds are dropped so that the date time string and the long time describe the
        // same second.
        Date now = SysTools.getDateWithoutMs(new Date());
        String dateTime = ServerTimeUtil.convertDateTime(now);
        // document_hash is generated from the number and the date time string, the same inputs
        // used for the refund's parent hash.
        return new Document.Builder()
                .document_number(number).document_date_time(dateTime).document_date_time_long(now.getTime())
                .document_hash(HashCodeHelper.generateDocumentUniqueId(number, dateTime)).parent_document_hash(parentHash)
                .operation_id_remote(operation.getRemoteId()).operation_id_local(operation.getLocalId())
                .date(ServerTimeUtil.convertDate(now)).time(ServerTimeUtil.convertTime(now)).payType(PayType.cash.getId()).deposit(deposit).remind(false)
                .returnedDate(0L).login("admin@beancorner.example").username("Olga Admin").user_personal_id("")
                .store_id(1L).timestamp(0L).msutId(0L).currency_id(1).client_email("")
                .payment_status(PaymentStatus.SUCCESS.getCode()).payment_property_type(PaymentProperty.FULL.getCode())
                .mz_id("").source_id("KASSA").receipt_phone("").server_payment_place("")
                .add_detail_name("").add_detail_value("");
    }

    /**
     * Each line's id is the document hash plus the line index, so two lines of one document get
     * different ids. insertOrReplace overwrites a line saved again under the same id instead of
     * adding a second one.
     */
    private static void saveLine(Document document, int index, long productId, String name, double count, double price, String productType) {
        // initial_price and price get the same value, so no discount is recorded on the line.
        new Transaction.Builder().id(document.getDocument_hash() + index).document_hash(document.getDocument_hash())
                .document_number(document.getDocument_number()).document_date_time(document.getDocument_date_time())
                .product_id(productId).product_name(name).count(count).stnds(20.0).initial_price(price).price(price)
                .measureId(1).timestamp(0L).currency_id(1).product_type(productType).marking_tag("").marking_raw("")
                .build().insertOrReplace();
    }
}
