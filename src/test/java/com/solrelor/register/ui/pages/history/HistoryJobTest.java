/*
 * Stores one of today's cash sales, document 1-17, before each test, with a single line of two
 * Coffee beans 1 kg at 950 each. Document and line are written straight into the database, and the
 * session is stopped after each test. The tests check the history row and its detail, where an
 * updated document older than the listed one is placed, and how many times the detail presenter
 * looks up a terminal payment that cannot be found. A last test checks that a new search replaces
 * the one before it.
 */
package com.solrelor.register.ui.pages.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.solrelor.register.R;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.presenters.history.HistoryDocumentDetailPresenter;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.SysTools;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history (50) lists today's cash sale of two packs of coffee beans, stored as a payment stores it, and shows its detail. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {
    private AdminSession session;

    @Before
    public void start() throws Exception {
        session = new AdminSession();
        // Milliseconds are dropped from the time before both the date-time string and the long
        // value are made from it, so the two describe the same moment.
        Date now = SysTools.getDateWithoutMs(new Date());
        String dateTime = ServerTimeUtil.convertDateTime(now);
        // The hash is derived from the document number and date-time. It keys both the document
        // and its transaction line below.
        long hash = HashCodeHelper.generateDocumentUniqueId("1-17", dateTime);
        Documents.saveList(Collections.singletonList(new Document.Builder()
                .document_number("1-17").document_date_time(dateTime).document_date_time_long(now.getTime())
                .document_hash(hash).parent_document_hash(0L)
                .operation_id_remote(OperationType.payment.getRemoteId()).operation_id_local(OperationType.payment.getLocalId())
                .date(ServerTimeUtil.convertDate(now)).time(ServerTimeUtil.convertTime(now)).payType(PayType.cash.getId()).deposit(1900.0).remind(false)
                .returnedDate(0L).login("admin@beancorner.example").username("Olga Admin").user_personal_id("")
                .store_id(1L).timestamp(0L).msutId(0L).currency_id(1).client_email("")
                .payment_status(PaymentStatus.SUCCESS.getCode()).payment_property_type(PaymentProperty.FULL.getCode())
                .mz_id("").source_id("KASSA").receipt_phone("").server_payment_place("")
                .add_detail_name("").add_detail_value("").build()));
        // The line's id, hash + 1, only needs to be distinct. Count 2 × price 950 = 1900, matching
        // the deposit and the ₽1 900,00 the tests expect.
        new Transaction.Builder().id(hash + 1).document_hash(hash).document_number("1-17").document_date_time(dateTime)
                .product_id(101).product_name("Coffee beans 1 kg").count(2).stnds(20.0).initial_price(950).price(950)
                .measureId(1).timestamp(0L).currency_id(1).product_type("1").marking_tag("").marking_raw("")
                .build().insertOrReplace();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void historyListsTheDaysSale() {
        session.main.showScreen(MainScreen.HISTORY);
        AdminSession.until(() -> session.screen().contains("#1-17"));
        // Expects the row's texts in this order: status, number, an empty text, then the amount in
        // rubles.
        assertTrue(session.screen(), session.screen().contains("Paid|#1-17||₽1 900,00"));
        // The sale tapped opens its detail.
        session.tap("#1-17");
        AdminSession.until(() -> session.screen().contains("Receipt #1-17"));
        // "1 item" counts receipt lines, so two packs on one line still read as one item.
        assertTrue(session.screen(), session.screen().contains("Total: ₽1 900,00|1 item"));
    }

    /** A changed sale that the list did not show, older than every listed one, goes in below them. */
    @Test
    public void aChangedSaleOlderThanTheListedOnesGoesBelowThem() {
        session.main.showScreen(MainScreen.HISTORY);
        AdminSession.until(() -> session.screen().contains("#1-17"));
        // A copy of 1-17 is saved as a new document, 1-16, with hash + 5 and a time 60000 ms (one
        // minute) earlier. That makes it older than every listed sale and absent from the list.
        Document older = Documents.getByDocumentNumber("1-17");
        older.setDocument_hash(older.getDocument_hash() + 5);
        older.setDocument_number("1-16");
        older.setDocument_date_time_long(older.getDocument_date_time_long() - 60000);
        Documents.saveList(Collections.singletonList(older));
        // The update event names a hash the list does not yet hold, so the list has to insert the
        // document. "Below" is checked as 1-17 appearing before 1-16 in the screen text.
        EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.DOCUMENT_UPDATED, older.getDocument_hash()));
        AdminSession.until(() -> session.screen().contains("#1-16"));
        assertTrue(session.screen(), session.screen().indexOf("#1-17") < session.screen().indexOf("#1-16"));
    }

    /** A sale whose payment the card terminal's service cannot find is asked about once more, not again and again. */
    @Test
    public void aFailedTerminalLookupIsAskedOnceMore() {
        // No session screen is shown. The test drives the detail presenter directly, with a
        // primary payment transaction t-17 attached to the sale for it to look up.
        long hash = Documents.getByDocumentNumber("1-17").getDocument_hash();
        new PaymentTransaction.Builder().id(hash + 2).document_hash(hash).transaction_id("t-17").primary(true).date_time("")
                .RRN("").currency_id("").qr("").link("").deadline("").card_number("").card_type("").build().insertOrReplace();
        // A one-element array lets the proxy's lambda change the count.
        int[] failures = {0};
        HistoryDocumentDetailPresenter presenter = new HistoryDocumentDetailPresenter();
        // The proxy implements every DocumentDetailView method by returning null. It counts only
        // setRefundEnable calls with true, which the test takes as failed lookups.
        presenter.attachView((DocumentDetailView) Proxy.newProxyInstance(DocumentDetailView.class.getClassLoader(),
                new Class<?>[]{DocumentDetailView.class}, (view, method, args) -> {
                    // Each failed lookup turns the refund button on.
                    if (method.getName().equals("setRefundEnable") && (Boolean) args[0]) failures[0]++;
                    return null;
                }));
        presenter.showDocumentInfo(hash);
        // After two failures it waits 2000 ms more, so a third lookup would be counted. The view
        // is detached before asserting that there were exactly 2.
        AdminSession.until(() -> failures[0] >= 2);
        AdminSession.settle(2000);
        presenter.detachView();
        assertEquals(2, failures[0]);
    }

    /** A search replaces the one before it: after "000000" (no such number) "beans" finds the sale again. */
    @Test
    public void aNewSearchReplacesTheLastOne() {
        session.main.showScreen(MainScreen.HISTORY);
        AdminSession.until(() -> session.screen().contains("#1-17"));
        // The SearchView is the action view of the search item on the toolbar found beside the
        // pager's parent.
        SearchView search = (SearchView) ((Toolbar) ((View) session.view("pager").getParent()).findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // Submitting "000000" must empty the list of 1-17 before the second query runs, or the
        // next wait would pass at once.
        search.setQuery("000000", true);
        AdminSession.until(() -> !session.screen().contains("#1-17"));
        search.setQuery("beans", true);
        // With the first search replaced, "beans" must bring the sale back with its full row.
        AdminSession.until(() -> session.screen().contains("#1-17"));
        assertTrue(session.screen(), session.screen().contains("Paid|#1-17||₽1 900,00"));
    }
}
