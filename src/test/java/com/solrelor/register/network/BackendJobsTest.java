/*
 * Runs requests against a local backend server through NetworkManager: activation by code, staff
 * list, token refresh, adding clients and uploading and downloading receipts. Before each test the
 * server is started, the account and setting storages are created, the server address is set,
 * NetworkManager is rebuilt to use it, and the device is activated, which stores the account and
 * its credentials. Each test then sends requests with the stored account, and the server is
 * stopped after each one.
 */
package com.solrelor.register.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.bill.TransactionInputTO;
import com.solrelor.register.components.objects.clients.AddClientOutTO;
import com.solrelor.register.components.objects.clients.LoyalClientTO;
import com.solrelor.register.components.repositories.ClientsRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.source.NetworkDataSource;
import com.solrelor.register.network.requests.account.StaffListRequest;
import com.solrelor.register.network.requests.clients.AddClientRequest;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.sync.SyncDownloadTransactionHelper;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.sync.SyncUploadTransactionHelper;
import com.solrelor.register.utils.BCrypt;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.SysTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The backend jobs through NetworkManager against the backend stand-in (stubs/server/backend),
 * which the app reaches through its server address setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    private BackendServer server;

    /**
     * The order matters: the storages must exist before the address is set, and NetworkManager
     * must be rebuilt after it so the activation request reaches this server.
     */
    @Before
    public void activateByCode() throws Exception {
        server = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AccountStorage.createInstance(context);
        SettingProvider.createInstance(context);
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void activationByCodeGivesTheCompanysStaffWithCheckablePasswords() {
        StaffTO admin = null;
        // Searches the first page of the staff list for the admin login; the password check below
        // needs that account's BCrypt hash.
        for (StaffTO staff : new StaffListRequest().getObservable().blockingFirst().getData().getCollection()) {
            if (staff.getLogin().equals("admin@beancorner.example")) admin = staff;
        }
        assertTrue(BCrypt.checkpw("admin123", admin.getPassword()));
        // Activation has stored the account id the server returned.
        assertEquals(1, AccountStorage.getInstance().getAccountId());
    }

    /** A stale token gets one new ticket and one retry; a token the server still refuses after it ends in its error. */
    @Test
    public void aRequestIsRetriedOnceAfterANewTicket() {
        // An unknown token makes the first request fail, so it succeeds only through the new
        // ticket and the single retry.
        AccountStorage.getInstance().setToken("stale");
        assertEquals("success", new NetworkDataSource().getOrganizationInfo().blockingGet().getStatus());

        // A private key the server does not hold: every new ticket gives a token it does not know.
        AccountStorage.getInstance().setPrivateKey("0123456789abcdef");
        AccountStorage.getInstance().setToken("stale");
        // ignoreElement().blockingGet() on a Completable returns the error instead of throwing it,
        // so the 401 can be read; the 30 s timeout bounds the wait if retries go on.
        Throwable error = new NetworkDataSource().getOrganizationInfo().timeout(30, TimeUnit.SECONDS).ignoreElement().blockingGet();
        assertEquals("401", ((ResponseException) error).getError().getCode());
    }

    @Test
    public void postedClientIsInTheNextClientList() {
        AddClientOutTO client = new AddClientOutTO.Builder().company_name("Petr Ivanov").phone("+79005550000")
                .email("petr@mail.example").card_loyalty("7700009").build();
        // The id the server assigns to the new client is used to find it in the next download.
        long id = new AddClientRequest.Builder().client(client).build().getObservable().blockingFirst()
                .getData().getModel().getId();

        LoyalClientTO readBack = null;
        // Downloads the client list from the start, offset 0, and picks the entry whose id matches
        // the one just posted.
        for (LoyalClientTO to : ClientsRepository.createDownloadObservable(0).blockingFirst().getData().getCollection()) {
            if (to.getId() == id) readBack = to;
        }
        assertEquals("7700009", readBack.getCard_loyalty());
    }

    @Test
    public void uploadedReceiptComesBackInTheHistory() {
        // The rate data is stored first so that currency 1, used by the document and its line,
        // exists locally.
        SyncSettingsHelper.saveCurrencyList(SyncSettingsHelper.getCourseObservable().blockingFirst().getData().getCollection());
        // Milliseconds are removed so that the formatted date-time, the hash built from it and the
        // stored time all describe the same second.
        Date now = SysTools.getDateWithoutMs(new Date());
        String dateTime = ServerTimeUtil.convertDateTime(now);
        // The document hash comes from the number and the date-time, so the same pair always gives
        // the same hash.
        long hash = HashCodeHelper.generateDocumentUniqueId("1-17", dateTime);
        Documents.saveList(Collections.singletonList(new Document.Builder()
                .document_number("1-17").document_date_time(dateTime).document_date_time_long(now.getTime())
                .document_hash(hash).parent_document_hash(0L)
                .operation_id_remote(OperationType.payment.getRemoteId()).operation_id_local(OperationType.payment.getLocalId())
                .date(ServerTimeUtil.convertDate(now)).time(ServerTimeUtil.convertTime(now)).payType(PayType.cash.getId()).deposit(1900.0).remind(false)
                .returnedDate(0L).login("cashier@beancorner.example").username("Ivan Cashier").user_personal_id("")
                .store_id(1L).timestamp(0L).msutId(0L).currency_id(1).client_email("")
                .payment_status(PaymentStatus.SUCCESS.getCode()).payment_property_type(PaymentProperty.FULL.getCode())
                .mz_id("").source_id("KASSA").receipt_phone("").server_payment_place("")
                .add_detail_name("").add_detail_value("").build()));
        // The line id is hash + 1 so that it cannot collide with the document hash; 2 × 950 =
        // 1900, which matches the deposit.
        new Transaction.Builder().id(hash + 1).document_hash(hash).document_number("1-17").document_date_time(dateTime)
                .product_id(101).product_name("Coffee beans 1 kg").count(2).stnds(20.0).initial_price(950).price(950)
                .measureId(1).timestamp(0L).currency_id(1).product_type("1").marking_tag("").marking_raw("")
                .build().insertOrReplace();

        SyncUploadTransactionHelper.createUploadObservable(1).blockingLast();
        // msutId starts at 0 in the builder; a non-zero value shows that the upload saved the id
        // the server returned.
        long msutId = Documents.getByDocumentHash(hash).getMsutId();
        assertNotEquals(0, msutId);

        TransactionInputTO line = null;
        // Finds the uploaded line in the history by its server id, so other lines in the history
        // do not matter.
        for (TransactionInputTO to : SyncDownloadTransactionHelper.createDownloadObservable(1, true).blockingFirst()
                .getData().getCollection()) {
            if (to.getMsutId() == msutId) line = to;
        }
        assertEquals("1-17", line.getDocument_number());
        assertEquals(101, line.getProduct_id());
        assertEquals(2.0, line.getCount(), 0.0);
    }
}
