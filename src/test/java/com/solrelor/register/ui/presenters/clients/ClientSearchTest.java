/*
 * Checks the client list search through ClientListPresenter. Two loyal clients are saved, and a
 * view is attached that records the names of shown clients and empties its record on clearList.
 * The test then searches by a loyalty card number and afterwards clears the search, asking for a
 * page each time.
 */
package com.solrelor.register.ui.presenters.clients;

import static org.junit.Assert.assertEquals;

import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.viewimpl.ClientListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 45: the client list's search, as ClientListFragment drives its presenter. */
@RunWith(RobolectricTestRunner.class)
public class ClientSearchTest {

    @Test
    public void searchShowsOnlyTheClientsMatchingNamePhoneOrCard() {
        // Only the first client has a loyalty card, and neither phone number contains 7700001, so
        // the search matches one client.
        LoyalClients.saveList(Arrays.asList(
                new LoyalClient.Builder().id(1L).company_name("Anna Smirnova").phone("79001112233").card_loyalty("7700001").build(),
                new LoyalClient.Builder().id(2L).company_name("Boris Orlov").phone("79004445566").build()));
        List<String> shown = new ArrayList<>();
        ClientListPresenter presenter = new ClientListPresenter(null);
        presenter.attachView(new ClientListView() {
            // The second assertion lists each name once, so it holds only if clearList is called
            // before the unfiltered page is shown.
            @Override public void clearList() { shown.clear(); }
            @Override public void showClientPage(List<LoyalClient> clients, boolean showContacts, boolean reset) {
                for (LoyalClient c : clients) shown.add(c.getCompany_name());
            }
            @Override public void initListeners(CurrentPaymentDocument document) { }
            @Override public void showOneClient(LoyalClient client, CurrentPaymentDocument document) { }
        });

        // SIMPLE_MODE with the card number, followed by getNextPage, yields the filtered first
        // page.
        presenter.setSearchParams(SearchMode.SIMPLE_MODE, "7700001");
        presenter.getNextPage();
        assertEquals(Collections.singletonList("Anna Smirnova"), shown);

        presenter.clearSearchParams();
        presenter.getNextPage();
        assertEquals(Arrays.asList("Anna Smirnova", "Boris Orlov"), shown);
    }
}
