package com.solrelor.register.ui.pages.print;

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

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.PrintingServiceConnection;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.ui.views.input.TextInput;
import com.solrelor.register.ui.pages.AdminSession;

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

/** The print screen's forms (jobs 54 and 56) reach the device through the print queue. */
@RunWith(RobolectricTestRunner.class)
public class CommonPrintActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The print screen for the command, as ActivityNavigator.showPrinting opens it from the main screen. */
    private static Activity open(PrinterCommand<?> command) {
        // Android hands bindService the running service's binder; Robolectric a null one unless given it.
        Application app = RuntimeEnvironment.getApplication();
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        // The main screen, which opens the print screen, binds the service first (the connection is
        // a process-wide single instance: the one an earlier test's screen bound is dropped).
        PrintingServiceConnection.deleteInstance();
        PrintingServiceConnection.initInstance(app);
        Intent intent = new Intent(app, CommonPrintActivity.class)
                .putExtra("ARG_PRINT_COMMAND_PARAMS", command.getOperationParamsAsString())
                .putExtra("ARG_PRINT_COMMAND_TYPE", command.getPrintCommandType().getCode());
        Activity screen = Robolectric.buildActivity(CommonPrintActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Job 54: Devices › Connect › Qunsuo searches Bluetooth; the paired printer tapped there is set up. */
    @Test
    public void connectingSetsUpThePrinterChosenInTheBluetoothSearch() throws Exception {
        AtolPrinterPresenterTest.useAtol(folder);
        PrinterFabric.removeCurrentPrinterSettings();
        // The user allowed Bluetooth and paired the printer in the system settings.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        AdminSession.pairBluetooth("00:11:22:33:44:56", "QS printer");

        Activity screen = open(PrinterFabric.getLocalCommandFactory().connection(DeviceModel.QUNSUO));
        View row = screen.findViewById(R.id.listDevices);
        View name = ((RecyclerView) row).findViewHolderForAdapterPosition(1).itemView;
        name.performClick();
        for (int i = 0; i < 2000 && PrinterFabric.getDeviceModelIfConfigured() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(DeviceModel.QUNSUO, PrinterFabric.getDeviceModelIfConfigured());
        assertEquals("00:11:22:33:44:56", PrinterStorage.getInstance().getAddress());
    }

    /** An ATOL on USB with no device attached: the X report's print screen, turned while it shows the error, is recreated. */
    @Test
    public void theUsbPrinterNotFoundLeavesAPrintScreenThatCanBeRecreated() throws Exception {
        AtolPrinterPresenterTest.useAtol(folder);
        PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.ATOL, "USB", "ATOL 30F");
        Activity screen = open(PrinterFabric.getLocalCommandFactory().xReport());

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void cashInFormPrintsTheAmount() throws Exception {
        File paper = AtolPrinterPresenterTest.useAtol(folder);
        // What the shift screen's cash-in button sends (ActivityNavigator.showPrinting).
        Activity screen = open(PrinterFabric.getLocalCommandFactory().insertion());

        ((TextInput) screen.findViewById(R.id.amount_input)).setText("500");
        ((TextInput) screen.findViewById(R.id.recipient_input)).setText("Anna");
        ((TextInput) screen.findViewById(R.id.reason_description_input)).setText("Float");
        screen.findViewById(R.id.continue_button).performClick();

        String printed = "";
        for (int i = 0; i < 2000 && !printed.contains("CASH IN"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            printed = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(printed, printed.contains("CASH IN 500.00"));
    }
}

