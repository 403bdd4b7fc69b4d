/*
 * Drives the clients screen of an admin session whose backend already holds the client Anna
 * Smirnova. Before each test it shows the CLIENTS screen and waits for that name to render, and
 * after each test it stops the session. One test opens the client's card; the other fills in and
 * saves the add form, then checks the list and the server.
 */
package com.solrelor.register.ui.pages.clients;

import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.objects.clients.LoyalClientTO;
import com.solrelor.register.components.repositories.ClientsRepository;
import com.solrelor.register.ui.pages.AdminSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clients jobs (45, 46) from the Clients tile against the backend stand-in's client Anna Smirnova. */
@RunWith(RobolectricTestRunner.class)
public class ClientsJobsTest {
    private AdminSession session;

    @Before
    public void start() throws Exception {
        session = new AdminSession();
        session.main.showScreen(MainScreen.CLIENTS);
        // Waiting for the name means the list has loaded before any test taps or reads it.
        AdminSession.until(() -> session.screen().contains("Anna Smirnova"));
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void clientTappedInTheListShowsTheirCard() {
        session.tap("Anna Smirnova");
        assertTrue(session.screen(), session.screen().contains("7700001"));
    }

    @Test
    public void clientAddedShowsInTheListAndOnTheServer() {
        session.tap("button_add");
        session.type("name_input", "Petr Ivanov");
        session.type("phone_input_profile", "79005550000");
        session.type("card_loyal_input", "7700009");
        // No birthday: the field is left empty.
        session.tap("button_save");
        AdminSession.until(() -> session.screen().contains("Petr Ivanov"));
        assertTrue(session.screen(), session.screen().contains("Petr Ivanov"));
        boolean stored = false;
        // Downloads the clients with argument 0 and blocks for the first result. `stored` turns
        // true if any client carries card 7700009, which proves the save reached the server and
        // not only the list on screen.
        for (LoyalClientTO to : ClientsRepository.createDownloadObservable(0).blockingFirst().getData().getCollection()) {
            stored |= "7700009".equals(to.getCard_loyalty());
        }
        assertTrue(stored);
    }
}
