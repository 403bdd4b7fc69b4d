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

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The orders jobs (39-44) from the Orders card against the backend stand-in's open order ORD-301. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
    private AdminSession session;

    @Before
    public void start() throws Exception {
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
        for (ListOrderTO to : new OrdersNetworkDataSource(AccountStorage.getInstance(), NetworkManager.getInstance()).syncOrders(0).blockingGet()) {
            if (to.getId() == 301) return to;
        }
        return null;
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
        AdminSession.until(() -> "7 River St, Moscow".equals(serverOrder().getDeliveryAddress()));
        assertEquals("7 River St, Moscow", serverOrder().getDeliveryAddress());
    }

    private OrdersHistoryFragment history() {
        for (Fragment f : session.main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersHistoryFragment && f.getView() != null) return (OrdersHistoryFragment) f;
        }
        return null;
    }

    private String historyTexts() {
        return history() == null ? "" : AdminSession.texts(history().getView());
    }

    @Test
    public void historyListsTheRejectedOrderOfItsDateRangeAndSearchNarrowsIt() {
        // A rejected order leaves the active list and, stamped now, falls in the history's default range.
        OrdersRepository.getInstance().abortOrder(301, "Client left").blockingAwait(30, TimeUnit.SECONDS);
        session.main.showScreen(MainScreen.ORDERS_HISTORY);
        AdminSession.until(() -> historyTexts().contains("ORD-301"));
        assertTrue(session.screen(), historyTexts().contains("ORD-301"));
        history().onSearchTextSubmit("999");
        String none = session.main.getString(com.solrelor.register.R.string.no_orders_was);
        AdminSession.until(() -> historyTexts().contains(none));
        assertFalse(historyTexts(), historyTexts().contains("ORD-301") || !historyTexts().contains(none));
    }
}
