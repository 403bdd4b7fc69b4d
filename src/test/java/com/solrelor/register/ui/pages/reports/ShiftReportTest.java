/*
 * Drives the reports screen through one shift's life in an AdminSession, whose setup hook installs
 * the fiscal printer into a temporary folder. A sale printed through a PrinterService gives shift
 * 1 its sales, which the test reads on the second tab. It then closes the shift through the print
 * activity that the close button starts, and waits for the server's shift list to show it closed.
 * Finally it picks the day's second shift from the shift history and sees it closed with no sales.
 * Each step waits on the rendered screen text, so every later step relies on the earlier ones
 * having settled.
 */
package com.solrelor.register.ui.pages.reports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.objects.fiscal.ShiftTO;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.network.requests.fiscal.GetShiftsRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.service.PrinterServiceJobsTest;
import com.solrelor.register.ui.pages.AdminSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The shift report (64) with an ATOL register set up: the fiscal stand-in's shift, opened by a
 * printed cash sale, then closed from the report (its Z report through the print screen); the
 * day's next shift then chosen on ShiftChooseDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftReportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdminSession session;

    @Before
    public void start() throws Exception {
        // useAtol's checked exception is rethrown unchecked from the hook, so a failed printer
        // setup fails the test setup.
        session = new AdminSession(BackendServer.SEED, () -> {
            try {
                AtolPrinterPresenterTest.useAtol(folder);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @After
    public void stop() {
        session.stop();
    }

    /**
     * Fetches the server's shift list synchronously, taking its first emission. Returns true only
     * if the shift with this number has a close timestamp above zero; an open or absent shift
     * gives false.
     */
    private boolean serverShiftClosed(long number) {
        for (ShiftTO shift : new GetShiftsRequest().getObservable().blockingFirst().getCollection()) {
            if (shift.getNumber() == number && shift.getCloseTimestamp() > 0) return true;
        }
        return false;
    }

    @Test
    public void shiftReportShowsTheShiftsSalesAndItsClose() throws Exception {
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        // The sale is printed straight through a freshly created service before the reports screen
        // is opened, so the report has 80 of sales to show as R80,00.
        PrinterServiceJobsTest.print(printer, PrinterFabric.getLocalCommandFactory().receipt(AtolPrinterPresenterTest.sale(403L, 80), false));
        session.main.showScreen(MainScreen.REPORTS);
        AdminSession.until(() -> session.screen().contains("Close shift"));
        ((TabLayout) session.view("tabs")).getTabAt(1).select();
        AdminSession.until(() -> session.screen().contains("Shift 1 open"));
        assertTrue(session.screen(), session.screen().contains("Sales|R80,00"));

        session.tap("close_shift_bottom_button");
        // The close button starts an activity instead of printing in place. Robolectric only
        // records the intent, so the test builds that activity itself from the intent's component
        // class.
        Intent z = shadowOf(session.main).getNextStartedActivity();
        Activity print = Robolectric.buildActivity(Class.forName(z.getComponent().getClassName()).asSubclass(Activity.class), z).setup().get();
        // The report is checked only after the print activity has finished itself.
        AdminSession.until(print::isFinishing);
        AdminSession.until(() -> session.screen().contains("Shift 1 closed"));
        assertTrue(session.screen(), session.screen().contains("Shift 1 closed") && session.screen().contains("Sales|R80,00"));
        // The closed shift is uploaded to the backend (v1_cash?action=shift).
        AdminSession.until(() -> serverShiftClosed(1));
        assertTrue(serverShiftClosed(1));

        // The day's shifts, the closed one and the next, not yet open: the date picked asks which.
        for (Fragment f : session.main.getSupportFragmentManager().getFragments()) {
            // Fires the shift history menu item, as a tap on the toolbar menu would, on each
            // ReportsPagerFragment attached to the main activity.
            if (f instanceof ReportsPagerFragment) ((Toolbar) f.requireView().findViewById(com.esafirm.rximagepicker.R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_shift_history, 0);
        }
        // A fixed half second lets the date dialog appear. The taps then confirm the date, pick #2
        // from the shift chooser and save.
        AdminSession.settle(500);
        session.tap("OK");
        session.tap("#2");
        session.tap("save");
        // Shift 2 has had no sale, so its line shows R0,00.
        AdminSession.until(() -> session.screen().contains("Shift 2 closed|R0,00"));
        assertTrue(session.screen(), session.screen().contains("Shift 2 closed|R0,00"));
    }
}
