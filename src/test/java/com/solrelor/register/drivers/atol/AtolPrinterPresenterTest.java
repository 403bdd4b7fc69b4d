/*
 * Runs receipts, a prepayment, a Z report and the settings-screen connection through the ATOL
 * presenter's singleton, then reads what reached the paper file. The static helpers useAtol and
 * sale are also used by the driver and shift tests to set up the same staff, currency, measure,
 * device and sale data. Each presenter call receives a ReplayProcessor for its printing states,
 * and run drives the main looper until that processor completes or fails.
 */
package com.solrelor.register.drivers.atol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Measure;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.R;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.PrintingServiceConnection;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.ui.pages.print.CommonPrintActivity;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.ui.pages.AdminSession;
import com.privevex.common.util.Util;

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
import java.time.Duration;
import java.util.Collections;

import io.reactivex.processors.ReplayProcessor;

/**
 * Receipts and the Z report through the ATOL presenter the app uses (ATOL 10 driver), read back
 * from the device stand-in's paper.
 */
@RunWith(RobolectricTestRunner.class)
public class AtolPrinterPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * All tests in this class append to this one file, so a test that needs only its own output
     * has to slice off what was already there.
     */
    private File paper;
    private AtolPrinterPresenter presenter;

    @Before
    public void setUp() throws Exception {
        paper = useAtol(folder);
        // getInstance yields the presenter singleton, bound to the application context.
        presenter = AtolPrinterPresenter.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The paper file, the logged-in staff, currency and measure as login and sync store them, and
     * the ATOL device as its settings screen saves it.
     */
    public static File useAtol(TemporaryFolder folder) throws Exception {
        // Sets a system property to the file's path so the printed output is written there, and
        // tests then read it back as text.
        File paper = folder.newFile("paper.txt");
        System.setProperty("register.printer.out", paper.getPath());
        Util.init(RuntimeEnvironment.getApplication());
        // Currency 643 becomes the national currency, and sale() uses it for both the document and
        // its line.
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 0L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        // Staff 7 is stored and then set as the current staff, matching the username sale() writes
        // on its documents.
        Staffs.saveList(Collections.singletonList(new Staff(7L, "Anna", "anna", "", "", 0L, "", false, 1)));
        AccountStorage.getInstance().setStaffId(7L);
        // Measure 1 is the measureId that each line built by sale() points to.
        Measures.saveList(Collections.singletonList(new Measure(1L, "pcs", "pieces", 0, "", "", 0, "pcs", "pcs")));
        // Paired over Bluetooth: a USB printer would wait for the host's USB device on the print screen.
        PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.ATOL, "00:11:22:33:44:55", "ATOL 30F", "00106700000010", "9999078900001234");
        return paper;
    }

    @Test
    public void aPaidReceiptReachesTheDeviceWithItsPositionsTotalAndPayment() throws Exception {
        Document sale = sale(300L, 100);

        // A ReplayProcessor keeps every state, so run can later check whether it completed or
        // failed even though it checks after the events happened.
        run(presenter.printBuy(new ReceiptOperationData(sale, false, false), ReplayProcessor.create()));

        String printed = printed();
        assertTrue(printed, printed.contains("Tea\n  2.000 x 40.00 = 80.00"));
        // Deposit 100 against an 80.00 total: the full 100.00 is recorded as payment and 100 − 80
        // = 20.00 is returned as change.
        assertTrue(printed, printed.contains("PAYMENT 0: 100.00"));
        assertTrue(printed, printed.contains("CHANGE 20.00"));
        assertTrue(printed, printed.contains("TOTAL 80.00"));
    }

    /** Jobs 24, 33: a prepayment is fiscalized at its lines' prepayment prices (PrepaymentHelper's split) and paid by the prepaid sum. */
    @Test
    public void aPrepaymentReceiptRegistersAndPaysThePrepaidSum() throws Exception {
        Document prepayment = sale(303L, 30);
        // sale() has already saved the document as a payment, so the operation, payment property
        // and prepaid amount are changed and then saved again.
        prepayment.setOperation_id_local(OperationType.prepayment.getLocalId());
        prepayment.setPayment_property_type(PaymentProperty.PREPAYMENT.getCode());
        prepayment.setPrepayment_amount(30);
        prepayment.insertOrReplace();
        // Gets the single line that sale(303, …) saved.
        Transaction tea = Transactions.getByDocumentHash(303L).get(0);
        // Per-unit prepayment price 15 over a count of 2 gives 30, the same as the prepaid amount
        // and the deposit.
        tea.setPrepayment_price(15);
        tea.insertOrReplace();

        run(presenter.printBuy(new ReceiptOperationData(prepayment, false, false), ReplayProcessor.create()));

        String printed = printed();
        assertTrue(printed, printed.contains("Tea\n  2.000 x 15.00 = 30.00") && printed.contains("PAYMENT 0: 30.00\nTOTAL 30.00"));
    }

    /** The register's OFD, as the device was registered with it, gives the receipt its check address. */
    @Test
    public void aReceiptShowsTheCheckAddressOfTheOfdTheDeviceSendsTo() throws Exception {
        // A separate driver handle writes the device settings before the receipt, so the presenter
        // reads the OFD settings that are already stored on the device.
        ru.atol.drivers10.fptr.Fptr device = new ru.atol.drivers10.fptr.Fptr(RuntimeEnvironment.getApplication());
        device.open();
        device.setParam(65650, 273L);
        device.setParam(65651, "1-ofd.ru");
        device.writeDeviceSetting();

        run(presenter.printBuy(new ReceiptOperationData(sale(304L, 80), false, false), ReplayProcessor.create()));

        String printed = printed();
        assertTrue(printed, printed.contains("consumer.1-ofd.ru"));
    }

    @Test
    public void aZReportClosesTheShiftAndTheNextReceiptOpensANewOne() throws Exception {
        // The first receipt opens a shift, giving the Z report a shift to close.
        run(presenter.printBuy(new ReceiptOperationData(sale(301L, 80), false, false), ReplayProcessor.create()));
        String before = printed();

        OperationParams closing = new OperationParams(false);
        // No payout is done, so the output between the receipt and the Z report contains no cash
        // withdrawal.
        closing.setDoPayout(false);
        run(presenter.closeSession(closing, ReplayProcessor.create()));
        run(presenter.printBuy(new ReceiptOperationData(sale(302L, 80), false, false), ReplayProcessor.create()));

        // The substring leaves out the first receipt, so the assertions below look only at the Z
        // report and the second receipt.
        String after = printed().substring(before.length());
        int zReport = after.indexOf("Z REPORT");
        int opened = after.indexOf("SHIFT OPENED");
        // indexOf returns −1 when a marker is missing, so each comparison fails unless the markers
        // exist in the order Z report, shift closed, shift opened, sale receipt.
        assertTrue(after, zReport >= 0 && after.indexOf("SHIFT CLOSED") > zReport);
        assertTrue(after, opened > zReport && after.indexOf("RECEIPT SALE") > opened);
    }

    /**
     * Job 54: Devices › Connect › ATOL: the settings' device row opens the Bluetooth search, the paired
     * printer picked there and Save connect the register at its address.
     */
    @Test
    public void theAtolSettingsConnectToThePrinterPickedInTheBluetoothSearch() throws Exception {
        // Starts with no printer configured, so reaching ATOL at the end can only come from the
        // screen's Save.
        PrinterFabric.removeCurrentPrinterSettings();
        Application app = RuntimeEnvironment.getApplication();
        // On current Android versions the Bluetooth search needs these two runtime permissions;
        // without them no devices are listed.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        AdminSession.pairBluetooth("00:11:22:33:44:56", "Receipt printer");
        // The print screen as the Devices page's Connect opens it, with the printer service bound.
        PrinterService service = Robolectric.buildService(PrinterService.class).create().get();
        // Connects the service's binder to its component, so binding PrinterService from the
        // screen gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), service.onBind(new Intent(app, PrinterService.class)));
        // The existing connection singleton is dropped and created again so that it binds to the
        // service set up just above.
        PrintingServiceConnection.deleteInstance();
        PrintingServiceConnection.initInstance(app);
        // The screen receives the connection command's parameters and type through its intent
        // extras, as the Devices page supplies them.
        PrinterCommand<?> connection = PrinterFabric.getLocalCommandFactory().connection(DeviceModel.ATOL);
        Activity screen = Robolectric.buildActivity(CommonPrintActivity.class, new Intent(app, CommonPrintActivity.class)
                .putExtra("ARG_PRINT_COMMAND_PARAMS", connection.getOperationParamsAsString())
                .putExtra("ARG_PRINT_COMMAND_TYPE", connection.getPrintCommandType().getCode())).setup().get();

        // Model, port (Bluetooth), then the device row; in the search the paired printer under its header.
        row(screen, R.id.recycler_view, 2).performClick();
        row(screen, R.id.listDevices, 1).performClick();
        // Gives the main looper one simulated second so the picked device can update the settings
        // before Save is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btnSave).performClick();
        // Save runs asynchronously, so the loop advances the main looper and real time in 20 ms
        // steps until a model is configured, for at most 2000 rounds.
        for (int i = 0; i < 2000 && PrinterFabric.getDeviceModelIfConfigured() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(DeviceModel.ATOL, PrinterFabric.getDeviceModelIfConfigured());
        assertEquals("00:11:22:33:44:56", PrinterStorage.getInstance().getAddress());
    }

    /** The row at position in the list with that id, once the screen shows it. */
    private static View row(Activity screen, int list, int position) throws Exception {
        // The list may not exist yet, or not have laid out the row yet; until it has,
        // findViewHolderForAdapterPosition returns null, so the loop polls for up to 500 rounds of
        // 20 ms.
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 500 && holder == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            RecyclerView rows = screen.findViewById(list);
            holder = rows == null ? null : rows.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    private String printed() throws Exception {
        return new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
    }

    /** Waits for the printing states to end, running the main looper the presenter observes on. */
    private static void run(org.reactivestreams.Subscriber<PrintingState> subscriber) throws Exception {
        // The cast requires the presenter call to return a ReplayProcessor; every caller here
        // passes one in.
        ReplayProcessor<PrintingState> states = (ReplayProcessor<PrintingState>) subscriber;
        long end = System.currentTimeMillis() + 20000;
        // Stops at completion, at an error, or after 20 seconds; on a timeout the hasComplete
        // assertion below fails the test.
        while (!states.hasComplete() && !states.hasThrowable() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // An error is checked first so that the failure shows the job's exception and not only a
        // missing completion.
        assertEquals(null, states.getThrowable());
        assertTrue(states.hasComplete());
    }

    /**
     * Saves a paid sale with one line: 2 units at 40.00 each, which is 80.00. The hash serves as
     * the document number, the line id and the line's document link, so a second call with the
     * same hash replaces the earlier records through insertOrReplace and the line save. The
     * deposit is the amount tendered, for example 100 → 20.00 change.
     */
    public static Document sale(long hash, double deposit) {
        Document document = new Document.Builder()
                .document_hash(hash)
                .document_number(String.valueOf(hash))
                .document_date_time("2026-12-16 10:15:00")
                .operation_id_local(OperationType.payment.getLocalId())
                .payType(0)
                .deposit(deposit)
                .timestamp(0L)
                .currency_id(643L)
                .payment_status(PaymentStatus.SUCCESS.getCode())
                .username("Anna")
                .user_personal_id("")
                .source_id("KASSA")
                .server_payment_place("")
                .add_detail_name("")
                .add_detail_value("")
                .taxation(1)
                .build();
        document.insertOrReplace();
        Transactions.saveList(Collections.singletonList(new Transaction.Builder()
                .id(hash)
                .document_hash(hash)
                .document_number(String.valueOf(hash))
                .document_date_time("")
                .container("c-tea")
                .product_id(3L)
                .product_name("Tea")
                .count(2)
                .initialPrice(40)
                .price(40)
                .measureId(1L)
                .currency_id(643L)
                .product_type("goods")
                .marking_raw("")
                .build()));
        return document;
    }
}
