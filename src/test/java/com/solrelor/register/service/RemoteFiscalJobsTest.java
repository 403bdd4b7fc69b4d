/*
 * Runs a push-triggered fiscal print end to end. A local BackendServer starts from its seed file
 * with one unprinted warehouse sale added. The app is pointed at that server, authorised, and
 * loaded with currencies, measures, a cashier and a printer that writes to a temporary file. A
 * "New fiscal jobs" push given to PushReceiver must start PrinterService. The test captures that
 * service intent, builds the service from it, and polls the paper until the sale's product line
 * appears. The server is stopped after the test.
 */
package com.solrelor.register.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.cataloge.MeasureListRequest;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.solrelor.register.sync.SyncSettingsHelper;

import org.junit.After;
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

import backend.BackendServer;

/** Job 75: a "New fiscal jobs" push makes PrinterService print the server's unprinted warehouse document. */
@RunWith(RobolectricTestRunner.class)
public class RemoteFiscalJobsTest {
    /**
     * Holds the rewritten seed and the paper file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @After
    public void stop() {
        // Stops the server after each test.
        server.stop();
    }

    @Test
    public void aNewFiscalJobsPushPrintsTheWarehouseSale() throws Exception {
        // The stand-in's seed with a sale a warehouse system posted and nothing has printed yet.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(BackendServer.SEED), StandardCharsets.UTF_8)).getAsJsonObject();
        // One sale with a single goods line for product 101, count 1 at price 950, which agrees
        // with the document sum of 950.
        JsonObject sale = JsonParser.parseString("{msut_id:5001,company_id:1,spd_id:0,storage_id:1,document_number:'W-7',"
                + "document_date:'2026-12-16',document_time:'10:00:00',operation_id:3,pay_type:0,source_id:'SKLAD',sumv:950,currency:1,"
                + "username:'Warehouse',email:'',device_id:'wh-1',timestamp:1,ext_data:'{\"pay_type\":1,\"amount\":950}',"
                + "goods_list:[{product_id:101,count:1,price:950,price_d:950,original_price:950,stnds:20,measureId:1,container:'',marking_tag:0,marking_body:'',marking_raw:'',sppr_id:0}]}").getAsJsonObject();
        JsonArray transactions = new JsonArray();
        transactions.add(sale);
        // add replaces any transactions array the seed already had, so this sale is the only
        // transaction served.
        seed.add("transactions", transactions);
        File seedFile = folder.newFile("seed.json");
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // Started from the rewritten seed rather than the original file, with port 0.
        server = BackendServer.start(0, seedFile.toPath());

        Application app = RuntimeEnvironment.getApplication();
        AccountStorage.createInstance(app);
        SettingProvider.createInstance(app);
        // The server prefix is set and NetworkManager rebuilt after the storages exist, so later
        // requests go to this server.
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        // blockingLast waits until the auth check has finished before the setup continues.
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        AccountStorage.getInstance().setStoreId(1);
        // What the register loaded before: the currencies and measures (its history comes later, with the push).
        SyncSettingsHelper.saveCurrencyList(SyncSettingsHelper.getCourseObservable().blockingFirst().getData().getCollection());
        SyncCatalogHelper.saveMeasures(new MeasureListRequest().getObservable().blockingFirst().getData().getCollection());
        // The cashier signed in on the register.
        Staffs.saveList(Collections.singletonList(new Staff(7L, "Olga Admin", "admin@beancorner.example", "", "", 0L, "", false, 1)));
        AccountStorage.getInstance().setStaffId(7L);
        File paper = folder.newFile("paper.txt");
        System.setProperty("register.printer.out", paper.getPath());
        PrinterStorage.getInstance().saveDeviceSettings(DeviceModel.ATOL, "USB", "ATOL 30F", "00106700000010", "9999078900001234");

        new PushReceiver().onReceive(app, new Intent().putExtra(PushReceiver.ARG_TITLE, "New fiscal jobs")
                .putExtra(PushReceiver.ARG_MESSAGE, "{\"timestamp\":0}"));
        // Up to 300 polls, 20 ms apart; each idles the main looper and takes the next started
        // service, stopping at the first one found.
        Intent print = null;
        for (int i = 0; i < 300 && print == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            print = shadowOf(app).getNextStartedService();
        }
        assertNotNull(print);
        // The service is built from the captured intent, so it gets the extras the push produced,
        // and is started with startId 1.
        Robolectric.buildService(PrinterService.class, print).create().startCommand(0, 1);

        String printed = "";
        // Up to 500 polls, each rereading the whole paper file.
        for (int i = 0; i < 500 && !printed.contains("Coffee beans 1 kg"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            printed = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(printed, printed.contains("Coffee beans 1 kg"));
    }
}
