package com.solrelor.register.ui.pages.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.PrintingServiceConnection;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.ui.views.input.TextInput;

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

/** Job 56 on the print screen: the cash-in form's amount reaches the device through the print queue. */
@RunWith(RobolectricTestRunner.class)
public class CommonPrintActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cashInFormPrintsTheAmount() throws Exception {
        File paper = AtolPrinterPresenterTest.useAtol(folder);
        // Paired over Bluetooth: a USB printer would wait for the host's USB device.
        PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.ATOL, "00:11:22:33:44:55", "ATOL 30F", "00106700000010", "9999078900001234");
        // Android hands bindService the running service's binder; Robolectric a null one unless given it.
        Application app = RuntimeEnvironment.getApplication();
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
        // The main screen, which opens the print screen, binds the service first.
        PrintingServiceConnection.initInstance(app);
        // What the shift screen's cash-in button sends (ActivityNavigator.showPrinting).
        PrinterCommand<?> command = PrinterFabric.getLocalCommandFactory().insertion();
        Intent intent = new Intent(app, CommonPrintActivity.class)
                .putExtra("ARG_PRINT_COMMAND_PARAMS", command.getOperationParamsAsString())
                .putExtra("ARG_PRINT_COMMAND_TYPE", command.getPrintCommandType().getCode());
        Activity screen = Robolectric.buildActivity(CommonPrintActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((TextInput) screen.findViewById(R.id.amount_input)).setText("500");
        ((TextInput) screen.findViewById(R.id.recipient_input)).setText("Anna");
        ((TextInput) screen.findViewById(R.id.reason_description_input)).setText("Float");
        screen.findViewById(R.id.continue_button).performClick();

        String printed = "";
        for (int i = 0; i < 500 && !printed.contains("CASH IN"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            printed = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(printed, printed.contains("CASH IN 500.00"));
    }
}

