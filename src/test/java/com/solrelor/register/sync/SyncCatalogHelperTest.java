/*
 * Tests that SyncCatalogHelper writes parsed catalog and remain lists into the local database, and
 * that SyncProductService picks up a product edited on a BackendServer after the first data load.
 * The first two tests parse CATALOG_ANSWER with Gson into a ProductsListResponse, pass its
 * collection to saveProductList, and read the rows back through Products, Group and ProductImages.
 * The third test points SettingProvider and NetworkManager at a fresh server and runs the first
 * data load for store 1. It then pushes a product change with UpdateProductRequest between two
 * runs of the sync service.
 */
package com.solrelor.register.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solrelor.register.components.objects.catalog.Remain;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.ProductImages;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;
import com.privevex.common.util.Util;
import com.solrelor.register.components.objects.upload.ProductOutTO;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.account.SettingsRequest;
import com.solrelor.register.network.requests.nomenclature.UpdateProductRequest;
import com.solrelor.register.service.SyncProductService;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.presenters.SyncPresenter;

import backend.BackendServer;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncCatalogHelperTest {

    /**
     * One product, id 31, with group_id 7, price 120.5, base_price 130 and sku T-31, plus one
     * image entry holding three thumbnail sizes; the three sizes are the three ProductImages rows
     * the first test counts.
     */
    private static final String CATALOG_ANSWER = "{\"status\":\"success\",\"data\":{\"count\":1,\"total\":1,\"collection\":[{"
            + "\"id\":31,\"name\":\"Green tea\",\"barcode\":\"4600001\",\"sku\":\"T-31\",\"price\":120.5,\"base_price\":130,"
            + "\"stnds\":20,\"measureId\":1,\"isDel\":0,\"type\":\"goods\",\"timestamp\":1765880000,\"group_id\":7,"
            + "\"images\":[{\"order\":1,\"thumbnails\":{\"small\":{\"uri\":\"s.png\"},\"medium\":{\"uri\":\"m.png\"},\"large\":{\"uri\":\"l.png\"}}}]}]}}";

    /**
     * A full catalog answer is stored: the product with its price and article, an unknown group
     * made for its missing category, and its picture in three sizes.
     */
    @Test
    public void aFullCatalogAnswerIsStoredInTheDatabase() {
        // Util.init runs before any database call in each of the first two tests.
        Util.init(RuntimeEnvironment.getApplication());
        ProductsListResponse response = new Gson().fromJson(CATALOG_ANSWER, ProductsListResponse.class);

        SyncCatalogHelper.saveProductList(response.getData().getCollection(), 0);

        Product product = Products.getByProductId(31L);
        assertNotNull(product);
        assertEquals("Green tea", product.getName());
        assertEquals(120.5, product.getPrice(), 0.0);
        assertEquals("T-31", product.getArticle());
        assertEquals(7L, (long) product.getGroup_id());
        // No group list is saved here, so the test expects saveProductList to create the
        // GROUP_ID_UNKNOWN row while the product keeps its own group_id of 7.
        assertNotNull(Group.getById(Group.GROUP_ID_UNKNOWN));
        assertEquals(3, ProductImages.getList(31L).size());
    }

    /** A remain older than the one already stored changes neither the stored stock nor the product's group. */
    @Test
    public void anOlderRemainKeepsTheNewerStockAndTheGroup() {
        Util.init(RuntimeEnvironment.getApplication());
        // The catalog is saved first so that both remains below refer to a stored product 31.
        SyncCatalogHelper.saveProductList(new Gson().fromJson(CATALOG_ANSWER, ProductsListResponse.class).getData().getCollection(), 0);

        // The newer remain (timestamp 1765880200, balance 5) is saved before the older one
        // (1765880100, balance 9); because 1765880100 < 1765880200, the second save is expected to
        // leave the balance at 5.
        SyncCatalogHelper.saveRemainList(Collections.singletonList(remain(1765880200L, 5)));
        SyncCatalogHelper.saveRemainList(Collections.singletonList(remain(1765880100L, 9)));

        Product product = Products.getByProductId(31L);
        assertEquals(5, product.getBalance(), 0.0);
        // The remain JSON has no group_id, so this checks that saving a remain leaves group 7 in
        // place.
        assertEquals(7L, (long) product.getGroup_id());
    }

    /** A product changed on the stand-in after the first sync arrives with the next (incremental) sync of the sync service. */
    @Test
    public void aProductChangedOnTheStandInArrivesWithTheNextSync() throws Exception {
        BackendServer server = BackendServer.start(0, BackendServer.SEED);
        try {
            AccountStorage.createInstance(RuntimeEnvironment.getApplication());
            SettingProvider.createInstance(RuntimeEnvironment.getApplication());
            // The server URL is stored before NetworkManager is rebuilt, so the rebuilt client
            // sends its requests to this server.
            SettingProvider.setServerCustomPrefix(server.url());
            NetworkManager.reInitInstance();
            new SettingsRequest(AccountStorage.getInstance()).createObservableForCheckAuth("BC7731260401").blockingLast();
            AccountStorage.getInstance().setStoreId(1);
            new FirstSyncDataHelper(AccountStorage.getInstance(), OrdersRepository.getInstance()).firstDataLoad(1).blockingAwait();
            // A first sync runs before the edit, so the sync after it has to bring only the
            // change.
            sync();
            // Sets price 900 and priceOriginal 950 for product 101 on the server; the assertions
            // expect them as the local price and initial_price.
            new UpdateProductRequest(new ProductOutTO.Builder().id(101).name("Coffee beans 1 kg").price(900).priceOriginal(950)
                    .measureId(1).stnds(20).type("1").build()).getObservable().blockingFirst();

            sync();

            assertEquals(900, Products.getByProductId(101L).getPrice(), 0.0);
            assertEquals(950, Products.getByProductId(101L).getInitial_price(), 0.0);
        } finally {
            // Stops the server in finally, so a failed assertion does not leave it running into
            // the next test.
            server.stop();
        }
    }

    /**
     * Builds a remain for product 31 from JSON; the double balance is concatenated into the text,
     * so 5 becomes "5.0".
     */
    private static Remain remain(long timestamp, double balance) {
        return new Gson().fromJson("{\"product_id\":31,\"remains_id\":1,\"name\":\"Green tea\",\"price\":120.5,\"measureId\":1,"
                + "\"stnds\":20,\"type\":1,\"balance\":" + balance + ",\"timestamp\":" + timestamp + "}", Remain.class);
    }

    /**
     * Starts the service command, then polls through AdminSession.until (at most 200 rounds of
     * settle(50)) until SyncPresenter reports no sync in progress; on timeout it returns without
     * failing.
     */
    private static void sync() {
        Robolectric.buildService(SyncProductService.class).create().startCommand(0, 1);
        AdminSession.until(() -> !SyncPresenter.getInstance().isSyncingInProgress());
    }
}
