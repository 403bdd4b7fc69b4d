package com.zentano.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.crypto.zentano.ZentanoHelper;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.server.VerificationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The verification's own screens, started as the register starts them (ZentanoHelper, request 100). */
@RunWith(RobolectricTestRunner.class)
public class VerificationScreensTest {
    private VerificationServer server;
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        server = new VerificationServer(0);
        server.start();
        AccountStorage.createInstance(RuntimeEnvironment.getApplication());
        ZentanoHelper.setEndpoint(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ZentanoHelper.init(PaymentType.CRYPTO, null);
        VerificationClient.getInstance().startForResult(screens.host(), 100, VerificationMode.SINGLE_STAGE);
        screens.settleUntil(StageActivity.class, 5000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String sentCode() {
        return server.outbox.get(server.outbox.size() - 1)[1];
    }

    /** Residence picked from the country and region lists. */
    private void residence() throws Exception {
        screens.tap("idntCountryInput");
        screens.tap("United Kingdom");
        screens.tap("idntRegionInput");
        screens.tap("Scotland");
        screens.tap("idtnBtnNext");
    }

    private void residenceAndPhone() throws Exception {
        residence();
        screens.type("idntPhoneNumberInput", "7700900123");
        screens.tap("idtnBtnNext");
    }

    @Test
    public void stageFlowTurnsDownAWrongPhoneCodeAndGoesOnWithTheSentOne() throws Exception {
        residenceAndPhone();
        String wrong = sentCode().equals("000000") ? "111111" : "000000";
        screens.type("idntPhoneCodeInput", wrong);
        assertNotNull(((TextView) screens.find("idntPhoneCodeInput")).getError());

        screens.type("idntPhoneCodeInput", sentCode());
        assertNotNull(screens.find("idntDocumentTypeInput"));
    }

    @Test
    public void phoneCodeListSetsTheCountryCode() throws Exception {
        residence();
        screens.tap("idntPhoneCodeInput");
        screens.tap("Germany +49");
        assertEquals("49", ((TextView) screens.find("idntPhoneCodeInput")).getText().toString());
    }
}
