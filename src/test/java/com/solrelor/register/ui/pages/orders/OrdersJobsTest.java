/*
 * Runs the orders screens against open orders loaded into the repository, and verifies each action
 * by reading the server's order list again through OrdersNetworkDataSource. start loads the
 * orders, opens the ORDERS screen and waits for ORD-301, so every test begins on the active list.
 * Robolectric only records the activities the main screen starts, such as the cash and refund
 * screens. started builds each one from its recorded intent, and the payment test hands the result
 * back to the main activity. The history helpers find the visible OrdersHistoryFragment and read
 * its text.
 */
package com.solrelor.register.ui.pages.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.repositories.sources.orders.OrdersNetworkDataSource;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.ui.pages.AdminSession;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orders jobs (39-44) from the Orders card against the backend stand-in's open orders ORD-301 (prepaid) and ORD-302 (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    private AdminSession session;

    @Before
    public void start() throws Exception {
        // The session comes first. The load below has a 30-second limit; blockingAwait with a
        // timeout returns false instead of throwing when the time runs out, so a slow load
        // surfaces only in the wait for ORD-301.
        session = new AdminSession();
        // The delivery flavours' first sync loads the orders (FirstSyncDataHelper.loadOrdersData).
        OrdersRepository.getInstance().loadOrdersData(1).blockingAwait(30, TimeUnit.SECONDS);
        session.main.showScreen(MainScreen.ORDERS);
        AdminSession.until(() -> session.screen().contains("ORD-301"));
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The order as the stand-in now holds it. */
    private static ListOrderTO serverOrder() {
        // With no id given, this looks up order 301, the prepaid one.
        return serverOrder(301);
    }

    /**
     * Fetches the server's whole order list from sync point 0 on every call. Returns the order
     * with the given id, or null if it is not listed.
     */
    private static ListOrderTO serverOrder(long id) {
        for (ListOrderTO to : new OrdersNetworkDataSource(AccountStorage.getInstance(), NetworkManager.getInstance()).syncOrders(0).blockingGet()) {
            if (to.getId() == id) return to;
        }
        return null;
    }

    /**
     * The last started intent is kept so the payment test can deliver the result under that same
     * intent.
     */
    private Intent next;

    /** The activity the main screen started, as Android would start it. */
    private Activity started() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call of started takes the
        // next recorded one.
        next = shadowOf(session.main).getNextStartedActivity();
        // The class named in the intent is loaded and built with setup, which creates, starts and
        // resumes it. settle then lets its first work run.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AdminSession.settle(1000);
        return screen;
    }

    @Test
    public void activeOrdersListTheStandInsOpenOrder() {
        assertTrue(session.screen(), session.screen().contains("5 Garden St, Moscow"));
    }

    @Test
    public void orderDetailShowsTheOrderAndItsOptions() {
        session.tap("ORD-301");
        assertTrue(session.screen(), session.screen().contains("Two packs of beans"));
        session.tap("options_button");
        assertTrue(session.screen(), session.screen().contains(session.main.getString(com.solrelor.register.R.string.order_reject)));
    }

    @Test
    public void orderEditedOnItsDetailKeepsTheNewAddressOnTheServer() {
        session.tap("ORD-301");
        session.tap("options_button");
        session.tap("change_data_button");
        session.type("ti_dg_order_edit_address", "7 River St, Moscow");
        session.tap("bt_dg_order_edit_save");
        // Each poll fetches the full server list again until the new address is served.
        AdminSession.until(() -> "7 River St, Moscow".equals(serverOrder().getDeliveryAddress()));
        assertEquals("7 River St, Moscow", serverOrder().getDeliveryAddress());
        // The client's contacts go back as they were: the e-mail in its field, not the phone.
        assertEquals("anna@mail.example", serverOrder().getContractorEmail());
    }

    @Test
    public void orderPaidInCashIsIssuedOnTheServerAndShowsItsResult() throws Exception {
        session.tap("ORD-302");
        session.tap("Shopping cart");
        assertTrue(session.screen(), session.screen().contains("1 pcs x ₽950,00"));
        session.tap("Coffee beans 1 kg");
        assertTrue(session.screen(), session.screen().contains("Итоговая стоимость: ₽950,00"));
        // Cash is the only method the seed allows: the pay button opens the cash screen.
        session.tap("pay_button");
        Activity cash = started();
        // btn_continue starts the payment. The wait below looks for the result screen's text in
        // the cash activity's own window.
        cash.findViewById(R.id.btn_continue).performClick();
        AdminSession.until(() -> AdminSession.texts(cash.getWindow().getDecorView()).contains("Готово!"));
        assertTrue(AdminSession.texts(cash.getWindow().getDecorView()).contains("₽950,00"));
        // OK closes the result; the main screen takes it and uploads the sale with its order.
        cash.findViewById(R.id.cb_fr_order_payment_result_ok).performClick();
        // Robolectric does not route a started activity's result back by itself. receiveResult
        // delivers the cash screen's result code and data to the main activity.
        shadowOf(session.main).receiveResult(next, shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
        // ISSUED is read from the server copy of order 302, which shows the sale was uploaded with
        // its order.
        AdminSession.until(() -> serverOrder(302).getOrderProcessingStatusId() == OrderProcessingStatus.ISSUED.getId());
        assertEquals(OrderProcessingStatus.ISSUED.getId(), serverOrder(302).getOrderProcessingStatusId());
    }

    @Test
    public void unpaidOrderAbortedOnItsDetailIsRejectedOnTheServer() {
        openRejectWithAReason("ORD-302");
        // For the unpaid order, the reject button rejects directly, and no other screen is
        // started.
        session.tap("bt_dg_order_refund");
        AdminSession.until(() -> serverOrder(302).getOrderProcessingStatusId() == OrderProcessingStatus.REJECTED.getId());
        assertEquals(OrderProcessingStatus.REJECTED.getId(), serverOrder(302).getOrderProcessingStatusId());
    }

    @Test
    public void prepaidOrderAbortedIsRefundedOnTheRefundScreen() throws Exception {
        openRejectWithAReason("ORD-301");
        session.tap("bt_dg_order_refund");
        // For the prepaid order, the reject button starts a refund activity, which started builds.
        Activity refund = started();
        refund.findViewById(R.id.btn_continue).performClick();
        AdminSession.until(() -> AdminSession.texts(refund.getWindow().getDecorView()).contains("ORD-301"));
        assertTrue(AdminSession.texts(refund.getWindow().getDecorView()).contains("₽1 900,00"));
        // The refund is the first document of the current day. Its amount equals the 1900 prepaid,
        // and mz_id holds the order id as text.
        Document doc = Documents.getDocumentsForCurrentDay().get(0);
        assertEquals(OperationType.prepaymentRefund, doc.getOperationType());
        assertEquals(1900.0, doc.getFormattedAmount(), 0.001);
        assertEquals("301", doc.getMz_id());
    }

    /** A double tap on the reject button of a prepaid order opens its refund screen once. */
    @Test
    public void prepaidOrderRejectedByADoubleTapOpensOneRefundScreen() throws Exception {
        openRejectWithAReason("ORD-301");
        View reject = session.view("bt_dg_order_refund");
        reject.performClick();
        Thread.sleep(100);
        reject.performClick();
        // Both taps come before the refund document is ready.
        Thread.sleep(500);
        // The long settle gives a second refund screen time to be started, if the second tap were
        // going to start one.
        AdminSession.settle(2000);
        // The first call takes one started activity. The second must find none, so exactly one
        // refund screen was started.
        assertTrue(shadowOf(session.main).getNextStartedActivity() != null);
        assertEquals(null, shadowOf(session.main).getNextStartedActivity());
    }

    /** The order's options, Reject order, and the reason typed in its dialog. */
    private void openRejectWithAReason(String order) {
        // Opens the order, its options menu and Reject order, then fills in the reason field. It
        // does not confirm, so each caller chooses the button to tap.
        session.tap(order);
        session.tap("options_button");
        session.tap(session.main.getString(R.string.order_reject));
        session.type("ti_dg_order_reason_refund", "Client left");
    }

    private OrdersHistoryFragment history() {
        // Returns the first OrdersHistoryFragment that still has a view, or null. A fragment whose
        // view is gone is skipped.
        for (Fragment f : session.main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersHistoryFragment && f.getView() != null) return (OrdersHistoryFragment) f;
        }
        return null;
    }

    private String historyTexts() {
        // Yields an empty string while no history fragment is showing, so the waits keep polling
        // instead of failing.
        return history() == null ? "" : AdminSession.texts(history().getView());
    }

    @Test
    public void historyListsTheRejectedOrderOfItsDateRangeAndSearchNarrowsIt() {
        // A rejected order leaves the active list and, stamped now, falls in the history's default range.
        OrdersRepository.getInstance().abortOrder(301, "Client left").blockingAwait(30, TimeUnit.SECONDS);
        // The abort above completes before the history screen opens, so the first history load
        // already sees order 301 as closed.
        session.main.showScreen(MainScreen.ORDERS_HISTORY);
        AdminSession.until(() -> historyTexts().contains("ORD-301"));
        assertTrue(session.screen(), historyTexts().contains("ORD-301"));
        // The search text 999 matches no order, so the list must switch to the no-orders message.
        history().onSearchTextSubmit("999");
        String none = session.main.getString(com.solrelor.register.R.string.no_orders_was);
        AdminSession.until(() -> historyTexts().contains(none));
        // Fails if ORD-301 is still listed or if the no-orders message is missing.
        assertFalse(historyTexts(), historyTexts().contains("ORD-301") || !historyTexts().contains(none));
    }

    /** Closed orders of another date range, fetched while no product update time is stored, leave the open orders stored. */
    @Test
    public void closedOrdersOfAnotherRangeKeepTheOpenOrders() {
        // A time of 0 milliseconds is the epoch, so the fetch below runs as if products had never
        // been updated.
        AccountStorage.getInstance().setLastProductsUpdateTime(new Date(0L));
        Date to = new Date();
        // The range runs from three days before now up to now.
        OrdersRepository.getInstance().loadClosedOrders(new Date(to.getTime() - TimeUnit.DAYS.toMillis(3)), to).blockingGet();
        boolean kept = false;
        // The active orders are read back from storage without a server update. The |= keeps kept
        // true once any of them is ORD-301.
        for (Order order : OrdersRepository.getInstance().loadActiveOrdersWithoutUpdates().blockingGet()) {
            kept |= "ORD-301".equals(order.getDocument_number());
        }
        assertTrue(kept);
    }
}
