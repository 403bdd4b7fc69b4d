/*
 * Checks that OrdersLocalDataSource.saveProductList with its clear-old flag set replaces the
 * stored products instead of adding to them. Products are built by parsing a server-shaped JSON
 * response with Gson, and then Products is asked by id which ones remain.
 */
package com.solrelor.register.components.repositories.sources.orders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.dao.Products;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;
import com.privevex.common.util.Util;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrdersLocalDataSourceTest {

    /** A product list saved with the clear-old flag replaces the stored products instead of adding to them. */
    @Test
    public void aProductListSavedWithClearOldDropsTheStaleProducts() {
        Util.init(RuntimeEnvironment.getApplication());
        OrdersLocalDataSource source = new OrdersLocalDataSource();
        // The first save does not clear, so product 31 is stored alongside whatever was already
        // there.
        source.saveProductList(products(31, "Green tea"), false, Collections.emptyMap());

        source.saveProductList(products(32, "Black tea"), true, Collections.emptyMap());

        // Product 31 is gone even though the second list never named it, which shows the flag
        // cleared the old rows.
        assertNull(Products.getByProductId(31L));
        assertNotNull(Products.getByProductId(32L));
    }

    private static List<ProductTO> products(long id, String name) {
        // Parsing a full response envelope fills each ProductTO exactly as a server reply would.
        // The collection has one product with the given id and name.
        return new Gson().fromJson("{\"status\":\"success\",\"data\":{\"count\":1,\"total\":1,\"collection\":[{\"id\":" + id
                + ",\"name\":\"" + name + "\",\"price\":120.5,\"stnds\":20,\"measureId\":1,\"isDel\":0,\"type\":\"goods\","
                + "\"timestamp\":1765880000,\"group_id\":7,\"images\":[]}]}}", ProductsListResponse.class).getData().getCollection();
    }
}
