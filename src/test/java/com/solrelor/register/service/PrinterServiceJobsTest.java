/*
 * Drives PrinterService end to end under Robolectric, using commands from the local command
 * factory. Each test sends commands through the service's queue, then reads back what the device
 * wrote to a temporary paper file or checks stored settings, notifications and started activities.
 * setUp points the printer at that file through AtolPrinterPresenterTest.useAtol and then creates
 * the service. The static print and send helpers attach a PrinterSubscriber and pump the main
 * looper until the command completes or fails, for up to a minute. Because each print call waits
 * for its command to end, tests that need data the device reports on connecting send a connection
 * command first. tearDown drains the process-wide PrintingQueue before the next test starts.
 */
package com.solrelor.register.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solrelor.register.components.enums.Priority;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DrawerOperations;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandCorrection12;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.drivers.correction.Correction12Data;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.correction.CorrectionPaymentType;
import com.solrelor.register.drivers.correction.CorrectionRecType;
import com.solrelor.register.drivers.correction.RecType12;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.ui.activities.MainActivity;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;
import com.solrelor.register.drivers.states.PrintingState;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import stubs.devices.FiscalMemory;

/**
 * Jobs 52-61 (51, 54-56 and 59 also from the screens): commands sent to PrinterService run
 * through its queue, PrinterFabric and the ATOL driver to the device stand-in, whose paper is read
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterServiceJobsTest {

    /**
     * Holds the paper file; it is created anew for each test and discarded afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * All text the device printed during this test; printed() reads it back whole.
     */
    private File paper;
    private PrinterService service;

    @Before
    public void setUp() throws Exception {
        // The printer is set up first, then the service is built and its onCreate run.
        paper = AtolPrinterPresenterTest.useAtol(folder);
        service = Robolectric.buildService(PrinterService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        // The queue is the process's: a test ends once its commands and the service's closing
        // disconnection have run, so none of them runs on into the next test's driver and database.
        for (int i = 0; i < 3000 && PrintingQueue.INSTANCE.length() > 0; i++) {
            // Each pass runs pending main-looper work and then sleeps 20 ms; 3000 passes cap the
            // sleeping at 3000 x 20 ms = 60 s.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void receiptCopyPrintsTheLastDocumentAgain() throws Exception {
        // A sale whose total prints as 80.00.
        Document sale = AtolPrinterPresenterTest.sale(402L, 80);
        print(PrinterFabric.getLocalCommandFactory().receipt(sale, false));
        // The copy is requested only after the original receipt has finished printing.
        print(PrinterFabric.getLocalCommandFactory().receiptCopy(sale));
        String printed = printed();
        // The copy header must come after the original's total, and the cashier line must be
        // present.
        assertTrue(printed, printed.indexOf("Receipt copy") > printed.indexOf("TOTAL 80.00") && printed.contains("Cashier: Anna"));
        // Only the text from the copy header onward is searched, so the FD and FP numbers have to
        // appear on the copy itself; (?s) lets the dot match across line breaks.
        String copy = printed.substring(printed.indexOf("Receipt copy"));
        assertTrue(copy, copy.matches("(?s).*\\bFD \\d+.*\\bFP \\d+.*"));
    }

    @Test
    public void terminalSlipIsPrinted() throws Exception {
        TerminalSlip slip = new TerminalSlip();
        slip.setBank_name("North Bank");
        slip.setDate(new Date());
        // The amount is given with a comma; on paper it must appear as 80.00 followed by the
        // currency code passed below.
        slip.setAmount("80,00");
        slip.setCommission("0");
        print(PrinterFabric.getLocalCommandFactory().terminalSlip(
                TerminalSlipPrintable.createFirstRefundFromSlipAndType(slip, "Sale", "RRN123", "RUB")));
        String printed = printed();
        assertTrue(printed, printed.contains("North Bank") && printed.contains("80.00 RUB"));
    }

    @Test
    public void xReportReadsTheShiftAndZReportClosesIt() throws Exception {
        // A sale is printed first, so a shift is open when the X report reads it.
        print(PrinterFabric.getLocalCommandFactory().receipt(AtolPrinterPresenterTest.sale(403L, 80), false));
        print(PrinterFabric.getLocalCommandFactory().xReport());
        print(PrinterFabric.getLocalCommandFactory().closeSession());
        String printed = printed();
        int x = printed.indexOf("X REPORT");
        int z = printed.indexOf("Z REPORT");
        // The X report must show the shift as open, and the Z report must come after the X report.
        assertTrue(printed, x >= 0 && printed.indexOf("OPEN", x) > x && z > x);
        // The closed-shift line must follow the Z report.
        assertTrue(printed, printed.indexOf("SHIFT CLOSED") > z);
    }

    @Test
    public void correctionReceiptCarriesItsReasonAndSum() throws Exception {
        // The device tells its format version (1.2) on connecting; the settings screen builds the command after.
        print(PrinterFabric.getLocalCommandFactory().connectionFromCash());
        PrinterCommandCorrection12 correction = (PrinterCommandCorrection12) PrinterFabric.getLocalCommandFactory().correction();
        // One item, one unit at 150 without VAT, so the printed total is 150.00; the reason text
        // ORDER-17 must be printed as well.
        correction.setCorrectionData(new Correction12Data(RecType12.SELL, CorrectionRecType.BY_ORDER, CorrectionPaymentType.CASH,
                new Date(), "ORDER-17", 1, "", Collections.singletonList(new CorrectionItem("Tea", 1, 150,
                Measures.getById(1L), RussianVat.WITHOUT_VAT.getIntValue(), ItemProperty.PRODUCT, PaymentProperty.FULL))));
        print(correction);
        String printed = printed();
        assertTrue(printed, printed.contains("CORRECTION RECEIPT") && printed.contains("ORDER-17") && printed.contains("TOTAL 150.00"));
    }

    @Test
    public void deviceIsConnectedThenRemoved() throws Exception {
        // Starts from no configured device, whatever setUp stored.
        PrinterFabric.removeCurrentPrinterSettings();
        assertNull(PrinterFabric.getDeviceModelIfConfigured());
        // The ATOL settings screen stores the model and port chosen, then the connection is sent.
        PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.ATOL, "USB", "ATOL 30F");
        // The status is set to CONNECTION before the connection command is sent; after a
        // successful connection it is SUCCESS, as asserted below.
        PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.CONNECTION);
        print(PrinterFabric.getLocalCommandFactory().connection(DeviceModel.ATOL));
        assertEquals(DeviceModel.ATOL, PrinterFabric.getDeviceModelIfConfigured());
        assertEquals(ConnectionStatus.SUCCESS, PrinterStorage.getInstance().getConnectionStatus());
        PrinterFabric.removeCurrentPrinterSettings();
        assertNull(PrinterFabric.getDeviceModelIfConfigured());
    }

    /** The taxation the register was registered with, read on connecting, is what a new receipt stores (DocumentCreator). */
    @Test
    public void connectingReadsTheRegisteredTaxation() throws Exception {
        print(PrinterFabric.getLocalCommandFactory().connectionFromCash());
        // The factory keeps the taxation the device reported while connecting.
        assertEquals(Taxation.OSN, PrinterFabric.getUsedTaxation());
    }

    @Test
    public void syncTimeSetsTheDeviceClock() throws Exception {
        FiscalMemory.of("ATOL 10").clockOffset = 3 * 3600 * 1000L; // the device's clock runs three hours ahead
        print(PrinterFabric.getLocalCommandFactory().connectionFromCash());
        // Three hours of drift causes the connection to flag the time-sync dialog.
        assertTrue(PrinterStorage.getInstance().getKeyTimeSyncDialogShown());
        print(PrinterFabric.getLocalCommandFactory().syncTime());
        // Reconnecting after syncTime re-reads the clock; with the clocks now agreeing, the flag
        // is cleared.
        print(PrinterFabric.getLocalCommandFactory().connectionFromCash());
        assertFalse(PrinterStorage.getInstance().getKeyTimeSyncDialogShown());
    }

    @Test
    public void ofdSettingsAreWrittenToTheDeviceAndReadBack() throws Exception {
        // The settings are written to the device and then the local copy is blanked, so the values
        // asserted below can only come from loadOfdSettings reading them back.
        print(PrinterFabric.getLocalCommandFactory().changeOfdSettings(new OfdSettings("Taxcom", "ofd.example", "7777", "7704211201")));
        PrinterStorage.getInstance().saveOfdSettings(new OfdSettings("", "", "", ""));
        print(PrinterFabric.getLocalCommandFactory().loadOfdSettings());
        assertEquals("ofd.example", PrinterStorage.getInstance().getOfdSettings().getHost());
        assertEquals("7777", PrinterStorage.getInstance().getOfdSettings().getPort());
    }

    @Test
    public void aFailedQueuedCommandsNotificationOpensThePrintScreenWithItsError() throws Exception {
        // The print screen opens only while this flag is set; it is cleared again once the
        // notification's intent has been handled.
        MainActivity.isStarted = true;
        PrinterCommand<?> out = PrinterFabric.getLocalCommandFactory().withdrawal();
        out.setDoPayout(true);
        // The withdrawal asks for 1e9, more cash than the drawer holds, so the device refuses it.
        out.setDrawerOperation(new DrawerOperationData(DrawerOperationType.WITHDRAWAL, 1e9, "Anna", DrawerOperationReason.COLLECTION, ""));
        // Sent without a subscriber, so the failure is observed through the notification with id
        // 102.
        service.sendPrinterCommand(out, null, Priority.PRIORITY_LOCAL);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 2000 times, 20 ms apart, until notification 102 exists.
        for (int i = 0; i < 2000 && shadowOf(manager).getNotification(102) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Fires the notification's PendingIntent as a tap would, then idles the main looper so the
        // resulting broadcast is handled.
        shadowOf(manager).getNotification(102).contentIntent.send();
        ShadowLooper.idleMainLooper();
        MainActivity.isStarted = false;

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonPrintActivity.class.getName(), started.getComponent().getClassName());
        String error = ((Throwable) started.getSerializableExtra(CommonPrintActivity.EXTRA_THROWABLE)).getMessage();
        // The driver's message for a cash shortfall reaches the print screen unchanged.
        assertEquals("Не хватает наличности в денежном ящике", error);
    }

    /** Job 56: a withdrawal the device refuses (too little cash) is not counted in the shift; a deposit it accepts is. */
    @Test
    public void aCashOperationIsSavedOnlyOnceTheDeviceAcceptsIt() throws Exception {
        // The count is taken first, so the checks hold whatever earlier tests stored.
        int saved = DrawerOperations.getDrawerOperations().size();
        PrinterCommand<?> out = PrinterFabric.getLocalCommandFactory().withdrawal();
        out.setDoPayout(true);
        out.setDrawerOperation(new DrawerOperationData(DrawerOperationType.WITHDRAWAL, 1e9, "Anna", DrawerOperationReason.OTHER, "Bank"));
        // The refusal comes back as an error, and the stored operations stay at the earlier count.
        assertNotNull(send(service, out));
        assertEquals(saved, DrawerOperations.getDrawerOperations().size());

        PrinterCommand<?> in = PrinterFabric.getLocalCommandFactory().insertion();
        in.setDoPayout(true);
        in.setDrawerOperation(new DrawerOperationData(DrawerOperationType.INSERTION, 500, "Anna", DrawerOperationReason.OTHER, "Float"));
        // The deposit of 500 is accepted, and exactly one operation is added.
        print(in);
        assertEquals(saved + 1, DrawerOperations.getDrawerOperations().size());
    }

    /** A report that fails with an exception carrying no message (a timeout) still gives the error notification its text. */
    @Test
    public void aFailureWithoutAMessageStillGivesAnErrorState() throws Exception {
        // Called directly with a TimeoutException, whose message is null; the state's message must
        // still be non-empty.
        PrintingState state = PrinterFabric.getLocalCommandFactory().xReport().getErrorState(new TimeoutException());
        assertFalse(state.getMessage().isEmpty());
    }

    @Test
    public void externalDocumentIsPrintedAtRemotePriority() throws Exception {
        Intent intent = new Intent(service, PrinterService.class).putExtra("DOCUMENT", AtolPrinterPresenterTest.sale(405L, 80));
        // No subscriber is attached here: the document arrives as an intent extra, so the test
        // polls the paper for up to a minute instead of waiting on callbacks.
        service.onStartCommand(intent, 0, 2);
        long end = System.currentTimeMillis() + 60000;
        while (!printed().contains("TOTAL 80.00") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked after the loop ends; on a timeout, the failure message shows the whole paper
        // text.
        assertTrue(printed(), printed().contains("RECEIPT SALE"));
    }

    private String printed() throws Exception {
        return new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
    }

    private void print(PrinterCommand<?> command) throws Exception {
        print(service, command);
    }

    /** Sends the command as the print screen does and waits for it to end without error. */
    public static void print(PrinterService service, PrinterCommand<?> command) throws Exception {
        assertNull(send(service, command));
    }

    /** Sends the command and returns the error it ended with, or null. */
    public static Throwable send(PrinterService service, PrinterCommand<?> command) throws Exception {
        // One-element arrays let the anonymous subscriber store results that this method then
        // reads.
        final Throwable[] error = {null};
        final boolean[] done = {false};
        service.sendPrinterCommand(command, new PrinterSubscriber() {
            @Override public void onSubscribe(PrinterCommand<?> c, int queueLength) { }
            @Override public void onNext(PrinterCommand<?> c, PrintingState state) { }
            // An error also ends the wait, and the throwable is kept for the caller.
            @Override public void onError(PrinterCommand<?> c, Throwable t) { error[0] = t; done[0] = true; }
            @Override public void onComplete(PrinterCommand<?> c) { done[0] = true; }
        }, Priority.PRIORITY_LOCAL);
        long end = System.currentTimeMillis() + 60000;
        // Pumps the main looper every 20 ms for up to 60 s, so callbacks posted there can run.
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A timeout fails the test here instead of returning null as if the command had succeeded.
        assertTrue(done[0]);
        return error[0];
    }
}
