package com.solrelor.register.crypto.zentano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.server.VerificationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 76's verification step: the client the helper builds gets its session from the server. */
@RunWith(RobolectricTestRunner.class)
public class ZentanoHelperTest {
    private VerificationServer server;

    @Before
    public void setUp() throws Exception {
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
        assertNotNull(DependencyContainer.getInstance().getDossierRepository().loadDossier("en").blockingFirst());
        assertEquals(PaymentType.CRYPTO, ZentanoHelper.getPaymentType());
    }
}
