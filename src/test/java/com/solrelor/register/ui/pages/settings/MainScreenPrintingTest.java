/*
 * Checks printing started from the main activity, with the fiscal printer configured into a
 * temporary folder. A paid receipt must reach the paper output file, the devices page's X report
 * button must start the print screen with the X report command, and the OFD page must show the
 * host stored by a loaded OFD settings job. mainScreen does the shared setup and binds the
 * PrinterService it creates to the application, keeping it in the service field. That lets the OFD
 * test queue a job on the same service the screen uses. Views are found by their shown text and
 * tapped as a finger would, with the main looper idled after each step.
 */
package com.solrelor.register.ui.pages.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.PrinterCommandType;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.PrintingServiceConnection;
import com.solrelor.register.service.PrinterServiceJobsTest;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/** Printing from the main screen: a paid receipt (job 51) and the fiscal printer's Settings pages (jobs 55, 59). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPrintingTest {
    /**
     * Set by mainScreen and null until a test calls it.
     */
    private PrinterService service;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The main screen of a logged-in admin, with the ATOL printer set up and the print service bound. */
    private Activity mainScreen() throws Exception {
        // The printer is configured before the activity is built, so the screen starts with it in
        // place.
        AtolPrinterPresenterTest.useAtol(folder);
        // An admin staff record is saved and made current, so the main activity opens for a
        // signed-in admin.
        Staff admin = new Staff(7L, "Anna", "anna", "", "", 0L, "", false, 1);
        admin.setSroles_id(Staffs.SROLES_ADMIN);
        Staffs.saveList(Collections.singletonList(admin));
        AccountStorage.getInstance().setStaffId(7L);
        // Registers the image loader's content provider under the app's authority, as an installed
        // app would have it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PrinterService.class).create().get();
        // Every bindService for PrinterService now receives this instance's binder, so the
        // activity and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), service.onBind(new Intent(app, PrinterService.class)));
        // The print service connection is a process-wide single instance: the one an earlier test's screen bound is dropped.
        PrintingServiceConnection.deleteInstance();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of main-looper time lets the activity's startup posts run.
        idle();
        return main;
    }

    @Test
    public void aPaidReceiptIsPrintedThroughThePrintScreen() throws Exception {
        MainActivity main = (MainActivity) mainScreen();
        // The printed text is read from the file named by the register.printer.out system
        // property. Without that property, new File throws NullPointerException.
        File paper = new File(System.getProperty("register.printer.out"));
        main.printReceipt(AtolPrinterPresenterTest.sale(601L, 100), false);
        // printReceipt only starts CommonPrintActivity. The test builds it from the recorded
        // intent so that the print job actually runs.
        Robolectric.buildActivity(CommonPrintActivity.class, nextStarted(CommonPrintActivity.class)).setup();
        String printed = "";
        // Polls up to 2000 times until TOTAL appears in the file. Each round runs 20 ms of looper
        // time and 20 ms of real sleep, about 40 s of real waiting at most, giving other threads
        // time to write.
        for (int i = 0; i < 2000 && !printed.contains("TOTAL"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            printed = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(printed, printed.contains("Tea") && printed.contains("CHANGE 20.00") && printed.contains("TOTAL 80.00"));
    }

    @Test
    public void xReportButtonOfTheDevicesPageOpensThePrintScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = mainScreen();
        tap(main, app.getString(R.string.settings));
        tap(main, app.getString(R.string.devices_settings));
        View xReport = main.findViewById(R.id.btnXReport);
        assertNotNull(xReport);
        xReport.performClick();
        idle();

        Intent started = nextStarted(CommonPrintActivity.class);
        // The default of -1 makes a missing command extra fail the comparison.
        assertEquals(PrinterCommandType.REPORT_X.getCode(), started.getIntExtra("ARG_PRINT_COMMAND_TYPE", -1));
    }

    /** Job 59: the OFD page shows the OFD server the device holds, as the queue loaded it. */
    @Test
    public void ofdPageShowsTheDevicesOfdServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = mainScreen();
        // The OFD settings are loaded through the same service before the page opens, so the page
        // reads what the job stored in PrinterStorage.
        PrinterServiceJobsTest.print(service, PrinterFabric.getLocalCommandFactory().loadOfdSettings());

        tap(main, app.getString(R.string.settings));
        tap(main, app.getString(R.string.ofd));
        // The expected host is read back from PrinterStorage rather than written as a literal, so
        // the test holds whatever host the device returned.
        assertNotNull(find(main.getWindow().getDecorView(), PrinterStorage.getInstance().getOfdSettings().getHost()));
    }

    /**
     * Drains the recorded started intents, skipping those for other activities, and returns the
     * first one for the given class; it fails if none is left. Skipped intents are consumed and
     * cannot be read again.
     */
    private static Intent nextStarted(Class<?> activity) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !activity.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        return started;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view showing the text, as a finger on it reaches its clickable parent. */
    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        // An invisible or gone view is skipped together with its whole subtree, so text on hidden
        // pages never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against the view's CharSequence, so styled text matches as well.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
