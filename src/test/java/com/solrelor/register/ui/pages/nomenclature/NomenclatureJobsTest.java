package com.solrelor.register.ui.pages.nomenclature;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.ui.pages.AdminSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nomenclature (47) from the admin's tile: its one page lists the stand-in's services, not its goods. */
@RunWith(RobolectricTestRunner.class)
public class NomenclatureJobsTest {
    private AdminSession session;

    @Before
    public void start() throws Exception {
        session = new AdminSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void productListShowsTheServices() {
        session.main.showScreen(MainScreen.NOMENCLATURE);
        AdminSession.until(() -> session.screen().contains("Coffee machine cleaning"));
        assertTrue(session.screen(), session.screen().contains("SRV-CLEAN"));
        assertFalse(session.screen(), session.screen().contains("Coffee beans 1 kg"));
    }
}
