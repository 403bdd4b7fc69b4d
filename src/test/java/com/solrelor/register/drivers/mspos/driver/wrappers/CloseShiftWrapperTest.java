/*
 * Checks shift closing on the integrated fiscal core as the print queue runs it, and the document
 * number the receipt data takes from that core. The first test sets up the fiscal core's service,
 * connects, prints a receipt to open a shift and put cash in, then moves the shift start back and
 * sends a close command that carries a payout. The second test uses a core instance directly, with
 * no queue.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.multisoft.drivers.fiscalcore.FiscalCoreDevice;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandConnection;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposCheckData;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.service.PrinterServiceJobsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.devices.FiscalMemory;

/** The Z report on the integrated fiscal core (MSPOS stand-in) through the print queue. */
@RunWith(RobolectricTestRunner.class)
public class CloseShiftWrapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device takes no receipt in a day past 24 hours, so the day is closed before the payout is printed. */
    @Test
    public void anExpiredDayIsClosedWithItsCashPaidOut() throws Exception {
        AtolPrinterPresenterTest.useAtol(folder);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.multisoft.drivers.fiscalcore";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A bind to the fiscal core's component returns this device instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(info.packageName, "com.multisoft.fiscalcore"), new FiscalCoreDevice());
        PrinterService service = Robolectric.buildService(PrinterService.class).create().get();
        service.onBind(new Intent(app, PrinterService.class));
        PrinterServiceJobsTest.print(service, new PrinterCommandConnection(DeviceModel.MSPOS, ""));
        // This receipt opens the shift and puts cash in the drawer; the close later withdraws that
        // cash.
        PrinterServiceJobsTest.print(service, PrinterFabric.getLocalCommandFactory().receipt(AtolPrinterPresenterTest.sale(501L, 100), false));
        FiscalMemory device = FiscalMemory.of("MSPOS");
        // Shifts the shift's opening back 25 × 3600 × 1000 = 90,000,000 ms, which is 25 hours and
        // so past the 24-hour limit.
        device.shiftOpenedAt -= 25 * 3600 * 1000L;

        // With automatic payout off, only the withdrawal attached to this command can empty the
        // drawer.
        PrinterStorage.getInstance().setAutoPayout(false);
        PrinterCommand<?> close = PrinterFabric.getLocalCommandFactory().closeSession();
        close.setDoPayout(true);
        // The withdrawal equals the device's whole cash balance, so a completed payout leaves
        // exactly 0.
        close.setDrawerOperation(new DrawerOperationData(DrawerOperationType.WITHDRAWAL, device.cash, "Anna", DrawerOperationReason.COLLECTION, ""));
        PrinterServiceJobsTest.print(service, close);

        // 0.001 is the tolerance for comparing the double cash balance.
        assertEquals(0, device.cash, 0.001);
        assertFalse(device.shiftOpen);
    }

    /** An X report is a document but no receipt, so the receipt's data must take the core's document number, not its receipt count. */
    @Test
    public void checkDataCarriesTheFiscalCoresDocumentNumberAfterAnXReport() throws Exception {
        AtolPrinterPresenterTest.useAtol(folder);
        FiscalCoreDevice core = new FiscalCoreDevice();
        // After an X report, the core's last fiscal-document number has moved past its receipt
        // count, so the two values differ.
        core.PrintXReport(new ExceptionCallback());

        assertEquals(core.FNGetLastFDNumber(new ExceptionCallback()), MsposCheckData.getCurrentCheckData(core).getDocNumber());
    }
}
