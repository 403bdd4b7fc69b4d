/*
 * Drives a company applicant through the SDK against a local verification server. A token provider
 * fetches the session token over HTTP, the builder points the client at the server, and Screens
 * starts the flow from a host screen. After Submit on the corporate info screen, the test checks
 * three things: the accepted screen opened, the server marked the corporate stage accepted, and
 * backing out hands result code 2 to the host.
 */
package com.zentano.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.zentano.sdk.TokenConsumer;
import com.zentano.sdk.TokenProvider;
import com.zentano.sdk.VerificationBuilder;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.ui.stages.corporate.CorporateAcceptedActivity;
import com.zentano.sdk.ui.stages.corporate.CorporateStageInfoActivity;
import com.zentano.server.VerificationServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A company applicant: the corporate stage's info screen, then the accepted screen. */
@RunWith(RobolectricTestRunner.class)
public class CorporateScreensTest {
    private VerificationServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void corporateApplicationSubmittedShowsTheAcceptedScreen() throws Exception {
        server = new VerificationServer(0);
        server.start();
        // The host app's token provider asks the server for the company applicant's session token.
        TokenProvider tokens = new TokenProvider() {
            @Override
            public void requestToken(TokenConsumer consumer) {
                try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "token")
                        .post(RequestBody.create(MediaType.get("application/json"), "{\"userId\":\"corp-7\"}")).build()).execute()) {
                    // The token is the string in the "result" field of the server's JSON reply to
                    // the token request.
                    consumer.setToken(JsonParser.parseString(r.body().string()).getAsJsonObject().get("result").getAsString());
                } catch (Exception e) {
                    // Any failure, whether a network error or an unexpected body, goes to the
                    // consumer instead of being thrown out of requestToken.
                    consumer.setError(e);
                }
            }

            @Override
            public void cancelRequest() {
            }
        };
        new VerificationBuilder(RuntimeEnvironment.getApplication())
                .setEndpoint(server.baseUrl()).setUserId("corp-7").addTokenProvider(tokens).build();
        Screens screens = new Screens();
        // SINGLE_STAGE opens one stage directly, and Screens handles the request code 100 that the
        // host passes.
        VerificationClient.getInstance().startForResult(screens.host(), 100, "corp-7", VerificationMode.SINGLE_STAGE);
        screens.settleUntil(CorporateStageInfoActivity.class, 5000);

        screens.tap("idntBtnSubmit");
        screens.settle(1000);

        // The failure message lists every class started, so a wrong route shows where the flow
        // went.
        assertTrue(screens.opened.toString(), screens.opened.contains(CorporateAcceptedActivity.class.getName()));
        assertEquals("accepted", server.stageStatus("corp-7", "corporate"));
        // Finishing the top screen lets Screens hand results down the stack. hostResult is set
        // only when the screen just above the host finishes.
        screens.top().onBackPressed();
        screens.settle(1500);
        assertEquals(Integer.valueOf(2), screens.hostResult);
    }
}
