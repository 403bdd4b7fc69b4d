/*
 * Robolectric tests of two MainActivity data jobs against a BackendServer: uploading an offline
 * sale once connectivity returns, and restoring the database from a zip archive, including a
 * cancelled pick and names with multi-byte characters. The @Before method activates the device,
 * runs the first data load for store 1, saves and selects an admin staff member, and binds
 * PrinterService before any activity starts. The @After method stops the server. The idle and
 * waitFor helpers pump the main looper and sleep briefly in real time so that background threads
 * can answer. waitFor returns silently on timeout, which is why each test asserts its condition
 * again afterwards.
 */
package com.solrelor.register.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.service.PrinterService;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.utils.DataSnapshotProvider;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.SysTools;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Jobs 71 and 73 from the main screen: the upload when the network comes back, the restore from an archive. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDataJobsTest {
    /**
     * A fresh server is started by activate and stopped by stop for each test.
     */
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** An activated device on store 1 after its first data load and an admin signed in. */
    @Before
    public void activate() throws Exception {
        server = BackendServer.start();
        AccountStorage.createInstance(app);
        SettingProvider.createInstance(app);
        // The server URL is set before NetworkManager is rebuilt, so the auth check, the first
        // load and later requests all reach this server.
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        AccountStorage.getInstance().setStoreId(1);
        new FirstSyncDataHelper(AccountStorage.getInstance(), OrdersRepository.getInstance()).firstDataLoad(1).blockingAwait();
        // An admin with id 7 and role SROLES_ADMIN is saved, then made current with setStaffId(7).
        Staff admin = new Staff(7L, "Olga Admin", "admin@beancorner.example", "", "", 0L, "", false, 1);
        admin.setSroles_id(Staffs.SROLES_ADMIN);
        Staffs.saveList(Collections.singletonList(admin));
        AccountStorage.getInstance().setStaffId(7L);
        // Registers Picasso's content provider under the authority the app uses, before
        // MainActivity starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrelor.register.com.squareup.picasso");
        PrinterService printer = Robolectric.buildService(PrinterService.class).create().get();
        // Any bindService call for PrinterService is answered with this service's binder, so
        // MainActivity can bind the printer without a real service start.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PrinterService.class), printer.onBind(new Intent(app, PrinterService.class)));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSaleMadeOfflineIsUploadedWhenTheNetworkComesBack() throws Exception {
        // The network is down before MainActivity starts, so the sale stored next cannot be
        // uploaded at once.
        setNetwork(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        long hash = offlineSale();

        // The shadow network state is changed before the broadcast, so a receiver that reads the
        // active network sees it as connected.
        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));

        // A non-zero msutId is what the test takes as uploaded; offlineSale stores 0.
        waitFor(() -> Documents.getByDocumentHash(hash).getMsutId() != 0);
        assertNotEquals(0L, Documents.getByDocumentHash(hash).getMsutId());
    }

    @Test
    public void theDatabaseIsRestoredFromAPickedArchive() throws Exception {
        DataSnapshotProvider snapshot = new DataSnapshotProvider();
        // The archive is made while product 101 exists, then the products are deleted, so only a
        // successful restore can bring it back.
        snapshot.generateZip();
        Products.deleteAll();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Posted sticky, so subscribers that register after the post still receive the restore
        // request.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.RESTORE_DATABASE_FROM_ARCHIVE, true));
        idle();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("application/zip", picker.getType());
        // Answers the picker with the archive's file URI, as if the user had chosen it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(snapshot.getZip())));

        String restored = main.getString(R.string.about_company_upload_database_successful_message);
        waitFor(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(restored, ShadowToast.getTextOfLatestToast());
        assertEquals("Coffee beans 1 kg", Products.getByProductId(101L).getName());
    }

    /** Names in Cyrillic and Chinese come back whole, wherever the archive's reads cut them. */
    @Test
    public void restoredNamesKeepTheirCharacters() throws Exception {
        // Builds a name of 500 copies of a 6-character piece, 3000 characters in all. Each piece
        // takes 11 bytes in UTF-8 (three 2-byte Cyrillic letters, one 3-byte CJK character and two
        // spaces), so the name is 5500 bytes and many read boundaries can fall inside a character.
        String name = String.join("", Collections.nCopies(500, "Чай 茶 "));
        Product tea = Products.getByProductId(101L);
        tea.setName(name);
        tea.insertOrReplace();
        DataSnapshotProvider snapshot = new DataSnapshotProvider();
        snapshot.generateZip();
        Products.deleteAll();

        // Restores through DataSnapshotProvider directly, without MainActivity.
        snapshot.restoreFromZip(Uri.fromFile(snapshot.getZip()));
        assertEquals(name, Products.getByProductId(101L).getName());
    }

    /** Job 73: a pick cancelled in the file chooser restores nothing and says so, instead of ending the app. */
    @Test
    public void aCancelledArchivePickRestoresNothing() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.RESTORE_DATABASE_FROM_ARCHIVE, true));
        idle();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // Toasts are cleared so that the toast waited for below can only come from the cancelled
        // pick.
        ShadowToast.reset();
        // Cancelling returns RESULT_CANCELED with no data intent.
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
        assertNotEquals(main.getString(R.string.about_company_upload_database_successful_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Coffee beans 1 kg", Products.getByProductId(101L).getName());
    }

    /** A paid cash sale stored as the payment screen stores it, not yet uploaded. */
    private static long offlineSale() {
        // Milliseconds are dropped so that the formatted dateTime string fed to the hash is the
        // same one stored in the document and the transaction.
        Date now = SysTools.getDateWithoutMs(new Date());
        String dateTime = ServerTimeUtil.convertDateTime(now);
        long hash = HashCodeHelper.generateDocumentUniqueId("1-18", dateTime);
        // The document starts with msutId 0 and timestamp 0, and a cash deposit of 950 with
        // payment_status SUCCESS.
        Documents.saveList(Collections.singletonList(new Document.Builder()
                .document_number("1-18").document_date_time(dateTime).document_date_time_long(now.getTime())
                .document_hash(hash).parent_document_hash(0L)
                .operation_id_remote(OperationType.payment.getRemoteId()).operation_id_local(OperationType.payment.getLocalId())
                .date(ServerTimeUtil.convertDate(now)).time(ServerTimeUtil.convertTime(now)).payType(PayType.cash.getId()).deposit(950.0).remind(false)
                .returnedDate(0L).login("admin@beancorner.example").username("Olga Admin").user_personal_id("")
                .store_id(1L).timestamp(0L).msutId(0L).currency_id(1).client_email("")
                .payment_status(PaymentStatus.SUCCESS.getCode()).payment_property_type(PaymentProperty.FULL.getCode())
                .mz_id("").source_id("KASSA").receipt_phone("").server_payment_place("")
                .add_detail_name("").add_detail_value("").build()));
        // One line of product 101 at 950, matching the deposit. It is tied to the document by
        // document_hash and given id hash + 1.
        new Transaction.Builder().id(hash + 1).document_hash(hash).document_number("1-18").document_date_time(dateTime)
                .product_id(101).product_name("Coffee beans 1 kg").count(1).stnds(20.0).initial_price(950).price(950)
                .measureId(1).timestamp(0L).currency_id(1).product_type("1").marking_tag("").marking_raw("")
                .build().insertOrReplace();
        return hash;
    }

    private void setNetwork(boolean up) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Reports a Wi-Fi network whose detailed state and state are both CONNECTED or both
        // DISCONNECTED, depending on up.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives background threads time to post their results; idleFor then
        // advances the looper clock by 500 ms and runs what is due.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of looper idle plus a 20 ms sleep, about 10 s, stopping as soon as done
        // holds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
