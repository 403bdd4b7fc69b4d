package com.solrelor.register.ui.pages.cryptocatalog;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.ui.pages.AdminSession;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import ibox.pro.sdk.external.PaymentLedger;

/** Job 76: on a company outside Russia whose card account has a crypto product, the launcher's crypto card opens the catalog. */
@RunWith(RobolectricTestRunner.class)
public class CryptoCatalogTest {

    @Test
    public void theCryptoCardListsTheAccountsCryptoProduct() throws Exception {
        String country = "\"noid\": \"COUNTRY\", \"name\": \"Country\", \"lset\": \"\", \"cset\": \"RU\"";
        String seedText = new String(Files.readAllBytes(BackendServer.SEED), UTF_8);
        assertTrue(seedText.contains(country));
        Path seed = Files.createTempFile("seed-us", ".json");
        Files.write(seed, seedText.replace(country, country.replace("RU", "US")).getBytes(UTF_8));
        PaymentLedger.addProduct("crypto@bean.example", new JSONObject().put("ID", 41).put("Code", "BUY_BTC_MVP")
                .put("Title", "Bitcoin").put("FieldsDesc", new JSONArray()
                        .put(new JSONObject().put("Code", "CryptoCurrCode").put("Title", "Currency").put("DefaultValue", "BTC"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);

        AdminSession session = new AdminSession(seed, () -> IboxApiHelper
                .checkAccountCompletable("crypto@bean.example", "7731", IboxAccountType.MAIN).blockingAwait());
        try {
            session.tap("cv_launcher_dashboard_crypto_sale");
            assertTrue(session.screen(), session.screen().contains("Bitcoin"));
        } finally {
            session.stop();
        }
    }
}
