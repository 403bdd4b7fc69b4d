package com.zentano.sdk.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.intro.LivenessIntroActivity;
import com.zentano.server.VerificationServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The liveness check of a dossier that asks for it, started as the register starts the flow. */
@RunWith(RobolectricTestRunner.class)
public class LivenessScreensTest {
    private VerificationServer server;
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void centredFaceLetsTheCheckMoveOnToTheFirstAction() throws Exception {
        server = new VerificationServer(0);
        server.livenessCheck = true;
        server.start();
        AccountStorage.createInstance(RuntimeEnvironment.getApplication());
        ZentanoHelper.setEndpoint(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ZentanoHelper.init(PaymentType.CRYPTO, null);
        VerificationClient.getInstance().startForResult(screens.host(), 100, VerificationMode.SINGLE_STAGE);
        screens.settleUntil(StageActivity.class, 5000);
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        screens.tap("Scotland");
        screens.tap("idtnBtnNext");
        screens.type("idntPhoneNumberInput", "7700900123");
        screens.tap("idtnBtnNext");
        screens.type("idntPhoneCodeInput", server.outbox.get(server.outbox.size() - 1)[1]);
        screens.settleUntil(LivenessIntroActivity.class, 2000);
        screens.tap("idntBtnLetsGo");
        screens.settleUntil(LivenessCheckActivity.class, 2000);
        screens.settle(3000);

        // Centring shows no progress; the first action after it does.
        assertNotNull(screens.find("PROCESSING"));
    }
}
