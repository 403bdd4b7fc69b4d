/*
 * Checks that each printer model the factory supports can be connected and can print a paid
 * receipt, with every job going through a bound PrinterService. setUp stores the shared sale data
 * and then clears any configured printer, so each test starts unconfigured. Each test makes the
 * model's vendor service answer binds, sends a connection command, checks which model is now
 * configured, prints the receipt and reads back the whole paper file. The remote and
 * deprecated-model tests check the opposite outcome: the connection fails or is stored without a
 * usable model.
 */
package com.solrelor.register.drivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.multisoft.drivers.fiscalcore.FiscalCoreDevice;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.obnolor.driver.ObnolorSettings;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.drivers.commands.PrinterCommandConnection;
import com.solrelor.register.drivers.ibox.IboxSettings;
import com.solrelor.register.exceptions.ibox.payment.IboxFiscalizationNotAvailableException;
import com.solrelor.register.drivers.atol.AtolPrinterPresenterTest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.service.PrinterServiceJobsTest;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

import backend.BackendServer;

import org.junit.Before;
import ru.telrotor.cashbox.core.fiscal.aidl.service.CashboxCoreDevice;
import ru.telrotor.cashbox.sdk.CashboxCoreService;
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
import java.util.Collections;

import woyou.aidlservice.jiuiv5.WoyouPrinter;

