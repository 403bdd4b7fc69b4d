/*
 * Exercises the verification SDK against a VerificationServer started on a free port for each
 * test. connect builds the SDK client for the current applicant, with a token provider that posts
 * to the server's token endpoint. It then keeps the local data source and the English dictionary
 * from DependencyContainer. The tests cover a phone code sent and checked through the server's
 * outbox, a stage submission and the VerificationActivity result, routing of a company applicant,
 * and ProfileFieldMapper's employment checks.
 */
package com.zentano.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentano.sdk.di.DependencyContainer;
import com.zentano.sdk.di.cache.LocalDataSource;
import com.zentano.sdk.domain.dto.ValidateCodeResult;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.EmploymentData;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.dto.SelfEmploymentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.corporate.CorporateStageInfoActivity;
import com.zentano.sdk.ui.verification.VerificationActivity;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationError;
import com.zentano.server.VerificationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The verification flow against its server's stand-in, through the SDK's public calls. */
@RunWith(RobolectricTestRunner.class)
public class VerificationFlowTest {

    private VerificationServer server;
    private LocalDataSource dossiers;
    private DocumentType dictionary;
    /**
     * connect reads this field, so a test that changes it must call connect again to rebuild the
     * client for the new applicant.
     */
    private String applicant = "applicant-1";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reports the address that results.
        server = new VerificationServer(0);
        server.start();
        connect();
    }

    /** Builds the SDK's client as the host app does, for the current applicant. */
    private void connect() {
        // The host app's token provider asks the server for the applicant's session token.
        TokenProvider tokens = new TokenProvider() {
            @Override
            public void requestToken(TokenConsumer consumer) {
                try {
                    // The server's "result" value is handed over as the token. Any failure of the
                    // request goes to setError instead of being thrown.
                    consumer.setToken(post(server.baseUrl() + "token", "{\"userId\":\"" + applicant + "\"}"));
                } catch (Exception e) {
                    consumer.setError(e);
                }
            }

            @Override
            public void cancelRequest() {
            }
        };
        new VerificationBuilder(RuntimeEnvironment.getApplication())
                .setEndpoint(server.baseUrl()).setUserId(applicant).addTokenProvider(tokens).build();
        dossiers = DependencyContainer.getInstance().getLocalDataSource();
        // Blocks until the first emission of the English dictionary, which later lookups such as
        // findCountry use.
        dictionary = DependencyContainer.getInstance().getDossierRepository().loadDossier("en").blockingFirst();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts a UTF-8 body and reads the whole reply as one token, since "\\A" matches only at the
     * start of input. It parses the reply as JSON and returns its "result" member as a string. A
     * non-2xx reply makes getInputStream throw.
     */
    private static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject answer = JsonParser.parseString(s.next()).getAsJsonObject();
            return answer.get("result").getAsString();
        }
    }

    private PhoneNumber phone() {
        PhoneNumber phone = new PhoneNumber();
        phone.phoneCode = "44";
        phone.number = "7700900123";
        // The country comes from the loaded dictionary, so the phone refers to the server's own
        // entry for GB.
        phone.country = dictionary.findCountry("GB");
        return phone;
    }

    /**
     * Up to 500 rounds of running the looper with 20 ms of real sleep, so about 10 s. It returns
     * quietly on timeout, and the caller's assertions then fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void dossierWithAllStagesSubmittedEndsVerifiedWithResultTwo() throws Exception {
        PhoneNumber phone = phone();
        // Asking for the phone makes the server send a code; the code is read from element 1 of
        // the newest outbox entry.
        dossiers.countPhones(dictionary, phone).blockingFirst();
        String code = server.outbox.get(server.outbox.size() - 1)[1];
        assertTrue(dossiers.fetchPhoneVerification(dictionary, phone, code).blockingFirst().valid);

        StageData data = new StageData();
        data.residence = new ResidenceInfo();
        data.residence.country = dictionary.findCountry("GB");
        data.residence.region = data.residence.country.regions.get(0);
        data.phone = phone;
        // Marked verified only after the server accepted the code above.
        data.phone.verified = true;
        data.identityDocument = new DocumentSession(false);
        data.identityDocument.documentType = dictionary.identityDocumentTypes.get(0);
        data.identityDocument.serialNumber = "123456789";
        // The blocking call waits for the server's answer before the stage status is read.
        dossiers.saveDossierStage("applicant-1", dictionary, ResubmitReason.IDENTITY, data, null, VerificationMode.SINGLE_STAGE, null).blockingFirst();
        assertEquals("accepted", server.stageStatus("applicant-1", "identity"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationClient.getInstance().startForResult(host, 100, "applicant-1", VerificationMode.SINGLE_STAGE);
        // Robolectric records the intent but does not start the activity, so the test builds
        // VerificationActivity from that intent.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<VerificationActivity> screen = Robolectric.buildActivity(VerificationActivity.class, started).setup();
        // The screen finishes itself once it has a result.
        await(() -> screen.get().isFinishing());

        assertTrue(screen.get().isFinishing());
        assertEquals(VerificationActivity.RESULT_VERIFIED, shadowOf(screen.get()).getResultCode());
        assertTrue(shadowOf(screen.get()).getResultIntent().getBooleanExtra(VerificationClient.EXTRAS_RESULT_VERIFICATION, false));
    }

    @Test
    public void companyApplicantIsSentToTheCorporateStage() throws Exception {
        applicant = "corp-1";
        // Rebuilds the SDK client and reloads the dictionary for the new applicant id.
        connect();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationClient.getInstance().startForResult(host, 100, applicant, VerificationMode.SINGLE_STAGE);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, started).setup().get();
        List<String> opened = new ArrayList<>();
        await(() -> {
            // Drains every intent started so far in each round, so a screen opened between two
            // rounds is still recorded.
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                opened.add(next.getComponent().getClassName());
            }
            return opened.contains(CorporateStageInfoActivity.class.getName());
        });

        // The list of opened screens is the failure message.
        assertTrue(opened.toString(), opened.contains(CorporateStageInfoActivity.class.getName()));
        assertFalse(opened.contains(StageActivity.class.getName()));
    }

    @Test
    public void wrongPhoneCodeIsTurnedDown() {
        PhoneNumber phone = phone();
        dossiers.countPhones(dictionary, phone).blockingFirst();
        String sent = server.outbox.get(server.outbox.size() - 1)[1];
        // Picks a six-digit code that differs from the one sent, whichever that was.
        String wrong = sent.equals("000000") ? "111111" : "000000";

        ValidateCodeResult result = dossiers.fetchPhoneVerification(dictionary, phone, wrong).blockingFirst();

        assertFalse(result.valid);
        // A wrong code is not valid and cannot be skipped.
        assertFalse(result.skippable);
    }

    /** Self-employed answers with the dictionary's first business kind that passes the given test. */
    private EmploymentData selfEmployed(Predicate<SelfEmploymentInfo> kind) {
        var data = new EmploymentData();
        // findFirst().get() throws NoSuchElementException if the dictionary has no such status or
        // kind.
        data.status = dictionary.getEmploymentStatuses().stream().filter(s -> "selfEmployed".equals(s.code)).findFirst().get();
        data.selfEmploymentDetails.type = dictionary.getSelfEmploymentTypes().stream().filter(kind).findFirst().get();
        return data;
    }

    @Test
    public void aOneLetterBusinessKindDetailIsTooShort() {
        var data = selfEmployed(SelfEmploymentInfo::isSet);
        data.selfEmploymentDetails.typeDetailed = "x";
        // The errors map is keyed by the detailed-type field, and a one-character value must give
        // FIELD_TOO_SHORT.
        var errors = ProfileFieldMapper.buildEmploymentFields(data, false).getErrors();
        assertEquals(ValidationError.FIELD_TOO_SHORT,
                errors.get(ActionType.of(ActionType.DocumentField.SELF_EMPLOYMENT_TYPE_DETAILED)));
    }

    @Test
    public void aRegisteredCompanyIsAskedItsNameAndTheOtherKindIsNot() {
        var company = ProfileFieldMapper.buildEmploymentFields(selfEmployed(t -> "company".equals(t.code)), false);
        var other = ProfileFieldMapper.buildEmploymentFields(selfEmployed(t -> "other".equals(t.code)), false);
        // Only the company kind adds the company-name field; the other kind leaves it out.
        assertTrue(company.containsAny(ActionType.DocumentField.SELF_EMPLOYMENT_COMPANY_NAME));
        assertFalse(other.containsAny(ActionType.DocumentField.SELF_EMPLOYMENT_COMPANY_NAME));
    }
}
