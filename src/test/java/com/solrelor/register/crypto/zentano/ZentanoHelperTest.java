/*
 * Checks ZentanoHelper against a local VerificationServer. setUp starts the server on a free port,
 * creates AccountStorage and points the helper's endpoint at the server, and tearDown stops it.
 * One test calls init and loads a dossier through the SDK's DependencyContainer. The other drives
 * a crypto purchase through AdminSession until the SDK's verification screen opens, then feeds its
 * result back and expects the card payment screen.
 */
package com.solrelor.register.crypto.zentano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.server.VerificationServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.ui.pages.AdminSession;
import com.solrelor.register.ui.pages.bill.payment.card.PaymentByCardActivity;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.zentano.sdk.ui.verification.VerificationActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import ibox.pro.sdk.external.PaymentLedger;
import rates.RateServer;

/** Job 76's verification step: the client the helper builds gets its session from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZentanoHelperTest {
    private VerificationServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the server pick a free port, so baseUrl gives the only reliable address.
        server = new VerificationServer(0);
        server.start();
        AccountStorage.createInstance(RuntimeEnvironment.getApplication());
        ZentanoHelper.setEndpoint(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initBuildsAClientThatLoadsTheDossierWithTheServersToken() {
        ZentanoHelper.init(PaymentType.CRYPTO, null);
        // blockingFirst waits for the first dossier the repository emits. That only succeeds if
        // the client init built can get a session from the server.
        assertNotNull(DependencyContainer.getInstance().getDossierRepository().loadDossier("en").blockingFirst());
        assertEquals(PaymentType.CRYPTO, ZentanoHelper.getPaymentType());
    }

    /** A crypto purchase whose product asks for verification opens the SDK (request 100); its result 2 goes on to the payment. */
    @Test
    public void aVerifiedPurchaseGoesOnToThePayment() throws Exception {
        RateServer rates = RateServer.start();
        // The rate server's address reaches the app through this system property, and the finally
        // block clears it again.
        System.setProperty("register.rate.uri", rates.url());
        Path seed = Files.createTempFile("seed-us", ".json");
        // The replace only takes effect if the seed holds exactly "cset": "RU" with that spacing.
        // Otherwise the copy keeps RU unchanged.
        Files.write(seed, new String(Files.readAllBytes(BackendServer.SEED), UTF_8).replace("\"cset\": \"RU\"", "\"cset\": \"US\"").getBytes(UTF_8));
        // Besides the BTC currency and 8 fraction digits, the product has a kyc field whose
        // default is zentano. This is the product that asks for verification.
        PaymentLedger.addProduct("kyc@bean.example", new JSONObject().put("ID", 41).put("Code", "BUY_BTC_MVP").put("Title", "Bitcoin")
                .put("FieldsDesc", new JSONArray()
                        .put(new JSONObject().put("Code", "CryptoCurrCode").put("Title", "Currency").put("DefaultValue", "BTC"))
                        .put(new JSONObject().put("Code", "FractionDigits").put("Title", "Digits").put("DefaultValue", "8"))
                        .put(new JSONObject().put("Code", "kyc").put("Title", "Verification").put("DefaultValue", "zentano"))));
        AdminSession session = new AdminSession(seed, () -> IboxApiHelper
                .checkAccountCompletable("kyc@bean.example", "7731", IboxAccountType.MAIN).blockingAwait());
        try {
            // The endpoint is set again once AdminSession is running, so this flow's verification
            // request goes to the local server.
            ZentanoHelper.setEndpoint(server.baseUrl());
            session.tap("cv_launcher_dashboard_crypto_sale");
            session.tap("button_buy");
            session.type("fiat_input", "100");
            // The pay button turns on only after the fiat amount of 100 has been processed, so the
            // test polls for it before tapping.
            AdminSession.until(() -> session.view("pay_button").isEnabled());
            ClientInfoProvider.getInstance().setClientEmail("anna@client.example");
            session.tap("pay_button");

            Intent verification = shadowOf(session.main).getNextStartedActivity();
            assertEquals(VerificationActivity.class.getName(), verification.getComponent().getClassName());
            // Result code 2 is delivered to the main activity as the outcome of the verification
            // request.
            shadowOf(session.main).receiveResult(verification, 2, null);
            // Letting the app run for a second gives it time to react to the result and start the
            // next activity.
            AdminSession.settle(1000);
            assertEquals(PaymentByCardActivity.class.getName(), shadowOf(session.main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopping the session and the rate server in finally keeps a failed assertion from
            // leaving them running for later tests.
            session.stop();
            rates.stop();
            System.clearProperty("register.rate.uri");
        }
    }
}
