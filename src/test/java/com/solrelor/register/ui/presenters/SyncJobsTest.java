/*
 * Checks catalogue synchronisation against a local BackendServer started with its seed data. Each
 * test activates the device on store 1 and runs the first data load. Some tests then change a
 * product on the server or switch store and wait until SyncPresenter reports no sync in progress.
 * The test then reads the local product tables. activate must run first in every test, since it
 * starts the server that stop shuts down.
 */
package com.solrelor.register.ui.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solrelor.register.components.objects.upload.ProductOutTO;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.nomenclature.UpdateProductRequest;
import com.solrelor.register.payment.current_document.CurrentDocument;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Jobs 69, 70 and 72: the full sync, the store change and the first data load against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    private BackendServer server;

    /** Starts the stand-in (its seed has a second store, Park Ave, holding 7 coffee packs) and activates the device on store 1. */
    private void activate() throws Exception {
        server = BackendServer.start(0, BackendServer.SEED);
        Context context = RuntimeEnvironment.getApplication();
        AccountStorage.createInstance(context);
        SettingProvider.createInstance(context);
        SettingProvider.setServerCustomPrefix(server.url());
        NetworkManager.reInitInstance();
        new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
        AccountStorage.getInstance().setStoreId(1);
    }

    private static void firstLoad() {
        // Loads store 1's data and blocks until the Completable finishes.
        new FirstSyncDataHelper(AccountStorage.getInstance(), OrdersRepository.getInstance()).firstDataLoad(1).blockingAwait();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void firstDataLoadStoresTheCatalogWithItsCategoriesAndStock() throws Exception {
        activate();
        firstLoad();

        assertEquals("Coffee", Group.getById(Products.getByProductId(101L).getGroup_id()).getName());
        // Product 101 holds 25 units in store 1.
        assertEquals(25.0, Products.getByProductId(101L).getBalance(), 0.0);
    }

    @Test
    public void aPriceChangedOnTheServerArrivesWithTheSyncService() throws Exception {
        activate();
        firstLoad();
        // The product is changed on the server first, so the sync that follows has a new price to
        // fetch.
        new UpdateProductRequest(new ProductOutTO.Builder().id(101).name("Coffee beans 1 kg").price(990).priceOriginal(990).measureId(1)
                .stnds(20).type("1").build()).getObservable().blockingFirst();

        // startCommand with flags 0 and start id 1 runs the service as a system start would.
        Robolectric.buildService(SyncProductService.class).create().startCommand(0, 1);

        waitFor(() -> !SyncPresenter.getInstance().isSyncingInProgress());
        assertEquals(990.0, Products.getByProductId(101L).getPrice(), 0.0);
    }

    @Test
    public void changingTheStoreReloadsTheCatalogWithTheNewStoresStock() throws Exception {
        activate();
        firstLoad();
        // A fresh CurrentDocument on the default event bus is handed to the store change.
        SyncPresenter.getInstance().updateStore(2, new CurrentDocument(EventBus.getDefault()));

        waitFor(() -> !SyncPresenter.getInstance().isSyncingInProgress());
        assertEquals(2, AccountStorage.getInstance().getStoreId());
        // After the switch, product 101's balance is store 2's stock.
        assertEquals(7.0, Products.getByProductId(101L).getBalance(), 0.0);
    }

    /**
     * Polls up to 500 times, each time idling the looper and sleeping 20 ms (about 10 s), then
     * asserts the condition, so a sync that never ends fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