/**
 * Job 62: each driver PrinterFabric makes connects through the print queue and prints a paid
 * receipt on its device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterFabricDriversTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Temporary file the printed output goes to; every job since setUp appends to it, so the tests
     * read back the whole file.
     */
    private File paper;
    private PrinterService service;

    @Before
    public void setUp() throws Exception {
        // useAtol must run first: it creates the paper file and stores the staff, currency and
        // measure the receipts need, and it also saves an ATOL device.
        paper = AtolPrinterPresenterTest.useAtol(folder);
        // Clears the ATOL device that useAtol just saved, so getDeviceModelIfConfigured returns
        // null until a test's own connection job succeeds.
        PrinterFabric.removeCurrentPrinterSettings();
        service = Robolectric.buildService(PrinterService.class).create().get();
        // The main screen stays bound while it runs, so the queue keeps the device connected.
        service.onBind(new Intent(RuntimeEnvironment.getApplication(), PrinterService.class));
    }

    /** The device's own service, as the vendor's app installed on the terminal answers the bind. */
    private static void install(String packageName, String serviceName, IBinder binder) {
        // Both registrations are needed: the installed package makes the vendor app visible to the
        // package manager, and the component mapping makes a bind to that service return the given
        // binder.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(packageName, serviceName), binder);
    }

    /**
     * Runs two jobs in order: the connection, then a receipt for sale 501 with deposit 100 (2 ×
     * 40.00 = 80.00 total). The model assertion between them makes a failed connection stop the
     * test before any printing is attempted.
     */
    private String connectAndPrint(DeviceModel model, String settings) throws Exception {
        PrinterServiceJobsTest.print(service, new PrinterCommandConnection(model, settings));
        assertEquals(model, PrinterFabric.getDeviceModelIfConfigured());
        // The command factory is fetched only after the connection, so the receipt is built for
        // the model that was just configured.
        PrinterServiceJobsTest.print(service, PrinterFabric.getLocalCommandFactory().receipt(AtolPrinterPresenterTest.sale(501L, 100), false));
        return new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void mspos() throws Exception {
        install("com.multisoft.drivers.fiscalcore", "com.multisoft.fiscalcore", new FiscalCoreDevice());
        String printed = connectAndPrint(DeviceModel.MSPOS, "");
        // The 80.00 total is 2 units at 40.00 from the sale's only line; the bracketed tag shows
        // which driver printed.
        assertTrue(printed, printed.contains("[MSPOS]") && printed.contains("Tea") && printed.contains("80.00"));
    }

    @Test
    public void sunmi() throws Exception {
        install("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService", new WoyouPrinter());
        String printed = connectAndPrint(DeviceModel.SUNMI, "");
        assertTrue(printed, printed.contains("[SUNMI]") && printed.contains("Tea"));
    }

    @Test
    public void dralero() throws Exception {
        install("com.dralero.smartposservice", "com.dralero.smartposservice.ManagerService", new AidlDeviceManager.Device());
        String printed = connectAndPrint(DeviceModel.DRALERO_INTEGRAL, "");
        // Only the item name is checked for this model; no model tag or total is asserted.
        assertTrue(printed, printed.contains("Tea"));
    }

    @Test
    public void mercury() throws Exception {
        // The terminal's cashbox core answers the cashbox SDK's bind; the SDK's service answers the app's.
        Application app = RuntimeEnvironment.getApplication();
        // The device component gets an intent filter for the SDK's AIDL action so the SDK can find
        // it by action, not only by class name.
        ComponentName device = new ComponentName("ru.telrotor.cashbox.core", "ru.telrotor.cashbox.core.fiscal.CashboxService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(device);
        shadowOf(app.getPackageManager()).addIntentFilterForService(device, new IntentFilter(CashboxCoreService.ACTION_AIDL));
        shadowOf(app).setComponentNameAndServiceForBindService(device, new CashboxCoreDevice());
        // Binding is two levels deep: the app binds to the SDK's CashboxCoreService, and that
        // service binds to the device component registered above.
        CashboxCoreService core = Robolectric.buildService(CashboxCoreService.class).create().get();
        Intent bind = new Intent(app, CashboxCoreService.class);
        // Registering the binder that core.onBind returns makes the app's bind to
        // CashboxCoreService receive the running instance created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), core.onBind(bind));
        String printed = connectAndPrint(DeviceModel.MERCURY, "");
        assertTrue(printed, printed.contains("[MERCURY]") && printed.contains("Tea") && printed.contains("TOTAL 80.00"));
    }

    /** The card-payment account the stand-in signs in does not fiscalize on its server. */
    @Test
    public void remoteFiscalizationNeedsAnAccountThatFiscalizes() throws Exception {
        // send returns the job's error rather than failing the test, so the rejected connection
        // can be inspected.
        Throwable error = PrinterServiceJobsTest.send(service, new PrinterCommandConnection(DeviceModel.REMOTE,
                new IboxSettings("shop@example.com", "12345").toString()));
        assertTrue(String.valueOf(error), error instanceof IboxFiscalizationNotAvailableException);
        // A failed connection leaves no model configured.
        assertNull(PrinterFabric.getDeviceModelIfConfigured());
    }

    /** A sale in the rouble as the backend stand-in's sync stores it: the printer counts kopecks, as the rouble does. */
    @Test
    public void obnolor() throws Exception {
        BackendServer server = BackendServer.start();
        // The server address has to be set before NetworkManager is rebuilt, so the rebuilt client
        // uses it for the activation and rate requests.
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        // Stores the currency list returned by the rate request, so currency id 1 below exists
        // locally.
        SyncSettingsHelper.saveCurrencyList(SyncSettingsHelper.getCourseObservable().blockingFirst().getData().getCollection());
        // The server is stopped before printing because the print jobs only read locally stored
        // data.
        server.stop();
        Document sale = AtolPrinterPresenterTest.sale(502L, 100);
        // sale() already saved the document with currency 643, so the new currency id takes effect
        // only through the insertOrReplace that follows.
        sale.setCurrency_id(1L);
        sale.insertOrReplace();
        PrinterServiceJobsTest.print(service, new PrinterCommandConnection(DeviceModel.OBNOLOR, ObnolorSettings.createBluetooth("00:11:22:33:44:55").toString()));
        PrinterServiceJobsTest.print(service, PrinterFabric.getLocalCommandFactory().receipt(sale, false));
        String printed = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
        // The expected line is the same as the one the ATOL presenter prints for this sale: 2.000
        // × 40.00 = 80.00.
        assertTrue(printed, printed.contains("Tea\n  2.000 x 40.00 = 80.00"));
    }

    @Test
    public void qunsuo() throws Exception {
        // For this model the settings string is only the Bluetooth address.
        String printed = connectAndPrint(DeviceModel.QUNSUO, "00:11:22:33:44:56");
        // Along with the model tag, the printed output has to contain an image marker.
        assertTrue(printed, printed.contains("[QUNSUO]") && printed.contains("[IMAGE"));
    }

    /** The SimplyPrint printer connects and is stored, but as a deprecated model it counts as no printer. */
    @Test
    public void simplyPrintConnectsButStaysUnconfigured() throws Exception {
        // The printer was paired in the system's Bluetooth settings; the search lists the paired ones.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The address given in the connection must match a bonded device, because the search lists
        // only paired printers.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:57")));
        PrinterServiceJobsTest.print(service, new PrinterCommandConnection(DeviceModel.SIMPLY_PRINT, "00:11:22:33:44:57"));
        // Even though no model counts as configured, the address is kept in PrinterStorage.
        assertEquals("00:11:22:33:44:57", PrinterStorage.getInstance().getAddress());
        assertNull(PrinterFabric.getDeviceModelIfConfigured());
    }
}
